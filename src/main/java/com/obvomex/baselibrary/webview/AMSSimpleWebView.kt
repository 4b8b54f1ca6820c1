/*
 * Wraps a WebView with a title bar, a progress bar and a swipe-refresh layout, all inflated from
 * ams_web_view_simple. The constructor configures the WebView's settings and cookies, then
 * installs a SimpleWebChromeClient and a SimpleWebViewClient that report back to this view as
 * their WebViewListener. A Back tap on the title bar is forwarded to the listener given to
 * setListener, and the other title-bar and page callbacks are left empty. Callers drive the view
 * through loadUrl and setTitleHeading.
 */
package com.obvomex.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import app.ui3.TitleBarListener
import webclient.SimpleWebChromeClient
import webclient.SimpleWebViewClient
import webclient.WebViewListener

class AMSSimpleWebView : RelativeLayout, TitleBarListener, WebViewListener {

    /**
     * Null until setListener is called; a Back tap before then is dropped by the safe call.
     */
    private var listener: WebViewListener? = null
    var webView: WebView? = null
    var progressBar: ProgressBar? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Assigned in the constructor, before any other method can run.
     */
    lateinit var titleBar: AMSTitleBar

    constructor( context: Context,  attrs: AttributeSet?) : super(context, attrs) {
        fitsSystemWindows = true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_web_view_simple, this, true)

        webView = findViewById(R.id.fragmentwebView)
        progressBar = findViewById(R.id.progressBar)
        swipeRefreshLayout = findViewById(R.id.swipeRefresh)
        titleBar = findViewById(R.id.title_bar_swebview)
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        // The progress bar starts hidden.
        progressBar!!.visibility = View.GONE

        webView!!.settings.javaScriptEnabled = true //Enable java script in web view
        // The page is laid out at its viewport width and then zoomed out to fit the screen.
        webView!!.settings.useWideViewPort = true
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.settings.allowFileAccess = true // Enable File System Access
        webView!!.settings.databaseEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.loadsImagesAutomatically = true
        // In compatibility mode, a secure page may load some insecure subresources under the
        // WebView's own rules.
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView!!.settings.pluginState = WebSettings.PluginState.ON
        // Media can start playing without a user gesture.
        webView!!.settings.mediaPlaybackRequiresUserGesture = false
        webView!!.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY //Scroll bar does not reserve space

        webView!!.settings.setSupportMultipleWindows(false) //Prevent multiple windows in the webview

        // CookieManager is a process-wide singleton, so these two settings apply to every WebView
        // in the app.
        CookieManager.getInstance().setAcceptCookie(true) //Accept Cookie
        CookieManager.setAcceptFileSchemeCookies(true) //Accept file scheme cookies
        // Unlike the settings above, third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView!!, true)

        // Pull-to-refresh is switched off, so the gesture never reaches onPageRefreshed.
        swipeRefreshLayout!!.isEnabled = false


        // Both clients receive this view as their listener, so their page events arrive in the
        // overrides below.
        webView!!.webChromeClient = SimpleWebChromeClient(this)
        webView!!.webViewClient = SimpleWebViewClient(this)
    }


    override fun onPageRefreshed() {


    }

    /**
     * Only BACK is forwarded; any other left button is ignored.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        if (buttonType == AMSTitleBar.LeftButton.BACK) {
            listener?.onBackPressed()
        }
    }

    override fun onTextChanged(textValue: String) {

    }

    override fun onRightButtonClick(msg: AMSTitleBar.RightButton) {
    }

    fun setListener(listener: WebViewListener) {
        this.listener = listener
    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

    /**
     * Does nothing if the WebView was not found during inflation.
     */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun onPageFinished() {

    }
}
