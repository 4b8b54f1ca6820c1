package page

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Lets a web view with its own scrolling content keep the gesture from the page's scroll view. */
class ScrollTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val release = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
        // The parent may not intercept while the finger is down; up or cancel hands scrolling
        // back.
        v.parent?.requestDisallowInterceptTouchEvent(!release)
        // Returns false so the web view still handles the event.
        return false
    }
}
