package app.settings

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The settings rows' actions as the settings view hands them to its fragment: openAboutPage is the
 * language row, openHelpPage appearance, openPushSettings the connected sites, setNetworkStatus the
 * offline mode switch and onSettingsAction the currency row.
 */
interface SettingsView {
    fun onTitleBarAction(action: AMSTitleBar.LeftButton)
    fun openPushSettings()
    fun openNotificationSettings()
    fun openChatPage()
    fun openAboutPage()
    fun openHelpPage()
    fun openTermsPage()
    /**
     * value is the offline switch's new position. The names here don't match their rows, so go by
     * the mapping above.
     */
    fun setNetworkStatus(value: Boolean)
    fun onSettingsAction()
}
