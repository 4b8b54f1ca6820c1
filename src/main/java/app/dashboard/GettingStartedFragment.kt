/*
 * Runs the onboarding step that fetches the app's default configuration and decides which screen
 * comes next. Tapping continue asks SplashViewModel for AppConfig.baseUrl plus "/api/default" and
 * observes defaultData. processDefaultData stores the result through ApiData, updates AppConfig's
 * API settings, and then either fetches settings first (service 5) or goes straight to
 * routeMultisite. routeMultisite chooses between MultiSiteFragment and launchHome. launchHome may
 * stop at ConsentFragment or LoginFragment before it starts HomeActivity. State moves through the
 * view model's LiveData, the JSON stored by ApiData and flags in CMS_SHARED_PREFERENCES.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.BaseFragment2
import app.lifecycle.scopeOf
import app.databinding.FragmentGettingStartedBinding
import app.network.ServiceLocator
import app.extensions.showSnackBar
import app.util.ViewUtils
import app.repository.SplashRepository
import app.result.ApiInterface
import app.result.AppConfig
import app.result.Result
import app.utility.Utils
import app.viewmodel.SplashSettingsFetch
import app.viewmodel.SplashViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.defaultData.MultisiteConnectedStores
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Binds this screen to SplashViewModel, FragmentGettingStartedBinding and SplashRepository through
 * BaseFragment2's type parameters.
 */
