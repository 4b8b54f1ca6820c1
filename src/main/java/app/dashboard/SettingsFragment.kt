/*
 * Builds the settings screen. On view creation it reads cached default and settings data, derives
 * flags and labels from the theme's add-ons and from shared preferences, fills one SettingsUiState
 * and hands it to the compose settings view. That view calls back through the SettingsView methods
 * to open other fragments, open the system notification settings or apply a network-status choice.
 * onResume re-reads the notification permission into the same state object and binds it again, so
 * the state filled in onViewCreated is reused on every resume.
 */
package app.dashboard

import app.common.replaceFragment
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.common.BaseFragment2
import app.common.BaseRepository
import selbetra.SettingsBinding
import logging.AppLogger
import app.network.ServiceLocator
import app.repository.ApiRepository3
import app.result.ApiInterface
import app.settings.SettingsUiState
import app.settings.SettingsView
import app.theme.FlagViewModel
import app.util.ViewUtils
import app.utility.Utils
import app.viewmodel.CheckoutViewModel3
import app.viewmodel.SettingsViewModel
import com.obvomex.baselibrary.settings.AMSSettingViewCompose
import com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.network.NetworkMessages
import app.common.handleLeftButton

class SettingsFragment : BaseFragment2<CheckoutViewModel3, SettingsBinding, BaseRepository>(), SettingsView {

    /**
     * Assigned in onViewCreated; openChatPage and openTermsPage read it too, so they depend on
     * onViewCreated having run first.
     */
    lateinit var defaultData: DefaultData

    var settingsData: SettingsData? = null

    /**
     * One state object shared by onViewCreated and onResume, changed in place and then passed to
     * bindSettings again after each change.
     */
    val uiState = SettingsUiState()

    private val settingsViewModel: SettingsViewModel by activityViewModels()

