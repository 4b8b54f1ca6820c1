package bottommenu

/** One bottom-bar entry (or the "More" entry): icon URL, label and how it is drawn. */
class BottomMenuData {
    /**
     * Decides whether the More screen tints the icon with iconColor.
     */
    var enabled: Boolean = false
    var isBlackIcon: Boolean = false
    var isCart: Boolean = false
    var iconUrl: String? = null
    var label: String? = null
    var isDefault: Int? = null
}