class GettingStartedFragment : BaseFragment2<SplashViewModel, FragmentGettingStartedBinding, SplashRepository>() {
    companion object {
        const val LAUNCH_STEP = 0
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createPresenter(): SplashRepository {
        // Wraps the ApiInterface that ServiceLocator builds from the inherited apiClient in a new
        // SplashRepository.
        return SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGettingStartedBinding {
        // Passing false for attachToRoot means the container only supplies layout params, and the
        // fragment framework attaches the returned root view itself.
        return FragmentGettingStartedBinding.inflate(inflater, container, false)
    }

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap replaces the previous observer on defaultData; the spinner stays up until
        // processDefaultData hides it.
        binding.btnContinue.setOnClickListener {
            // The spinner is shown and raised above its sibling views before the attached check,
            // so it also stays visible if the fragment has already been detached.
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.bringToFront()
            if (isAdded) {
                viewModel.getDefaultDataV2(AppConfig.baseUrl + "/api/default")
                viewModel.defaultData.removeObservers(viewLifecycleOwner)
                // LiveData hands a newly registered observer the value it already holds, so a
                // result from an earlier tap reaches processDefaultData at once.
                viewModel.defaultData.observe(viewLifecycleOwner) { defaultData ->
                    processDefaultData(defaultData)
                }
            }
        }

        // Skip bypasses the fetch entirely and opens WebToAppsFragment in place of this screen.
        binding.tvSkip.setOnClickListener {
            if (isAdded) {
                openFragment(WebToAppsFragment())
            }
        }
    }

    /**
     * Replaces whatever is in R.id.container and records the transaction on the back stack without
     * a name, so Back returns to the previous screen.
     */
    fun openFragment(fragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun showToast(message: String) = ViewUtils.showToast(this, message)

    /**
     * Runs for every value emitted by defaultData. The spinner is hidden on both paths, and a null
     * value only shows the generic error snackbar.
     */
    fun processDefaultData(defaultData: DefaultData?) {
        binding.progressBar.setVisibility(View.GONE)

        if (defaultData != null) {
            // Serializing and then parsing back makes data a separate object. Filling in
            // api_version_info on data therefore leaves defaultData untouched.
            val myJson = Gson().toJson(defaultData)
            // The raw JSON is saved here and saved again after patching, so the final stored copy
            // always has a non-null api_version_info.
            ApiData.ApiDataHolder.instance.setDefaultData(requireContext(), myJson)
            val data: DefaultData = Gson().fromJson(myJson, DefaultData::class.java)
            DefaultDataHandler.process(data, requireContext())
            // API v2 is enabled only when api_v2_status is exactly 1; any other value turns it
            // off.
            AppConfig.apiV2Enabled = data.api_v2_status == 1
            // A null base URL from the server keeps the current AppConfig value instead of
            // clearing it.
            AppConfig.apiV1BaseUrl = data.api_v1_baseurl ?: AppConfig.apiV1BaseUrl
            AppConfig.apiV2BaseUrl = data.api_v2_baseurl ?: AppConfig.apiV2BaseUrl
            if (data.api_version_info == null) {
                data.api_version_info = ApiVersionInfo()
            }
            ApiData.ApiDataHolder.instance.setDefaultData(requireContext(), Gson().toJson(data))
            // Service 5 must load its settings before routing; any other service value routes at
            // once.
            if (defaultData.service == 5) {
                // Reads the unpatched defaultData; a missing api_version_info or settings URL
                // shows the generic error.
                val syncWpSettingsUrl = defaultData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                if (syncWpSettingsUrl != null) {
                    // Launches SplashSettingsFetch as the coroutine body in scopeOf(viewModel);
                    // routing then waits for a Success on settingsResult.
                    val splashSettingsFetch = SplashSettingsFetch(viewModel, syncWpSettingsUrl, null)
                    scopeOf(viewModel).launch(block = splashSettingsFetch)
                } else {
                    showSnackBar(getString(R.string.some_error_occured))
                }
            } else {
                routeMultisite(defaultData)
            }

            // The observer is attached for every non-null defaultData. Any previous one is removed
            // first, so repeated calls leave exactly one observer.
            viewModel.settingsResult.removeObservers(viewLifecycleOwner)
            viewModel.settingsResult.observe(viewLifecycleOwner, { result: Result<*> ->
                if (result is Result.Success<*>) {
                    // Only a Success is handled: its value is stored as settings JSON before
                    // routing, and every other result is ignored here.
                    ApiData.ApiDataHolder.instance.setSettingsData(requireContext(), Gson().toJson(result.value))
                    if (myJson != null) {
                        routeMultisite(defaultData)
                    } else {
                        val message = getString(R.string.some_error_occured)
                        showSnackBar(message)
                    }
                }
            })
        } else {
            val message = getString(R.string.some_error_occured)
            showSnackBar(message)
        }
    }

    /**
     * Opens MultiSiteFragment with fromStart set to true in its arguments, using the same
     * replace-and-back-stack transaction as openFragment.
     */
    fun openStartFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromStart", true)
        fragment.arguments = bundle

        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Multisite routing applies only when multisite_support_feature.status is 1 and
     * Utils.isLoggedIn is false. Otherwise, or when there are no connected stores, it calls
     * launchHome.
     */
    fun routeMultisite(defaultData: DefaultData) {
        try {
            var isMultisiteEnabled = false
            if (defaultData.theme?.subscription_add_ons?.multisite_support_feature != null) {
                val status =
                    defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status
                isMultisiteEnabled = status == 1
            }
            if (!Utils.isLoggedIn && isMultisiteEnabled) {
                val connectedStores = defaultData.multisite_connected_stores
                if (connectedStores == null || connectedStores.isEmpty()) {
                    launchHome(defaultData)
                } else {
                    val list: List<MultisiteConnectedStores> = connectedStores.toMutableList()
                    // The locale's country code, for example "US", is compared case-insensitively
                    // with each store's country_iso.
                    val countryCode = getContext()?.resources?.configuration?.locale?.country!!

                    var selectedClientId: String? = ""
                    var count = 0
                    // For example, stores with country_iso "us", "US" and "DE" on a US device
                    // bring count to 2, so no store counts as matched.
                    for (value in list) {
                        if (countryCode.equals(value.country_iso, true)) {
                            count++
                            selectedClientId = value.client_id
                            value.app_name
                        }
                    }
                    // a store counts as matched only when exactly one shares the device country
                    val matchedClientId = if (count == 1) {
                        selectedClientId
                    } else {
                        null
                    }

                    // Only the first connected store's launch flags are read, whichever store
                    // matched. With a single match, the picker opens only when
                    // show_on_every_launch is 1, and show_on_first_launch is not checked.
                    if (matchedClientId != null) {
                        if (connectedStores[0].show_on_every_launch == 1) {
                            openStartFragment()
                        } else {
                            launchHome(defaultData)
                        }
                    } else {
                        if (connectedStores[0].show_on_every_launch == 1) {
                            openStartFragment()
                        } else if (connectedStores[0].show_on_first_launch == 1) {
                            if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                                    .getBoolean("multiSite", false)
                            ) {
                                openStartFragment()
                            } else {
                                launchHome(defaultData)
                            }
                        } else {
                            launchHome(defaultData)
                        }
                    }
                }
            } else {
                launchHome(defaultData)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies its gates in order: consent, then login, then HomeActivity. A gate that opens a
     * fragment returns early.
     */
    fun launchHome(defaultData: DefaultData) {
        val consentFormFeature = defaultData.theme?.subscription_add_ons?.consent_form_feature
        // booleanFormValue is null when consent_form_feature or its status is absent, and true
        // only when status is 1.
        val booleanFormValue = consentFormFeature?.status?.let { it == 1 }

        // The consent screen is required when both status and form_bool are 1, and it keeps
        // opening until the consentData preference is true.
        if (booleanFormValue!! && consentFormFeature?.data?.form_bool!! == 1) {
            if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("consentData", false)
            ) {
                openFragment(ConsentFragment())
                return
            }
        }
        //open login screen if needed
        val redirectToLoginFirst =
            defaultData.theme?.app_settings?.general_settings?.is_login_first_screen == 1 ||
                    defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0
        // Login is considered when is_login_first_screen is 1 or guest_browsing_allowed_bool is 0;
        // a null in either field does not count.
        if (redirectToLoginFirst) {
            // The stored isLoggedIn preference defaults to false, and when it is true a returning
            // user skips the login screen.
            val storedLoggedInStatus =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
            val disableLoginSignupScreen =
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }

            // An absent disable_login_signup_module counts as enabled; login is skipped when
            // store_authorization is 0.
            if (!storedLoggedInStatus && disableLoginSignupScreen != true && defaultData.store_authorization != 0) {
                openFragment(LoginFragment())
                return
            }
        }

        // requireActivity throws when the fragment is detached. The flags clear the existing task
        // so HomeActivity becomes its root, and finish closes the current activity.
        if (isAdded) {
            val mContext = requireActivity()
            val intent = Intent(mContext, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            mContext.startActivity(intent)
            mContext.finish()
        }
    }

}
