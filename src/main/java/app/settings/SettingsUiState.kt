package app.settings

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What the settings screen shows: which rows are on, their texts and values, and who handles the taps. */
class SettingsUiState {
    /**
     * Texts start empty and flags off. Nothing in this class fills them in.
     */
    var isReady = false
    /**
     * This stays null until the settings screen assigns its handler.
     */
    var view: SettingsView? = null
    var leftButton: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
    var title = ""
    var version = ""

    var isOnline = false
    var pushNotificationText = ""

    var isLanguageEnabled = false
    var languageText = ""
    var language = ""

    var showCurrency = false
    var isProductService = false
    var currencyText = ""
    var currency = ""

    var hasConnectedStores = false
    var siteText = ""
    var siteUrl = ""

    var isChatEnabled = false
    var chatText = ""

    var hasTermsPage = false
    var termsText = ""

    var isOfflineModeEnabled = false
    var isOfflineMode = false
    var offlineModeText = ""
}
