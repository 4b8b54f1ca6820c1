package changepassword

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Hands the change-password title bar's left button to the screen held by the state. */
class TitleBarListener(private val state: ChangePasswordState) : app.ui3.TitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Does nothing while the state has no listener.
        state.listener?.onTitleBarLeftClick(button)
    }
}
