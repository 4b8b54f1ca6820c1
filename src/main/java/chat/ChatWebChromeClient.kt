/*
 * Answers the chat web view's file inputs by starting the system picker from the hosting activity.
 * WebView's callback is kept on chatWebView until the picker's result arrives.
 */
package chat

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.obvomex.chatlibrary.AMSChatWebView

/**
 * Opens the system file picker for the chat's file inputs; the result comes back through
 * AMSChatWebView.handleFileChooserActivityResult.
 */
class ChatWebChromeClient(private val chatWebView: AMSChatWebView, private val context: Context) :
    WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without an activity context no picker can start, and returning false tells WebView the
        // request was not handled.
        val activity = context as? Activity ?: return false
        // A still-pending callback is answered with null first, because WebView expects each
        // callback to be answered exactly once.
        chatWebView.filePathCallback?.onReceiveValue(null)
        chatWebView.filePathCallback = filePathCallback
        return try {
            activity.startActivityForResult(fileChooserParams?.createIntent(), FILE_CHOOSER_REQUEST)
            true
        } catch (e: ActivityNotFoundException) {
            chatWebView.filePathCallback = null
            false
        }
    }

    companion object {
        const val FILE_CHOOSER_REQUEST = 1001
    }
}
