package navigation

/** Height of the app's bottom navigation, kept out of the chat when the keyboard is shown. */
object NavigationConfig {
    @JvmField
    var NAVIGATION_HEIGHT: Int = 0
}
