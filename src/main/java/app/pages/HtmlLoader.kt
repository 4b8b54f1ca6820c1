/*
 * Wraps an HTML body fragment in a full page using the current shared text direction and head
 * markup, then loads it into the WebView.
 */
package app.pages

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class HtmlLoader(val direction: Ref.ObjectRef<String>, val head: String, val webView: WebView) : (String) -> Unit {
    override fun invoke(html: String) {
        val data = "<html dir = \"${direction.element}\">$head<body>$html</body></html>"
        webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
    }
}
