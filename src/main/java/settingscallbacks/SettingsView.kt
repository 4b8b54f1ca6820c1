package settingscallbacks

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The taps of the view-based settings screen (AMSSettingView): its rows and its title bar's left button. */
interface SettingsView {
    fun onTermsClick()
    fun onNotificationSwitchClick()
    fun onChatClick()
    fun onLanguageClick()
    fun onMultISiteClick()
    fun onDeleteAccountClick()
    /**
     * buttonType says which left button of the title bar was tapped.
     */
    fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton)
}
