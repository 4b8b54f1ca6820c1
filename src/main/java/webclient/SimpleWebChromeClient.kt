package webclient

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Reports a page as finished to the listener once its progress reaches 100. */
class SimpleWebChromeClient(private val listener: WebViewListener) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress can report 100 more than once for a page, so the listener may hear
        // onPageFinished repeatedly.
        if (newProgress == 100) listener.onPageFinished()
    }
}
