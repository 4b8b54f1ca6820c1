/*
 * Wraps a WebView in an inflated layout so a chat page can be shown inside the host app, staying
 * hidden until load makes it visible and loads either a URL or embed HTML. The init block
 * configures the WebView and passes this view to ChatWebChromeClient, ChatWebViewClient and
 * ChatLayoutListener, whose public fields such as filePathCallback, progressBar,
 * paddingBottomWebview and keyboardShowing are shared mutable state. File chooser results come
 * back through handleFileChooserActivityResult. The view also acts as a plain text editor for the
 * keyboard and destroys its WebView when it is detached from the window.
 */
package com.obvomex.chatlibrary

import logging.AppLogger

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.obvomex.wordpress.R

import chat.ChatEventsListener
import chat.ChatLayoutListener
import chat.ChatWebChromeClient
import chat.ChatWebViewClient

class AMSChatWebView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    // Exposed as a plain field so it does not clash with ViewGroup.getLayoutMode()
    @JvmField
    val layoutMode: Int = 1
    lateinit var webView: WebView
    /**
     * Not assigned in this class; handleFileChooserActivityResult answers it at most once and then
     * sets it to null, so a second result without a new request is dropped.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var chatContext: Context? = context
    /**
     * Holds the WebView's bottom padding as inflated; it is captured during init.
     */
    var paddingBottomWebview = 0
    var fileUri: Uri? = null
    lateinit var progressBar: ProgressBar
    var chatListener: ChatEventsListener? = null

    /**
     * The view starts GONE, so nothing shows until load is called. The layout is inflated with
     * attachToRoot true, so its views become children of this layout and the findViewById calls
     * below can find them.
     */
    init {
        fitsSystemWindows = true
        visibility = GONE
        isFocusable = true
        isFocusableInTouchMode = true
        val layoutInflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.activity_chat, this, true)

        webView = findViewById(R.id.webviewchat)
        progressBar = findViewById(R.id.progressBar)
        progressBar.visibility = View.GONE

        // JavaScript and DOM storage are on for the chat page. Cache, form data and history are
        // cleared and caching is set to LOAD_NO_CACHE, so each load fetches the page fresh.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isHorizontalScrollBarEnabled = true
        // Together with javaScriptCanOpenWindowsAutomatically, this lets the page's window.open
        // requests reach the WebChromeClient's onCreateWindow instead of loading in place.
        webView.settings.setSupportMultipleWindows(true)
        webView.isVerticalScrollBarEnabled = true
        // An HTTPS chat page will not load any HTTP subresources.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        paddingBottomWebview = webView.paddingBottom

        webView.webChromeClient = ChatWebChromeClient(this,context)
        webView.webViewClient = ChatWebViewClient(this)

        AppLogger.log("ChatLibrary", "Inside chat get Activity "+this.getActivity()+"")
        paddingBottomWebview = webView.paddingBottom
        // The listener runs on every global layout pass of the WebView's view tree.
        webView.viewTreeObserver.addOnGlobalLayoutListener(ChatLayoutListener(this))
    }

    /**
     * Starts false and is not changed inside this class.
     */
    var keyboardShowing = false

    /**
     * Walks down the ContextWrapper chain through baseContext and returns the first Activity it
     * finds. It returns null when the chain ends at a context that is not an Activity, such as an
     * application context.
     */
    private fun getActivity(): Activity? {
        var context: Context? = this.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext

        }
        return null
    }

    /**
     * Returning true, together with onCreateInputConnection, lets this view receive soft keyboard
     * input.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    /**
     * BaseInputConnection in non-full-editor mode, so the keyboard offers plain text input with a
     * Done action for this view.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection: InputConnection = BaseInputConnection(this, false)
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
        return connection
    }

    /**
     * The WebView is destroyed before the superclass detaches, so this view cannot show pages
     * again once it is removed from the window.
     */
    override fun onDetachedFromWindow() {
        webView.destroy()
        super.onDetachedFromWindow()
    }

    fun setChatEventListener(listener: ChatEventsListener?) {
        chatListener = listener
    }

    /**
     * Shows the chat and loads [value] in it: a chat URL, or with [isScript] a widget's embed code,
     * loaded as the page's HTML.
     */
    fun load(value: String, isScript: Boolean = false) {
        visibility = VISIBLE
        // With a null base URL the HTML gets no origin of its own and defaults to about:blank.
        if (isScript) webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null)
        else webView.loadUrl(value)
    }

    /** Hands the file picker's result to the chat page that asked for it. */
    fun handleFileChooserActivityResult(data: Intent?) {
        // parseResult always receives RESULT_OK, so whether the page gets files depends only on
        // data.
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data))
        filePathCallback = null
    }

}
