/*
 * Shows an error or empty screen while the app's startup configuration loads, then sends the user
 * on to the first real screen. loadDefaultData fetches the default data from the network, or reads
 * the cached copy when offline. applyDefaultData then stores it through ApiData, applies the
 * chosen language and fills the static AppConfig fields. For service 5 it may wait for a settings
 * call before routing. Routing goes in this order: an app-open ad, then the multisite store
 * picker, then consent, then login, then the start fragment. SharedPreferences under
 * "CMS_SHARED_PREFERENCES" and the ApiData singleton hold the state shared across these steps.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.customerLanguage.CustomerLanguageModel
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo
import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import com.google.gson.Gson
import java.util.Locale
import app.common.BaseFragment2
import app.common.BaseRepository
import app.result.AppConfig
import app.result.ApiInterface
import app.result.Result
import app.utility.Utils
import app.util.ViewUtils
import app.glue.ColorUtils
import app.theme.ThemeColors
import app.repository.DefaultErrorRepository
import app.viewmodel.DefaultErrorViewModel
import app.viewmodel.GetDefaultDataV2Coroutine
import app.viewmodel.GetSettingsCoroutine
import app.viewmodel.AsyncDashboardFetch
import selbetra.DefaultErrorLayoutBinding
import app.contract.StartupContract
import app.lifecycle.scopeOf
import app.network.ServiceLocator
import kotlinx.coroutines.launch

/**
 * The host activity keeps this fragment through StartupContract, as HomeActivity.bottomNavAdapter
 * or MainActivity.pendingDialog. The host later calls dismissDefault on it.
 */
class StartupFragment : BaseFragment2<DefaultErrorViewModel, DefaultErrorLayoutBinding, BaseRepository>(), StartupContract {

    val config = AppConfig()


