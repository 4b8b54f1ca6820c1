package webclient

import android.webkit.WebView
import android.webkit.WebViewClient

/** Loads every page in the web view itself and reports each finished page to the listener. */
class SimpleWebViewClient(private val listener: WebViewListener) : WebViewClient() {
    /**
     * No URL loading is overridden, so links keep loading inside this web view.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after the default handling, for each page the web view finishes.
        listener.onPageFinished()
    }
}
