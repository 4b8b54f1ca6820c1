/*
 * Decides which screen follows launch and prepares the app's stored configuration on the way. With
 * no stored client id and secret it opens StartFragment after a delay. With them it subscribes to
 * a messaging topic, then requests init data when online or reuses cached default data when
 * offline. Default data goes through applyDefaultData, which stores it via ApiData, sets the
 * static AppConfig API fields, can fetch settings and set up a language, and then calls
 * handleDefaultData. That step may show app-open ads, then checkMultisite and proceedAfterChecks
 * choose the consent, login, store picker or home screen. All steps share the
 * "CMS_SHARED_PREFERENCES" file and static state on ApiData, AppConfig, Utils and ViewUtils.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment
import app.common.BaseRepository
import app.util.ViewUtils
import app.network.ServiceLocator
import app.repository.SplashRepository
import app.result.ApiInterface
import app.result.AppConfig
import app.result.Result
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.SplashViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentSplashBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo
import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The overrides give BaseFragment the splash binding, a SplashRepository and the SplashViewModel
 * class; viewModel and apiClient used below come from BaseFragment.
 */
class SplashFragment :
    BaseFragment<ViewBinding, SplashViewModel, BaseRepository>() {
    /**
     * One instance holds the current ad unit id and loads and shows app-open ads, so successive
     * ads in showAdThenContinue reuse it.
     */
    private val appConfig = AppConfig()
    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * share the same instance.
     */
    private val cartViewModel: CartViewModel by activityViewModels()

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentSplashBinding.inflate(inflater, container, false)

    /**
     * The unchecked cast throws ClassCastException if ServiceLocator.create returns anything that
     * is not an ApiInterface.
     */
    override fun createPresenter(): BaseRepository = SplashRepository(
        ServiceLocator.create(apiClient) as ApiInterface
    )

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as an empty string; the secret below is read from the same
        // preferences file.
        val clientId = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_id", "").toString()
        val clientSecret = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_secret", "").toString()
        // Onboarding is chosen only when both values are "0" or empty; one usable value is enough
        // for the else branch. Example: id "0" and secret "abc" go to the else branch.
        if ((clientId == "0" || clientId.isEmpty()) && (clientSecret == "0" || clientSecret.isEmpty())) {
            if (isAdded) {
                // After the 3 second splash delay, StartFragment is added on the main looper.
                // isAdded is checked both when the delay is posted and when it runs.
                Handler(Looper.getMainLooper()).postDelayed({
                    val fragment = StartFragment()
                    if (isAdded) replaceFragment(fragment)
                }, 3000)
            }
        } else {
            // The credentials are copied into static ViewUtils fields so later requests can read
            // them without the preferences.
            ViewUtils.clientId = clientId
            ViewUtils.clientToken = clientSecret

            // The topic is the package name plus "-android", e.g. "a.b" becomes "a.b-android". A
            // failure is only printed, so the splash flow continues.
            try {
                val packageName: String = requireActivity().applicationContext.packageName
                val applicationId: String = packageName + "-android"
                FirebaseMessaging.getInstance().subscribeToTopic(applicationId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (Utils.isNetworkAvailable(requireContext())) {
                // Any environment name other than "dev", "stage" or "test" uses the production
                // host. apiV2Enabled still holds its earlier value here, because applyDefaultData
                // sets it only later.
                val endUrl = when (ViewUtils.environmentName) {
                    "dev" -> if (AppConfig.apiV2Enabled) "https://dev.v2.cms.api.example/api/init" else "https://dev.cms.api.example/api/wc/init"
                    "stage" -> if (AppConfig.apiV2Enabled) "https://stage.v2.cms.api.example/api/init" else "https://stage.cms.api.example/api/wc/init"
                    "test" -> if (AppConfig.apiV2Enabled) "https://test.v2.cms.api.example/api/init" else "https://test.cms.api.example/api/wc/init"
                    else -> if (AppConfig.apiV2Enabled) "https://v2.cms.api.example/api/init" else "https://cms.api.example/api/wc/init"
                }

                // The request is started before the observer is attached. InitDataObserver gets
                // the fragment and handles the result, and the observer is bound to the view
                // lifecycle.
                viewModel.getInitData(endUrl)
                viewModel.initDataResult.observe(
                    viewLifecycleOwner, InitDataObserver(this)
                )
            } else {
                // Offline: a cached copy of the default data is loaded (loadDefaultData reads it);
                // with none, the offline pages screen is shown.
                if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("default_data", "").toString().isNotEmpty()) {
                    loadDefaultData()
                } else {
                    // With no cached copy, LoadPagesFragment is added on top of the splash.
                    val fragmentManager = requireActivity().supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.add(R.id.container, LoadPagesFragment())
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        }
    }



    /**
     * Adds rather than replaces, so the splash stays beneath the new screen.
     * commitAllowingStateLoss lets this run after state is saved, but the transaction can then be
     * lost on restore.
     */
    fun replaceFragment(fragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.add(R.id.container, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Kept in the companion so code holding only a fragment reference can resume the flow.
         * Null data shows an error toast. Otherwise monetization data, if present, is cached
         * through ApiData. Active app-open ads are picked: ad_status matches "active" in any case,
         * such as "ACTIVE", and type must equal "app_open" exactly. Ads start showAdThenContinue
         * at index 0; with no such ads the flow goes straight to checkMultisite.
         */
        fun handleDefaultData(fragment: SplashFragment, data: DefaultData?) {
            val response: String = Gson().toJson(data)
            if (data != null) {
                if (response != null) {


                    // Get app monetization data directly from default data
                    val appMonetizationData = data?.theme?.app_monetization?.app_monetization_data
                    if (appMonetizationData != null) {
                        // Cache monetization data for later use
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.saveAppMonetizationData(fragment.requireContext(), appMonetizationData)

                        // Prepare active app_open ads
                        val ads = data?.theme?.app_monetization?.app_monetization_data
                            ?.filter { it.ad_status.equals("active", true) && it.type == "app_open" }

                        if (!ads.isNullOrEmpty()) {
                            fragment.showAdThenContinue(0, ads, data)
                        } else {
                            fragment.checkMultisite(data)
                        }
                    } else {
                        fragment.checkMultisite(data)
                    }
                } else {
                    ViewUtils.showToast(fragment, fragment.getString(R.string.some_error_occured))
                }
            } else {
                ViewUtils.showToast(fragment, fragment.getString(R.string.some_error_occured))
            }
        }
    }

    /**
     * Shows ads[i]: it sets the unit id, loads the ad, shows it, and then passes the index, data,
     * fragment and list to MonetizationNextStep. i must be a valid index, or ads[i] throws.
     */
    fun showAdThenContinue(i: Int, ads: List<AppMonetizationDataItem>, data: DefaultData) {
        appConfig.adUnitId = ads[i].android_ad_unit_id
        appConfig.loadAppOpenAd(requireActivity()) {
            appConfig.showAppOpenAd(requireActivity()) {
                MonetizationNextStep(i, data, this, ads).invoke()
            }
        }
    }

    /**
     * The store picker is considered only for users who are not logged in, when the multisite
     * feature status is 1 and the store list is not empty. Every other case goes to
     * proceedAfterChecks. An exception anywhere is only printed, and then no next screen is
     * opened.
     */
    fun checkMultisite(data: DefaultData) {
        try {
            if (!Utils.isLoggedIn) {
                val shouldShowScreen =
                    data?.theme?.subscription_add_ons?.multisite_support_feature?.status == 1
                if (shouldShowScreen) {
                    val multiStoreData = data.multisite_connected_stores
                    if (multiStoreData.isNullOrEmpty()) {
                        proceedAfterChecks(data)
                    } else {
                        // Check country match
                        val storeList = multiStoreData.toMutableList()
                        // The country comes from the device locale. If the fragment is detached,
                        // the !! throws and the catch below ends the flow.
                        val countryCode = context?.resources?.configuration?.locale?.country!!
                        val matchingStores = storeList.filter { it.country_iso.equals(countryCode, ignoreCase = true) }
                        // A store counts only when exactly one store matches the country. Two
                        // stores with "US" give null, the same as no match.
                        val countryStore = if (matchingStores.size == 1) {
                            matchingStores[0].client_id
                        } else null

                        // The launch flags are read from the first store only, whatever store
                        // matched. A country match opens the picker only for show-on-every-launch;
                        // without a match, first-launch is also checked.
                        when {
                            countryStore != null -> {
                                if (multiStoreData[0].show_on_every_launch == 1) {
                                    openStartFragment()
                                } else {
                                    proceedAfterChecks(data)
                                }
                            }
                            multiStoreData[0].show_on_every_launch == 1 -> openStartFragment()
                            // Shows the picker until the "multiSite" preference is true; this file
                            // never writes that key.
                            multiStoreData[0].show_on_first_launch == 1 -> {
                                val pref = requireContext().getSharedPreferences(
                                    "CMS_SHARED_PREFERENCES",
                                    Context.MODE_PRIVATE
                                )
                                if (!pref.getBoolean("multiSite", false)) {
                                    openStartFragment()
                                } else {
                                    proceedAfterChecks(data)
                                }
                            }
                            else -> proceedAfterChecks(data)
                        }
                    }
                } else {
                    proceedAfterChecks(data)
                }
            } else {
                proceedAfterChecks(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Three gates run in order. The consent and login gates each add their screen and return, so
     * the delayed home screen is scheduled only when both pass.
     */
    fun proceedAfterChecks(data: DefaultData) {
        // 1. Consent form check
        val consentForm = data.theme?.subscription_add_ons?.consent_form_feature

        // A missing consent status or form flag counts as off, so a missing consent block is
        // skipped.
        if (consentForm?.status?.let { it == 1 } == true) {
            // Consent is shown only when the feature status is 1, form_bool is 1 and "consentData"
            // has not been stored as true.
            val formBool = consentForm?.data?.form_bool == 1
            if (formBool) {
                val pref =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                val consentData = pref.getBoolean("consentData", false)
                if (!consentData) {
                    replaceFragment(ConsentFragment())
                    return
                }
            }
        }

        // 2. Login first / guest browsing check
        val isLoginFirst =
            data.theme?.app_settings?.general_settings?.is_login_first_screen == 1
        // Guest browsing is allowed unless the flag is exactly 0, so a missing value (null != 0)
        // counts as allowed.
        val guestLogin =
            data.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool != 0

        // The logged-in state here comes from the "isLoggedIn" preference, while checkMultisite
        // uses Utils.isLoggedIn.
        if ((isLoginFirst || !guestLogin) &&
            !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        ) {
            val loginDisabled =
                data.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 } == true
            // Login is skipped when the module is disabled or store_authorization is 0, and the
            // flow then falls through to home. A null store_authorization still leads to login.
            if (!loginDisabled && data.store_authorization != 0) {
                // Go to login screen
                replaceFragment(LoginFragment())
                return
            }
        }

        // 3. Delay before showing start/home screen
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) showStartFragment()
        }, 1000)
    }

    /** The store picker, as the start screen's multisite check opens it. */
    fun openStartFragment() {
        // Unlike the other transitions it replaces the container and adds to the back stack, so
        // back returns to the previous screen. fromStart is set to true.
        val fragment = MultiSiteFragment()
        fragment.arguments = Bundle().apply { putBoolean("fromStart", true) }
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    fun showStartFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // HomeFragment is added with fromStart true, just like the store picker.
        fragmentTransaction.add(R.id.container, HomeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromStart", true)
            }
        })
        fragmentTransaction.commitAllowingStateLoss()
    }


    /**
     * When isConnected passes, it fetches from AppConfig.baseUrl plus "/api/default" through the
     * view model. Otherwise it reads the cached copy from ApiData. Any exception on the cached
     * path adds LoadPagesFragment instead.
     */
    fun loadDefaultData() {
        if (isConnected(requireContext(), this)) {

            val endUrl = "${AppConfig.baseUrl}/api/default"

            viewModel.getDefaultDataV2(endUrl)

            viewModel.defaultDataResult.observe(
                viewLifecycleOwner, Observer { result ->
                    when (result) {
                        is Result.Success -> {
                            val data = result.value
                            // A missing status from the network counts as 1, which makes the flags
                            // below update and later sets apiV2Enabled to true.
                            if (data.api_v2_status == null) {
                                data.api_v2_status = 1
                            }

                            if (data.api_v2_status == 1) {
                                // isLoaded becomes true when either wishlist setting is 1. When
                                // the status is not 1 it keeps its earlier value.
                                Utils.isLoaded =
                                    data.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 ||
                                            data.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                            }

                            applyDefaultData(data)
                        }
                        is Result.Failure -> {
                            ViewUtils.showToast(this, getString(R.string.some_error_occured))
                        }
                    }
                })
        } else {
            try {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // The cached path has no null-to-1 default, so a missing status here leaves
                // isLoaded unchanged and later sets apiV2Enabled to false.
                var data = ApiData.getDefaultData(requireContext())

                if (data.api_v2_status == 1) {
                    Utils.isLoaded =
                        data.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 ||
                                data.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                }

                applyDefaultData(data)

            } catch (e: Exception) {
                e.printStackTrace()
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.container, LoadPagesFragment())
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }



    /**
     * Null data only shows an error toast. Otherwise it stores the data, sets the static API
     * config and runs onDataReady, either at once or once the settings result arrives.
     */
    fun applyDefaultData(data: DefaultData?) {
        if (data != null) {

            // Preload background image
            CoroutineScope(Dispatchers.Default).launch {
                // A missing or zero screen user id falls back to the account user id
                val userId = if (data.theme?.loginSignupScreen?.user_id != null && data.theme?.loginSignupScreen?.user_id != 0) {
                    data.theme?.loginSignupScreen?.user_id
                } else {
                    data.user_id
                }
                // The URL is aws_url / userId / app_id / the background directory, with the image
                // name added straight after the directory with no separator.
                val loginBgImageUrl = "${data.aws_url}/$userId/${data.app_id}/${data.aws_directory?.loginRegister?.loginBackground?.background}${data.theme?.loginSignupScreen?.login_screen_bg_image}"
                Utils.getLoginBackgroundImage(requireContext(), loginBgImageUrl)
            }

            // A Gson round trip stores the JSON and builds fileData as a separate object. Later
            // changes to fileData do not reach data, which is why the copy is saved again below.
            val fileLocation =
                data.let {
                    Gson().toJson(it)
                }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.setDefaultData(requireContext(), fileLocation)

            val fileData = Gson().fromJson(fileLocation, DefaultData::class.java)

            // DefaultDataHandler gets the parsed copy, not the original data object.
            DefaultDataHandler.process(fileData, requireContext())

            // The continuation for after settings. For service 4 or 5 and online, it requests the
            // async analytics report when its URL is present. It then either sets up a language or
            // calls handleDefaultData directly.
            val onDataReady: (() -> Unit) = {
                if(data.service==4 || data.service==5) {
                    if (Utils.isNetworkAvailable(requireContext())) {
                        val async =
                            data.api_version_info?.api_ams_wc_get_async_dashboard
                        if (async != null) {
                            viewModel.getAsyncAnalyticReport(async.apiUrl)
                        }
                    }
                }
                val endFunCode: ((Boolean) -> Unit) = {
                    if (this.activity is MainActivity) {
                        val activity: MainActivity = this.activity as MainActivity
                        activity.setProgressVisible(false)
                    }
                    handleDefaultData(this, data)
                }
                if (fileData.theme?.subscription_add_ons?.language_support_feature?.status == 1) {

                    // The stored code is used first; an empty or "0" value falls back to the
                    // data's language before "_", e.g. "fr_FR" becomes "fr".
                    var languageCode = requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).getString("selected_language_code", "").toString()

                    var isProgressLoaded = false

                    if (this.activity is MainActivity && !isProgressLoaded) {
                        val activity: MainActivity = this.activity as MainActivity
                        activity.setProgressVisible(true)
                    }

                    var languageList = Utils.getCustomerLanguages()


                    if (languageCode.isEmpty() || languageCode == "0") {
                        val language =
                            fileData.language.toString().split("_").first()
                        languageCode = language
                    }

                    // An entry matches when the part before "_" of its systemCode or code equals
                    // the code, ignoring case. Example: "fr" matches systemCode "fr_FR".
                    val filterLanguageList = languageList.filter {
                        (it.systemCode.split("_").firstOrNull().orEmpty().equals(
                            languageCode.orEmpty(),
                            true
                        )) || (it.code.split("_").firstOrNull().orEmpty()
                            .equals(languageCode.orEmpty(), true))
                    }

                    // The first match's systemCode is cut at "_" or "-", e.g. "pt-BR" becomes
                    // "pt", and its name is saved as "language".
                    if (filterLanguageList.isNotEmpty()) {
                        languageCode =
                            filterLanguageList.first().systemCode

                        if (languageCode.contains("_")) {
                            languageCode = languageCode.split("_").firstOrNull().orEmpty()
                        } else if (languageCode.contains("-")) {
                            languageCode = languageCode.split("-").firstOrNull().orEmpty()
                        }

                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            MODE_PRIVATE
                        ).edit {
                            putString(
                                "language",
                                filterLanguageList.first().name
                            )
                        }
                    } else {
                        // With no match the language falls back to English with code "en".
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            MODE_PRIVATE
                        ).edit {
                            putString("language", "English")
                        }
                        languageCode = "en"
                    }

                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).edit {
                        putString("selected_language_code", languageCode)
                    }

                    // Online, the translation model for the code is downloaded, and both success
                    // and failure continue through endFunCode. Offline continues at once.
                    if (Utils.isNetworkAvailable(requireContext())) {
                        val listener: ((Boolean) -> Unit) = { isDownloaded ->
                            isProgressLoaded = true
                            endFunCode.invoke(isDownloaded)
                        }
                        // Download the translation model for the selected language
                        RemoteModelManager.getInstance()
                            .download(
                                TranslateRemoteModel.Builder(languageCode).build(),
                                DownloadConditions.Builder().build()
                            )
                            .addOnSuccessListener { listener.invoke(true) }
                            .addOnFailureListener { listener.invoke(false) }

                    } else {
                        endFunCode.invoke(false)
                    }


                    // This runs right after the download is requested, not after it finishes. It
                    // switches the default locale, layout direction and resource configuration to
                    // the chosen code.
                    val locale = Locale(languageCode)
                    val resources = resources
                    val config = resources.configuration
                    val dm = resources.displayMetrics
                    Locale.setDefault(locale)
                    config.setLayoutDirection(locale)
                    config.setLocale(locale)
                    resources.updateConfiguration(config, dm)
                } else {
                    handleDefaultData(this, data)
                }
            }


            // The flag follows fileData's status, and each base URL is replaced only when fileData
            // provides one.
            if (fileData.api_v2_status == 1) {
                AppConfig.apiV2Enabled = true
            } else {
                AppConfig.apiV2Enabled = false
            }
            AppConfig.apiV1BaseUrl =
                fileData.api_v1_baseurl ?: AppConfig.apiV1BaseUrl
            AppConfig.apiV2BaseUrl =
                fileData.api_v2_baseurl ?: AppConfig.apiV2BaseUrl

                // A missing api_version_info becomes an empty ApiVersionInfo before the copy is
                // saved again, so the stored JSON always has the object.
                if (fileData.api_version_info == null) {
                    fileData.api_version_info = ApiVersionInfo()
                }
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!.setDefaultData(
                    requireContext(),
                    Gson().toJson(fileData)
                )

            // Only service 5 with a network and a settings URL waits for getAllSettings. Every
            // other case runs onDataReady immediately.
            if (fileData.service == 5) {
                if(Utils.isNetworkAvailable(requireContext())){
                // When the settings URL is missing, onDataReady runs at once instead.
                val settingsUrl = fileData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                if (settingsUrl != null) {
                    viewModel.getAllSettings(settingsUrl)
                } else {
                    onDataReady.invoke()
                }
                }
                else{
                    onDataReady.invoke()
                }
            } else {
                onDataReady.invoke()
            }
            // ApiDataSaver is given onDataReady so that a settings result can resume the flow. The
            // observer is attached on every path and is bound to the view lifecycle.
            viewModel.settingsResult.observe(
                viewLifecycleOwner,
                ApiDataSaver(this, onDataReady)
            )

        } else {
            ViewUtils.showToast(this, getString(R.string.some_error_occured))
        }
    }

}
