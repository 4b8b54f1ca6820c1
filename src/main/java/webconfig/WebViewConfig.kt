package webconfig

/** How a web page is shown in the app's web view; the payment page sets displayMode "0". */
class WebViewConfig {
    /**
     * Kept as text, so "0" is compared as a string, not a number.
     */
    var displayMode: String = ""
}
