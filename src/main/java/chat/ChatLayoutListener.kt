package chat

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.obvomex.chatlibrary.AMSChatWebView
import navigation.NavigationConfig

/**
 * Raises the chat's bottom padding above the soft keyboard while it shows (less the bottom
 * navigation it covers) and restores the chat's own padding when it hides.
 */
class ChatLayoutListener(private val chatWebView: AMSChatWebView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val webView = chatWebView.webView
        val visible = Rect()
        chatWebView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = chatWebView.rootView.height
        // The height of the root view below the visible frame. E.g. a 2000px root with the frame
        // ending at 1200 gives 800.
        val keypadHeight = screenHeight - visible.bottom
        // A gap over 15% of the root counts as the keyboard; smaller gaps, such as a system bar,
        // do not. 800 > 300 for a 2000px root.
        if (keypadHeight > screenHeight * 0.15) {
            // Padding changes only on a show or hide transition, since onGlobalLayout fires on
            // every layout pass.
            if (!chatWebView.keyboardShowing) {
                chatWebView.keyboardShowing = true
                // The keyboard covers the bottom navigation, so its height is taken off, never
                // going below 0.
                val padding = maxOf(keypadHeight - NavigationConfig.NAVIGATION_HEIGHT, 0)
                webView.setPadding(webView.paddingLeft, webView.paddingTop, webView.paddingRight, padding)
            }
        } else if (chatWebView.keyboardShowing) {
            chatWebView.keyboardShowing = false
            // Restores the chat's own bottom padding, not 0.
            webView.setPadding(webView.paddingLeft, webView.paddingTop, webView.paddingRight, chatWebView.paddingBottomWebview)
        }
    }
}
