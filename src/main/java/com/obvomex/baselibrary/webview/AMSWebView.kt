/*
 * Wraps an inflated AMSBrowser and a progress bar. Loading stores the URL as myValue, shows the
 * bar and hands the URL to the browser, which loads it only when online. The bar stays visible
 * until finishLoading or setLoaderVisibility hides it.
 */
package com.obvomex.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.obvomex.wordpress.R
import webconfig.WebViewConfig

/** An AMSBrowser with a loading bar; keeps the page's main URL and loads it only when online. */
class AMSWebView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var browser: AMSBrowser? = null
    private var progressBar: ProgressBar? = null

    /** The main URL of the page shown. */
    var myValue: String?
        get() = browser?.myValue
        set(value) {
            // If browser is null, the setter does nothing and the getter returns null.
            browser?.myValue = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.ams_web_view, this, true)
        browser = findViewById(R.id.amsBrowser)
        progressBar = findViewById(R.id.progressBar)
    }

    fun loadUrlWithNetworkCheck(url: String) {
        // The URL is recorded before the online check, so myValue is set even when nothing loads.
        myValue = url
        progressBar?.visibility = View.VISIBLE
        browser?.loadUrlIfOnline(url)
    }

    fun finishLoading() {
        progressBar?.visibility = View.GONE
    }

    var config: WebViewConfig? = null
        private set

    fun setConfig(config: WebViewConfig) {
        this.config = config
    }

    fun setStatusHeight(height: Float) {
        // The height is truncated toward zero, so 24.7 becomes a 24px top padding; the other
        // paddings are kept.
        setPadding(paddingLeft, height.toInt(), paddingRight, paddingBottom)
    }

    fun loadWebUrl(url: String) = loadUrlWithNetworkCheck(url)

    fun setLoaderVisibility(visibility: Int, animate: Boolean) {
        progressBar?.visibility = visibility
    }
}
