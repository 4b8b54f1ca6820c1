package changepassword

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The change-password screen as its form and title bar see it. */
interface ChangePasswordListener {
    fun showProgress()
    fun hideProgress()
    fun onTitleBarLeftClick(leftButtonType: AMSTitleBar.LeftButton)
    /**
     * Receives the three entries in this order: current, new, re-entered.
     */
    fun submitPasswords(currentPassword: String, newPassword: String, reenterNewPassword: String)
}