    /**
     * Builds the binding by hand: the inflated root must be a RelativeLayout or the cast throws,
     * and a missing settings_view child throws a NullPointerException naming the resource.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        val view = inflater.inflate(R.layout.fragment_settings_compose, container, false)
        val settingsView =
            ViewBindings.findChildViewById(view, R.id.settings_view) as AMSSettingViewCompose?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.settings_view)}")
        return SettingsBinding(view as RelativeLayout, settingsView)
    }

    override fun createPresenter(): BaseRepository {
        return ApiRepository3(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun onTitleBarAction(action: LeftButton) {
        handleLeftButton(action, this)
    }


    override fun getViewModelClass(): Class<CheckoutViewModel3> {
        return CheckoutViewModel3::class.java
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, so a change made in the system notification settings shows
        // when the user comes back; isOnline holds the notification permission here, not network
        // state.
        val online = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        uiState.isOnline = online
        binding.settingsView.bindSettings(uiState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {


        super.onViewCreated(view, savedInstanceState)
        // Creates the ApiData singleton on demand before each read, so neither lookup runs on a
        // null instance.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if (ApiData.instance == null) ApiData.instance = ApiData()
        settingsData = ApiData.instance!!.getSettingsData(requireContext())

        var title = this.getString(R.string.settings)
        var leftButton = LeftButton.BACK
        try {
            val extras = arguments
            // When opened from bottom navigation the back button becomes MENU or NONE depending on
            // the drawer; if the host is not a HomeActivity the cast throws, the outer catch
            // absorbs it, and BACK is kept.
            if (extras != null && extras.containsKey("fromBottom") && extras.getBoolean("fromBottom")) {
                leftButton = if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                    LeftButton.MENU
                } else {
                    LeftButton.NONE
                }
            }
            try {
                // A postTitle argument replaces the default settings title only when its value is
                // non-null.
                if (extras != null && extras.containsKey("postTitle")) {
                    val postTitle = extras.getString("postTitle")
                    if (postTitle != null) {
                        title = postTitle
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
        }

        var buyNow = false
        var chatTitle = this.getString(R.string._chatwithus)


        var enableLanguageSwitcher = false
        var language = ""
        try {
            // The chat row needs both the customer-support add-on status and
            // showChatLinkInSettings equal to 1; even then chat is enabled only if at least one
            // module entry has module_status 1.
            if (defaultData.theme?.subscription_add_ons != null && defaultData.theme?.subscription_add_ons?.customer_support_modules != null && defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1
                && defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInSettings == 1
            ) {

                val customerSupportModules =
                    defaultData.theme?.subscription_add_ons?.customer_support_modules
                buyNow = defaultData.theme?.subscription_add_ons?.customer_support_modules?.data?.any { it.module_status == 1 } == true


                // A null configured text falls back to the default label; an empty configured text
                // leaves chatTitle at its default as well.
                val chatLinkText = customerSupportModules?.chatSetting?.chatLinkTextInSettings
                    ?: resources.getString(R.string._chatwithus)
                if (chatLinkText.isNotEmpty()) {
                    chatTitle = chatLinkText
                }
            }


            // The stored language is read whenever the language add-on is active, but the switcher
            // is enabled only if general settings also set enable_language_selection to 1.
            if (defaultData.theme?.subscription_add_ons != null && defaultData.theme?.subscription_add_ons?.language_support_feature != null && defaultData.theme?.subscription_add_ons?.language_support_feature?.status == 1) {
                val languageSwitchEnabled = defaultData.theme?.subscription_add_ons?.language_support_feature?.status == 1
                enableLanguageSwitcher = languageSwitchEnabled && defaultData.theme?.app_settings?.general_settings?.enable_language_selection == 1
                language = requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("language", "").toString()
                // On the first visit with no stored language, "English (UK)" is written back so
                // that later reads find a value.
                if (language.isEmpty()) {
                    val sharedPreferences = requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                    language = "English (UK)"
                    sharedPreferences.edit {
                        putString("language", language)
                    }
                }
            } else {
                language = ""
            }
        } catch (e: Exception) {
            language = ""
            e.printStackTrace()
        }

        val enableMultisite = defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1
        // Connected stores show only when the multisite add-on status is 1 and the store list has
        // at least one entry.
        val allWebsites = enableMultisite && !defaultData.multisite_connected_stores.isNullOrEmpty()

        val mergeApp = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("MergeAppName", "").toString()


        // The stored MergeAppName maps to access as follows: "0" gives 0, any other non-empty text
        // gives 1, and an empty or missing value leaves 0.
        var dashboardAccess = 0
        if (mergeApp.isNotEmpty()) {
            dashboardAccess = if (mergeApp == "0") {
                0
            } else {
                1
            }
        }


        // A missing "woocommerce_currency" entry, a null settingsData or a null value all become
        // the text "null", so storeCurrency is never empty here.
        var storeCurrency = settingsData?.firstOrNull { it.id == "woocommerce_currency" }?.value.toString()
        if (storeCurrency.isEmpty()) storeCurrency = ""

        // currency selection is always enabled
        val currencyStatus: Int? = 1
        val showCurrency = currencyStatus == 1

        uiState.showCurrency = showCurrency
        uiState.isLanguageEnabled = enableLanguageSwitcher
        uiState.isChatEnabled = buyNow
        uiState.hasTermsPage =
            !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()
        uiState.isOfflineModeEnabled = (defaultData.theme?.app_settings?.general_settings?.enable_offline_mode == 1)
        val enableOfflineMode1 = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("offline_mode", "").toString()
        // Offline mode counts as on when the preference is "true" or was never saved; for example,
        // "false" turns it off.
        uiState.isOfflineMode = enableOfflineMode1 == "true" || enableOfflineMode1 == ""
        uiState.offlineModeText = this.getString(R.string.offline_mode)
        uiState.hasConnectedStores = allWebsites
        uiState.chatText = chatTitle
        uiState.language = language
        // Because storeCurrency is never empty per the note above, this flag depends only on
        // service being 5.
        uiState.isProductService = defaultData.service == 5 && storeCurrency.isNotEmpty()

        uiState.view = this
        uiState.leftButton = leftButton
        uiState.title = title
        uiState.siteUrl = defaultData.site_url.toString()
        uiState.currency = storeCurrency;
        uiState.version = "Version 2.1.19"
        uiState.isOnline = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        uiState.pushNotificationText = this@SettingsFragment.getString(R.string.push_notification)
        this@SettingsFragment.getString(R.string.notifications)
        uiState.currencyText = this@SettingsFragment.getString(R.string._currency)
        uiState.languageText = this@SettingsFragment.getString(R.string.language)
        uiState.siteText = this@SettingsFragment.getString(R.string.site)
        uiState.termsText = this@SettingsFragment.getString(R.string.terms_condition)
        // Set after every other field, so the view receives a state that is already complete when
        // it is marked ready.
        uiState.isReady = true

        binding.settingsView.bindSettings(uiState)
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun openPushSettings() {
        // Navigates to MultiSiteFragment with both the fromBottom and fromStart flags false.
        val siteFragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        siteFragment.arguments = bundle
        replaceFragment(siteFragment)
    }

    override fun openNotificationSettings() {
        val context = requireContext()
        // run returns its last expression, and putExtra returns the same Intent, so intent is the
        // configured Intent itself.
        val intent = Intent().run {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
        context.startActivity(intent)
    }

    override fun openChatPage() {
        // Passes the raw configured text, or an empty string when it is null, unlike the label
        // built in onViewCreated, which falls back to the default string.
        var chatTitle =
            defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings
                ?: ""

        val fragment = ChatFragment()
        val bundle = Bundle()
        bundle.putString("chat_title", chatTitle)
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    override fun openAboutPage() {
        replaceFragment(LanguageFragment())
    }

    override fun openHelpPage() {
        replaceFragment(AppearanceFragment())
    }

    override fun openTermsPage() {
        val fragment = WebPageFragment()
        val args = Bundle()
        // Requires the terms URL to be non-null; hasTermsPage is derived from this same URL being
        // non-empty.
        args.putString("url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!)
        fragment.arguments = args
        replaceFragment(fragment)
    }

    /**
     * Saves the chosen flag, then reads it back; an available network overrides it. Offline with
     * the flag on shows the error, offline with it off on a phone shows StartupFragment, and
     * online does nothing.
     */
    override fun setNetworkStatus(value: Boolean) {
        NetworkMessages.setShowOfflineError(requireContext(), value)
        val activity = requireActivity() as HomeActivity
        var showError = NetworkMessages.showOfflineError(requireContext())
        AppLogger.log("Base Library", "-------------set network status called----------------")

        if (Utils.isNetworkAvailable(activity)) {
            showError = false
        }
        if (showError) {
            val flagViewModel = activity.lifecycleObserver
            // The presenter is created with the activity and its flag view model before showError
            // is set, so it exists when the value changes.
            NetworkErrorPresenter(activity, flagViewModel)
            flagViewModel.showError.value = true
        }
        if (!Utils.isNetworkAvailable(activity) && !showError && !ViewUtils.isTablet) {
            activity.hideBottomBar()
            activity.showFragment(StartupFragment(), true)
        }
    }

    override fun onSettingsAction() {

    }
}