    /**
     * The store picker is considered only for logged-out users whose multisite feature status is 1
     * and who have at least one connected store; everyone else goes straight to routeToNextScreen.
     * Any exception is printed and swallowed, and then no screen is opened.
     */
    private fun routeAfterMultisite(data: DefaultData) {
        try {
            if (Utils.isLoggedIn.not()) {
                val isMultiSiteSupported =
                    data.theme?.subscription_add_ons?.multisite_support_feature?.status == 1

                if (isMultiSiteSupported) {
                    val multisiteStores = data.multisite_connected_stores
                    if (multisiteStores.isNullOrEmpty()) {
                        routeToNextScreen(data)
                        return
                    }

                    // This uses the device locale's country, for example "US", and compares it
                    // with each store's country_iso.
                    val countryCode = context?.resources?.configuration?.locale?.country!!
                    var matchCount = 0
                    var selectedClientId: String? = ""
                    var cityName: String? = ""

                    // The loop counts stores whose country_iso equals the device country, ignoring
                    // case. selectedClientId and cityName end up holding the last matching store.
                    multisiteStores.toMutableList().forEach {
                        if (countryCode.equals(it.country_iso, true)) {
                            matchCount++
                            selectedClientId = it.client_id
                            cityName = it.app_name
                        }
                    }

                    when {
                        // With exactly one match, the flag is still read from the first store in
                        // the list. For example, with stores [A(IN), B(US)] and country US,
                        // matchCount is 1 and A's show_on_every_launch decides.
                        matchCount == 1 && selectedClientId != null -> {
                            if (multisiteStores[0].show_on_every_launch == 1
                            ) {
                                openStartFragment()
                            } else {
                                routeToNextScreen(data)
                            }
                        }

                        else -> {
                            // With no match or several matches, the picker opens if the first
                            // store shows on every launch. It also opens if that store shows on
                            // first launch and the "multiSite" preference is not yet true.
                            if (multisiteStores[0].show_on_every_launch == 1
                            ) {
                                openStartFragment()
                            } else if (multisiteStores[0].show_on_first_launch == 1 && !requireContext().getSharedPreferences(
                                    "CMS_SHARED_PREFERENCES",
                                    Context.MODE_PRIVATE
                                )
                                    .getBoolean("multiSite", false)
                            ) {
                                openStartFragment()
                            } else {
                                routeToNextScreen(data)
                            }
                        }
                    }
                } else {
                    routeToNextScreen(data)
                }
            } else {
                routeToNextScreen(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All work is handed to StartLoadAction with this fragment, so that action decides when
     * routing continues. position must be a valid index into filteredAds, or the lookup above it
     * throws.
     */
    private fun showAdThenRoute(
        position: Int,
        data: DefaultData,
        filteredAds: List<AppMonetizationDataItem>,
    ) {
        filteredAds[position].android_ad_unit_id
        requireActivity()

        StartLoadAction(position, data, this, filteredAds).invoke()
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DefaultErrorLayoutBinding {
        return DefaultErrorLayoutBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BaseRepository {
        // The service from ServiceLocator is cast to ApiInterface. This throws ClassCastException
        // if it is another type.
        return DefaultErrorRepository(ServiceLocator.create(apiClient) as ApiInterface)

    }

    override fun getViewModelClass(): Class<DefaultErrorViewModel> {
        return DefaultErrorViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be HomeActivity or MainActivity; any other activity fails the cast in the
        // else branch. In HomeActivity the chat float is hidden while this screen is up.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).apply {
                bottomNavAdapter = this@StartupFragment
                updateChatFloatVisibility(View.GONE)
            }
        } else {
            (requireActivity() as MainActivity).pendingDialog =
                this@StartupFragment
        }

        activity?.onBackPressedDispatcher?.let {
            // The callback is enabled from the start and bound to this fragment's lifecycle, so it
            // consumes Back while the fragment is alive. Only in HomeActivity does Back exit the
            // app; in MainActivity it does nothing.
            it.addCallback(this, object :
                androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).exitApp()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity is MainActivity) {
            (activity as MainActivity).mImagesGroup.visibility = View.GONE
        }
        binding?.apply {
            rootLayout.setBackgroundColor(ColorUtils.toColorInt(ThemeColors.getSurfaceVariantColor()))
            // Network state is checked once, when the view is created. Pull-to-refresh is enabled
            // only when online, and the image shows a timeout or a no-internet state to match.
            if (Utils.isNetworkAvailable(requireContext())) {
                swipeRefresh.isEnabled = true
                ivEmpty.setImageResource(ThemeColors.getTimeoutImageRes())
            } else {
                swipeRefresh.isEnabled = false
                ivEmpty.setImageResource(ThemeColors.getNoInternetImageRes())
            }

            // Pull-to-refresh and a tap anywhere on the root layout both retry loadDefaultData.
            swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    loadDefaultData()

                }
            })

            rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    loadDefaultData()

                }
            })
        }

    }

    /**
     * This is a no-op once the fragment is detached. In MainActivity it reloads the data and never
     * calls removeDefaultFragment. In any other host it calls removeDefaultFragment, and before
     * that it also replaces the fragment when the host is HomeActivity.
     */
    override fun dismissDefault(removeDefaultFragment: () -> Unit) {

        if (isAdded) {
            if (requireActivity() is MainActivity) {
                loadDefaultData()
            } else {
                if (isAdded && requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).replaceFragment(this@StartupFragment)
                }
                removeDefaultFragment.invoke()
            }
        }

    }

    /**
     * The replaced fragment goes on the back stack, so popping it returns to this screen.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }


    /**
     * Online, the default data is fetched from baseUrl + "/api/default". On success, apiV2Enabled
     * is set to true, and applyDefaultData may then change it from api_v2_status. A failure only
     * stops the refresh spinner. Offline, the cached default data is used instead; if it is null,
     * applyDefaultData shows an error toast.
     */
    fun loadDefaultData() {

        if (Utils.isNetworkAvailable(requireContext())) {

            viewModel.apply {
                val url = AppConfig.baseUrl + "/api/default"
                // The observer below replaces any earlier one on each call, so repeated refreshes
                // or taps keep a single observer on defaultDataResult.
                scopeOf(this).launch(block = GetDefaultDataV2Coroutine(this, url, null))

                defaultDataResult.removeObservers(viewLifecycleOwner)
                defaultDataResult.observe(
                    viewLifecycleOwner
                ) { result ->
                    result?.let {
                        when (it) {
                            is Result.Success -> {
                                AppConfig.apiV2Enabled = true
                                val data = it.value
                                applyDefaultData(data)
                            }

                            else -> {
                                binding?.swipeRefresh?.isRefreshing =
                                    false
                                println("-----------DefaultError------------")
                            }
                        }
                    }
                }
            }

        } else {
            if (ApiData.instance == null) ApiData.instance = ApiData()
            val data = ApiData.getDefaultData(requireContext())
            applyDefaultData(data)
        }
    }

    /**
     * A null input only shows an error toast. Otherwise the data is serialized, cached, parsed
     * back into defaultData, and passed to DefaultDataHandler before the language, AppConfig and
     * routing steps.
     */
    private fun applyDefaultData(data: DefaultData?) {
        if (data != null) {
            val jsonStr = Gson().toJson(data)
            if (ApiData.instance == null) ApiData.instance = ApiData()
            ApiData.instance!!.setDefaultData(requireContext(), jsonStr)
            // The Gson round trip makes defaultData a separate object from data. Changes made to
            // defaultData below, such as filling api_version_info, do not reach data, and
            // routeAfterSettings reads data.
            val defaultData = Gson().fromJson(jsonStr, DefaultData::class.java)
            DefaultDataHandler.process(defaultData, requireContext())

            val languageSupport =
                defaultData.theme?.subscription_add_ons?.language_support_feature?.status

            // The language is set up only when the language feature status is 1. An empty or "0"
            // saved selected_language_code falls back to the prefix of the default language, so
            // "fr_FR" becomes "fr".
            if (languageSupport == 1) {
                var settingsLanguage = "${
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getString("selected_language_code", "")
                }"
                if (settingsLanguage.isEmpty() || settingsLanguage == "0") {
                    settingsLanguage = "${defaultData.language}".split("_").first()
                }
                val customersLanguageList = Utils.getCustomerLanguages()
                val list = arrayListOf<CustomerLanguageModel>()
                // A customer language matches when the prefix before "_" of its systemCode or of
                // its code equals the chosen language, ignoring case. Every match is collected,
                // but only the first is used.
                customersLanguageList.forEach {
                    val code = "${it.systemCode}".split("_").first()
                    val locale = "${it.code}".split("_").first()
                    if (code.equals(settingsLanguage, true) ||
                        locale.equals(settingsLanguage, true)
                    ) {

                        list.add(it)
                    }
                }
                var locale = "en"
                // The first match's systemCode is cut at "_" or else at "-", so "pt-BR" gives
                // "pt". Its name is saved as "language". With no match, the locale stays "en" and
                // the name saved is "English".
                if (list.isNotEmpty()) {
                    locale = "${list.first().systemCode}"
                    if (locale.contains("_")) {
                        locale = "${locale.split("_").first()}"
                    } else if (locale.contains("-")) {
                        locale = "${locale.split("-").first()}"
                    }
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putString("language", "${list.first().name}")
                        .apply()
                } else {
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putString("language", "English")
                        .apply()
                }
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .edit()
                    .putString("local", locale)
                    .apply()
                val configuration: Configuration
                val nLocale = Locale(locale)
                val res: Resources = this.resources
                val dm: DisplayMetrics = res.displayMetrics
                // Locale.setDefault changes the default for the whole process. The updated
                // configuration also sets the layout direction, so a locale such as "ar" switches
                // layouts to right-to-left.
                Locale.setDefault(nLocale)
                configuration = res.configuration
                configuration.setLayoutDirection(nLocale)
                configuration.setLocale(nLocale)
                res.updateConfiguration(configuration, dm)

            }


            // This closure holds the routing that runs after settings. For service 4 or 5 it first
            // starts the async dashboard fetch, if data carries that API info. It then saves any
            // monetization data and picks a route.
            val routeAfterSettings: () -> Unit = {
                if (data.service == 4 || data.service == 5) {
                    data.api_version_info?.api_ams_wc_get_async_dashboard?.let { asyncInfo ->
                        viewModel.apply {
                            scopeOf(this).launch(block = AsyncDashboardFetch(this, asyncInfo.apiUrl, null))
                        }
                    }
                }

                if (jsonStr != null) {
                    val monetizationData =
                        data.theme?.app_monetization?.app_monetization_data
                    if (monetizationData != null) {
                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        ApiData.saveAppMonetizationData(
                            requireContext(),
                            monetizationData
                        )
                        // Ads are kept only if ad_status is "active" (ignoring case) and type is
                        // exactly "app_open". When any remain, the first one is shown through
                        // showAdThenRoute; otherwise multisite routing follows at once.
                        val filteredAds = data.theme?.app_monetization?.app_monetization_data
                            ?.filter { item ->
                                item.ad_status.equals("active", ignoreCase = true) &&
                                        item.type == "app_open"
                            }?.let { ArrayList(it) }

                        when {
                            filteredAds?.isNotEmpty() == true -> {
                                showAdThenRoute(0, data, filteredAds)
                            }

                            else -> {
                                routeAfterMultisite(data)
                            }
                        }

                    } else {
                        routeAfterMultisite(data)
                    }

                } else {
                    val errorMessage = getString(R.string.some_error_occured)
                    ViewUtils.showToast(this@StartupFragment, errorMessage)
                }
            }

            // apiV2Enabled comes straight from api_v2_status, so any value other than 1 turns it
            // off. A missing base URL keeps the value AppConfig already had.
            AppConfig.apiV2Enabled = defaultData.api_v2_status == 1
            AppConfig.apiV1BaseUrl = defaultData.api_v1_baseurl ?: AppConfig.apiV1BaseUrl
            AppConfig.apiV2BaseUrl = defaultData.api_v2_baseurl ?: AppConfig.apiV2BaseUrl

            // Filling api_version_info before the second save means the cached copy always carries
            // a non-null object.
            if (defaultData.api_version_info == null) {
                defaultData.api_version_info = ApiVersionInfo()
            }
            if (ApiData.instance == null) ApiData.instance = ApiData()
            ApiData.instance!!.setDefaultData(
                requireContext(),
                Gson().toJson(defaultData)
            )
            // When service is 5 and the settings URL is given, routing waits for the settings call:
            // routeAfterSettings runs only through SettingsObserver once settingsResult emits. Other
            // services route right away, but the observer is still registered below, so a later
            // settings emission can route a second time.
            if (defaultData.service == 5) {
                // The settings request runs in the view model's scope, and its result is delivered
                // through settingsResult.
                viewModel.apply {
                    // Without a settings URL, routing goes on at once, as for other services.
                    val apiUrl = defaultData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl ?: return@apply routeAfterSettings()

                    scopeOf(this).launch(block = GetSettingsCoroutine(this, apiUrl, null))

                }
            } else {
                routeAfterSettings()
            }
            // Unlike defaultDataResult, earlier observers on settingsResult are not removed here.
            // Each call of applyDefaultData therefore adds another SettingsObserver that holds its
            // own routeAfterSettings.
            viewModel.settingsResult.observe(
                viewLifecycleOwner,
                SettingsObserver(this, routeAfterSettings)
            )


        } else {
            val errorMessage = getString(R.string.some_error_occured)
            ViewUtils.showToast(this@StartupFragment, errorMessage)
        }
    }


    /**
     * This opens MultiSiteFragment with "fromStart" set to true, replacing the container and
     * adding the change to the back stack.
     */
    fun openStartFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val customerListFragment =
            MultiSiteFragment()
        val bundle = Bundle().apply {
            putBoolean("fromStart", true)
        }
        customerListFragment.arguments = bundle
        transaction.replace(R.id.container, customerListFragment)
        transaction.addToBackStack(null)
        transaction.commit()

    }


    /**
     * The consent screen opens when the consent feature status is 1, form_bool is 1 and
     * "consentData" is not yet true. It returns early, so login and the start fragment are not
     * reached.
     */
    fun routeToNextScreen(data: DefaultData) {
        val theme = data.theme
        val consentForm =
            theme?.subscription_add_ons?.consent_form_feature?.status?.let { it == 1 }
        // A missing consent_form_feature, status or form_bool skips the consent screen.
        if (consentForm == true) {
            val formData =
                theme?.subscription_add_ons?.consent_form_feature?.data
            val formBool = formData?.form_bool
            if (formBool == 1) {
                val isConsentDataSaved = requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                    .getBoolean("consentData", false)

                if (!isConsentDataSaved) {
                    showFragment(ConsentFragment())
                    return
                }
            }
        }
        val isStartWithLogin =
            theme?.app_settings?.general_settings?.is_login_first_screen == 1
        // Guest browsing counts as disabled only when guest_browsing_allowed_bool is exactly 0; a
        // missing value leaves it allowed.
        val isGuestBrowsingDisabled =
            data.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0

        if (isStartWithLogin || isGuestBrowsingDisabled) {
            // The login check reads the "isLoggedIn" preference, while routeAfterMultisite reads
            // Utils.isLoggedIn.
            val isLoggedIn = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )
                .getBoolean("isLoggedIn", false)
            if (!isLoggedIn) {
                val isDisable =
                    data.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }
                // A missing disable_login_signup_module counts as enabled.
                val isLoginDisabled = isDisable == true

                // A null store_authorization is not equal to 0, so it still leads to the login
                // screen.
                if (!isLoginDisabled && data.store_authorization != 0) {
                    showFragment(LoginFragment())
                    return
                }
            }
        }

        // The start fragment opens after a 1000 ms delay on the main thread. The isAdded check
        // matters because requireActivity would throw if the fragment has been detached in the
        // meantime.
        Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) openStartFragment() }, 1000)
    }

    /**
     * These entry points let code outside the class reach the private routing methods. Null
     * entries are dropped from the ad list before it is passed on, so positions refer to the list
     * without nulls.
     */
    companion object {
        fun routeAfterMultisite(fragment: StartupFragment, data: DefaultData) = fragment.routeAfterMultisite(data)

        fun showAdThenRoute(position: Int, data: DefaultData, fragment: StartupFragment, ads: List<AppMonetizationDataItem?>) =
            fragment.showAdThenRoute(position, data, ads.filterNotNull())
    }
}
