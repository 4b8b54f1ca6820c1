package webclient

/**
 * Callbacks of a simple web view: the host's back action, and the page events its web clients
 * report to the view.
 */
interface WebViewListener {
    /**
     * Every callback defaults to doing nothing, so implementations override only what they need.
     */
    fun onBackPressed() {}

    fun onPageFinished() {}

    fun onPageRefreshed() {}
}
