/*
 * Ties the chat's progress bar to page loading: it shows when a page starts and hides when the
 * page finishes.
 */
package chat

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obvomex.chatlibrary.AMSChatWebView

/** Shows the chat's progress bar while a page of the chat loads. */
class ChatWebViewClient(private val chatWebView: AMSChatWebView) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Runs on every page start, so each new page shows the bar again.
        chatWebView.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        chatWebView.progressBar.visibility = View.GONE
    }
}
