package listeners

import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Clicks on the web view title bar: its left button, options, back arrow and front (home) arrow. */
interface WebViewTitleBarListener {
    /**
     * Overloaded: left button taps pass the button, option taps pass the view.
     */
    fun onTitleBarClick(button: AMSTitleBar.LeftButton)
    fun onTitleBarClick(view: View)
    fun onBackClick()
    fun onHomeClick()
}
