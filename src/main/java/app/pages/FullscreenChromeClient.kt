/*
 * Switches a WebView's video between inline and fullscreen playback. onShowCustomView hides the
 * WebView and title bar, attaches the player view full-size to the activity's decor view, locks
 * landscape and sets immersive system UI flags. onHideCustomView returns to portrait and shows the
 * page again. customViewRef is the state both callbacks share: it holds the last attached view,
 * which hiding only sets to GONE and does not detach.
 */
package app.pages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Ref

class FullscreenChromeClient(private val webView: WebView, private val pageView: AMSPageDetailView, private val customViewRef: Ref.ObjectRef<View?>) : WebChromeClient() {

    override fun onHideCustomView() {
        super.onHideCustomView()
        val activity = pageView.pageContext as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        customViewRef.element?.visibility = View.GONE
        pageView.titleBar.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }

    @SuppressLint("SourceLockedOrientationActivity", "InlinedApi")
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        webView.visibility = View.GONE
        pageView.titleBar.visibility = View.GONE
        val activity = pageView.pageContext as Activity
        // The previous fullscreen view is still attached after hiding, so it is detached here
        // before the new one is added; without this the decor view would keep one extra child per
        // playback.
        if (customViewRef.element != null) {
            (activity.window?.decorView as FrameLayout).removeView(customViewRef.element)
        }

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        customViewRef.element = view
        (activity.window?.decorView as FrameLayout).addView(customViewRef.element,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        customViewRef.element!!.visibility = View.VISIBLE
        activity.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
