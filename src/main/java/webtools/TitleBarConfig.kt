/*
 * Eleven bodiless callbacks, so an implementer writes each one. Some carry data, such as the
 * redirect URL, chooser intent, custom view or request.
 */
package webtools

import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Receives the page events of an AMSBrowser. */
interface TitleBarConfig {
    fun onOffline()
    fun onDownloadStart()
    fun onRedirect(url: String)
    fun onProgressChanged()
    fun onFileChooser(intent: Intent)
    fun onShowCustomView(view: View)
    fun onHideCustomView()
    fun onPdfLoad()
    fun onPageFinished(view: WebView?)
    fun onPageStarted()
    fun onUrlRequest(request: WebResourceRequest)
}
