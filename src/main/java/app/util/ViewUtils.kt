package app.util

/**
 * The app's client credentials and tokens for the current session.
 */
object ViewUtils {
    var clientId: String = ""
    var clientToken: String = ""
    var authToken: String = ""
}
