/*
 * Three methods the page's script may call. Script calls arrive on a background thread, so each
 * one posts its work to the browser's view queue: going back through the hosting activity, opening
 * a share chooser for the given text, or printing the page under its title.
 */
package webtools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.print.PrintManager
import android.webkit.JavascriptInterface
import com.obvomex.baselibrary.webview.AMSBrowser

/** Script bridge "AndroidInterface2": the page's window.close, navigator.share and window.print. */
class WebInterfaceBridge(private val browser: AMSBrowser) {

    @JavascriptInterface
    fun handleClose() {
        // Does nothing when the browser's appContext is not an Activity.
        browser.post { (browser.appContext as? Activity)?.onBackPressed() }
    }

    @JavascriptInterface
    fun handleShare(url: String?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        browser.post { browser.context.startActivity(Intent.createChooser(intent, null)) }
    }

    @JavascriptInterface
    fun print() {
        browser.post {
            val printManager = browser.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            printManager.print(browser.title ?: "Document", browser.createPrintDocumentAdapter(browser.title ?: "Document"), null)
        }
    }
}
