package app.appearance

import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Hands a title bar's left button taps to a plain handler. */
class TitleBarListenerAdapter(private val onLeftButton: (AMSTitleBar.LeftButton) -> Unit) : TitleBarListener {
    /**
     * Only left button taps are forwarded to the handler.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        onLeftButton(button)
    }
}
