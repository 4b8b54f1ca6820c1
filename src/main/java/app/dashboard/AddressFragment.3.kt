package app.dashboard

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.common.BaseRepository
import selbetra.AddressBinding
import app.network.ServiceLocator
import app.glue.ColorUtils
import app.ui3.TitleBarListener
import app.repository.SubscriptionRepository
import app.result.ApiService
import app.result.Result
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.util.NetworkUtils
import app.viewmodel.AddressViewModel
import app.viewmodel.AddressViewModel2
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.google.gson.Gson

/**
 * Shows the billing and shipping address form. It also works out which countries are offered for
 * billing and for shipping, and stores both lists through ApiData.
 */
class AddressFragment : BaseFragment2() {

    private var fromCartScreen = false
    private var showGuestOption = false
    private var showLoginReminder = false
    private var showUpdateProfile = false
    private var billing: Billing? = null
    private var shipping: Shipping? = null
    private lateinit var defaultData: DefaultData
    private var settingsData: SettingsData? = null
    private var loginData: LoginData? = null
    private val sharedViewModel: AddressViewModel2 by activityViewModels()
    /**
     * Theme colours are read once, when the instance is created. A later theme change does not
     * affect an existing fragment.
     */
    private val colorPrimary =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    private val colorSecondary =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white
    private val colorSurface =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray65 else ThemeColors.gray235
    private val colorOnSurface =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    private val colorDivider =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray161
    private val colorHint =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // defaultData must be assigned before fetchUserProfile runs, because that method reads it.
        defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settingsData = ApiData.instance!!.getSettingsData(requireContext())
        // Login state is read from shared preferences. It is read again further down rather than
        // cached.
        val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            // loginData stays null for logged-out users, and that turns fetchUserProfile into a
            // no-op.
            loginData = ApiData.instance!!.getLoginData(requireContext())

        }
        (getBinding() as AddressBinding).rootLayout.setBackgroundColor(
            ColorUtils.toArgb(ThemeColors.getSurfaceVariantColor())
        )
        (getBinding() as AddressBinding).ivNoInternet.setImageResource(ThemeColors.getNoInternetImageRes())

        // With no arguments, the screen behaves as if it was not opened from the cart.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }

        (getBinding() as AddressBinding).titleBar.apply {
            // The heading depends on the cart flag, so the flag must be read before this point.
            if (fromCartScreen) {
                setTitleBarHeading(getString(R.string.select_address))
            } else {
                setTitleBarHeading(getString(R.string.address))
            }

            setLeftButton(AMSTitleBar.LeftButton.BACK)

            setTitleBarListener(object :TitleBarListener{
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                    handleLeftButtonClick(button, this@AddressFragment)
                }

                override fun onTitleClick() {

                }

                override fun onSearchTextChanged(textValue: String) {

                }

                override fun onSearchCleared() {

                }

                override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

                }

            })

        }
        if (fromCartScreen) {

            val accountSettings = defaultData.account_settings
            var isGuestCheckoutType = false
            var isGuestCheckoutLoginReminder = false
            var isGuestCheckoutSignupCreateAccount = false
            if (accountSettings != null) {
                for (item in accountSettings) {
                    when (item.id) {
                        "woocommerce_enable_checkout_login_reminder" -> isGuestCheckoutLoginReminder =
                            item.value == "yes"

                        "woocommerce_enable_guest_checkout" -> isGuestCheckoutType =
                            item.value == "yes"

                        "woocommerce_enable_signup_and_login_from_checkout" -> isGuestCheckoutSignupCreateAccount =
                            item.value == "yes"
                    }
                }
            }


            // type is 1 only when guest checkout is off and signup at checkout is on. The
            // login-reminder flag does not change the result. For example, reminder=yes, guest=no,
            // signup=yes gives 1, and every other combination gives 0.
            val type = if (isGuestCheckoutLoginReminder && isGuestCheckoutType && isGuestCheckoutSignupCreateAccount) {
                0
            }
            else if (isGuestCheckoutLoginReminder && isGuestCheckoutType && !isGuestCheckoutSignupCreateAccount) {
                0
            }
            else if (!isGuestCheckoutLoginReminder && isGuestCheckoutType && isGuestCheckoutSignupCreateAccount) {
                0
            }
            else if (isGuestCheckoutLoginReminder && !isGuestCheckoutType && isGuestCheckoutSignupCreateAccount) {
                1
            }
            else if (
                !isGuestCheckoutLoginReminder && !isGuestCheckoutType && isGuestCheckoutSignupCreateAccount) {
                1
            }
            else {
                0
            }
            // Guest checkout together with signup at checkout
            val isGuestSignupAllowed = isGuestCheckoutType && isGuestCheckoutSignupCreateAccount
            // Guest checkboxes are shown only to a logged-out user, and only when type is 1.
            val showGuestCheckBoxes = !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false) && type != 0
            sharedViewModel.isValid.value = showGuestCheckBoxes

            // The final !! throws if any link in this chain is null. The flag is true only when
            // the stored value is exactly 1.
            val updateProfileAtCheckout = defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let { it == 1 }!!

            // With neither option enabled, showUpdateProfile keeps whatever value it had before.
            if (isGuestSignupAllowed || updateProfileAtCheckout) {


                if (isGuestSignupAllowed) {
                    if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        showGuestOption = true
                        showLoginReminder = false
                        // isGuestSignupAllowed already requires signup, so this is always true
                        // here.
                        showUpdateProfile = isGuestCheckoutSignupCreateAccount
                    }else{
                        showGuestOption = false
                        showLoginReminder = false
                        showUpdateProfile = false
                        // A logged-in user gets the reminder and update-profile options only when
                        // the theme enables them.
                        if (updateProfileAtCheckout) {
                            showLoginReminder = true
                            showUpdateProfile = true
                        }
                    }
                }else{
                    if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        showGuestOption = false
                        showLoginReminder = false
                        showUpdateProfile = false
                    }else{
                        showGuestOption = false
                        showLoginReminder = true
                        showUpdateProfile = true
                    }
                }


            }else{
                showGuestOption = false
                showLoginReminder = false
            }
        }


        if(ApiData.instance==null){
            ApiData.instance = ApiData()
        }
        // This is the cached profile, read before any network fetch. A fetched profile arrives
        // later through the userProfile observer.
        val savedUserProfileData = ApiData.instance!!.getUserProfileData(requireContext())

        // The profile fetch only starts for a logged-in user whose login data is stored.
        if(loginData!=null){
            fetchUserProfile()
        }

        // For a logged-out user with no cached profile, local drafts are used first. If there are
        // none, the fields are used, and they are null at this point unless set earlier.
        if(savedUserProfileData==null && !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)){
            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localBillingData = ApiData.instance!!.getLocalBillingData(requireContext())

            if(localBillingData==null){
                localBillingData = this.billing

            }

            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localShippingData = ApiData.instance!!.getLocalShippingData(requireContext())

            if(localShippingData==null){
                localShippingData = this.shipping

            }
            renderAddressForm(localBillingData,localShippingData)
        }
        else {
            billing = savedUserProfileData?.billing
            shipping = savedUserProfileData?.shipping

            renderAddressForm(savedUserProfileData?.billing, savedUserProfileData?.shipping)
        }

        // Whenever isLoading emits, saved local drafts take priority over the cached profile. The
        // fields take the profile values only for the parts that have no draft.
        sharedViewModel.isLoading.observe(viewLifecycleOwner){
            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            val userProfileData = ApiData.instance!!.getUserProfileData(requireContext())
            if(userProfileData!=null){
                if(ApiData.instance==null){
                    ApiData.instance = ApiData()
                }
                var localBillingData = ApiData.instance!!.getLocalBillingData(requireContext())

                if(localBillingData==null){
                    this.billing = userProfileData.billing

                }

                if(ApiData.instance==null){
                    ApiData.instance = ApiData()
                }
                var localShippingData = ApiData.instance!!.getLocalShippingData(requireContext())

                if(localShippingData==null){
                    this.shipping = userProfileData.shipping

                }
                val billing = localBillingData ?: userProfileData.billing
                val shipping = localShippingData ?: userProfileData.shipping



                renderAddressForm(billing,shipping)


            }
        }

        settingsData?.let { settings ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // This list is changed in place below. After "all_except" removes entries, a shipping
            // value of "all" gets the already filtered list, not every country.
            val newCountriesDataList = ApiData.instance!!.getAllCountries(requireContext()) as ArrayList<CountryDataItem>
            val billingData = ArrayList<CountryDataItem>()

            // Calculate billing countries
            val allowedCountries = settings.filter { it.id == "woocommerce_allowed_countries" }
            var allowedCountryData = ""

            if (allowedCountries.isNotEmpty()) {
                // Only the first matching settings entry counts. Any value other than "all",
                // "all_except" or "specific" leaves billingData empty.
                when (allowedCountries.first().value.toString()) {
                    "all" -> {
                        // Keep all countries
                        billingData.addAll(newCountriesDataList)
                    }

                    "all_except" -> {
                        var allExceptionCountries = ArrayList<String>()
                        val billingCountries =
                            settings.filter { it.id == "woocommerce_all_except_countries" }
                        if (billingCountries.isNotEmpty()) {
                            val value = billingCountries.first().value
                            if (value is String) {
                                allowedCountryData = value.toString()
                            } else if (value is ArrayList<*>) {
                                // If the value is an arrayList
                                allExceptionCountries = value as ArrayList<String>
                            }
                            // An ArrayList value takes priority. With no list, the single String
                            // code is the only one excluded.
                            if (allExceptionCountries.isNotEmpty()) {
                                for (item in allExceptionCountries) {
                                    // Each excluded code removes every matching entry. Codes that
                                    // are not in the list change nothing.
                                    newCountriesDataList.removeAll { it.code == item }
                                }
                            } else {
                                // Only the single code stored from a String value is dropped here.
                                newCountriesDataList.removeAll { it.code == allowedCountryData }
                            }
                            billingData.addAll(newCountriesDataList)
                        }
                    }

                    "specific" -> {
                        val specificCountries =
                            settings.filter { it.id == "woocommerce_specific_allowed_countries" }
                        var specificCountryData = ArrayList<String>()
                        if (specificCountries.isNotEmpty()) {
                            val value = specificCountries.first().value
                            // Check if the value is a String
                            if (value is String) {
                                allowedCountryData = value.toString()
                            } else if (value is ArrayList<*>) {
                                // If the value is an arrayList
                                specificCountryData = value as ArrayList<String>
                            }
                        }
                        if (specificCountryData.isNotEmpty()) {
                            // Walking the full country list keeps its original order. The break
                            // adds each country at most once, even if a code is repeated in the
                            // settings.
                            for (allItem in newCountriesDataList) {
                                for (specific in specificCountryData) {
                                    if (allItem.code == specific) {
                                        billingData.add(allItem)
                                        break
                                    }
                                }
                            }
                        } else {
                            // With no list, only the country whose code equals the single String
                            // value is kept.
                            billingData.addAll(newCountriesDataList.filter { it.code == allowedCountryData })
                        }
                    }
                }
            } else {
                // If the allowed-countries setting is missing, every country is allowed for
                // billing.
                billingData.addAll(newCountriesDataList)
            }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveBillingCountries(requireContext(), billingData)

            val shippingData = ArrayList<CountryDataItem>()

            // Calculate shipping countries
            val shippingCountries =
                settings.filter { it.id == "woocommerce_ship_to_countries" }
            var hasShippingCountries = false
            // Here too, only the first matching settings entry is used.
            if (shippingCountries.isNotEmpty()) {
                val value = shippingCountries.first().value
                if (value != "") {
                    when (value) {
                        "all" -> {
                            shippingData.addAll(newCountriesDataList)
                        }

                        "disabled" -> {
                            // "disabled" leaves shippingData empty. It also sets the flag that is
                            // stored in ApiData.hasLoaded below.
                            hasShippingCountries = true

                        }

                        "specific" -> {
                            val specificCountries =
                                settings.filter { it.id == "woocommerce_specific_ship_to_countries" }
                            var specificCountryData = ArrayList<String>()
                            var allowedCountryData = ""
                            if (specificCountries.isNotEmpty()) {
                                when (specificCountries.first().value) {
                                    is String -> {
                                        allowedCountryData = specificCountries.first().value.toString()
                                    }

                                    is ArrayList<*> -> {
                                        // If the value is an arrayList
                                        specificCountryData =
                                            specificCountries.first().value as ArrayList<String>
                                    }
                                }
                            }
                            if (specificCountryData.isNotEmpty()) {

                                for (item in newCountriesDataList) {
                                    for (specific in specificCountryData) {
                                        if (item.code == specific) {
                                            shippingData.add(item)
                                            break
                                        }
                                    }
                                }
                            } else {
                                shippingData.addAll(newCountriesDataList.filter { it.code == allowedCountryData })
                            }
                        }

                        else -> {
                            // Any other non-empty value makes shipping offer the same countries as
                            // billing.
                            shippingData.addAll(billingData)
                        }
                    }


                } else {
                    // An empty value, or a missing setting (below), falls back to the billing
                    // countries.
                    shippingData.addAll(billingData)
                }

            } else {
                shippingData.addAll(billingData)

            }
            if (ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            // This is true only when shipping is "disabled".
            ApiData.instance!!.hasLoaded= hasShippingCountries
            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveShippingCountries(requireContext(), shippingData)

        }

        (getViewModel() as AddressViewModel).userProfile.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val data = it.value

                    val gson = Gson()

                    if(ApiData.instance==null){
                        ApiData.instance = ApiData()
                    }
                    val userProfile = gson.toJson(data)
                    ApiData.instance!!.saveUserProfileData(requireContext(), userProfile)

                    billing = data.billing
                    shipping = data.shipping
                    // After a server profile is saved, the local drafts are cleared. Later reads
                    // then fall back to the billing and shipping just set from the server.
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().remove("local_billing_data").apply()
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().remove("local_shipping_data").apply()
                    renderAddressForm(billing, shipping)
                }

                is Result.Failure -> {

                }

                else -> {}
            }

        }

        // Re-renders with drafts when they exist, otherwise with the last known fields.
        sharedViewModel.isBusy.observe(viewLifecycleOwner) {

            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localBillingData = ApiData.instance!!.getLocalBillingData(requireContext())

            if(localBillingData==null){
                localBillingData = this.billing

            }

            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localShippingData = ApiData.instance!!.getLocalShippingData(requireContext())

            if(localShippingData==null){
                localShippingData = this.shipping

            }

            renderAddressForm(localBillingData, localShippingData)
        }

        // Same fallback as isBusy: drafts first, then the fields.
        sharedViewModel.isReady.observe(viewLifecycleOwner) {

            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localBillingData = ApiData.instance!!.getLocalBillingData(requireContext())

            if(localBillingData==null){
                localBillingData = this.billing

            }

            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            var localShippingData = ApiData.instance!!.getLocalShippingData(requireContext())

            if(localShippingData==null){
                localShippingData = this.shipping

            }

            renderAddressForm(localBillingData, localShippingData)
        }

        // The form is still rendered, but it is hidden behind the no-internet image until
        // showContent runs.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showNoInternet()
        }
    }

    override fun getViewModelClass() = AddressViewModel::class.java


    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddressBinding.inflate(inflater, container, false)

    override fun requireApplication(): Application {
        return requireActivity().application
    }

    /**
     * The repository is built from the shared API client through ServiceLocator.
     */
    override fun createPresenter(): BaseRepository {
        return SubscriptionRepository(ServiceLocator.create(apiClient) as ApiService)
    }

    /**
     * Does nothing without login data. The !! throws if the profile URL is missing from
     * defaultData.
     */
    fun fetchUserProfile() {
        loginData?.let { loginData ->
            (getViewModel() as AddressViewModel).fetchUserProfile(
                url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                loginData.token_type + " " + loginData.access_token,
            )
        }
    }

    override fun showContent() {
        (getBinding() as AddressBinding).ivNoInternet.visibility = View.GONE
        (getBinding() as AddressBinding).amsComposeView.visibility = View.VISIBLE
        // Refetches the profile whenever content becomes visible again, such as after connectivity
        // returns.
        fetchUserProfile()
    }

    override fun showNoInternet() {
        (getBinding() as AddressBinding).ivNoInternet.visibility = View.VISIBLE
        (getBinding() as AddressBinding).amsComposeView.visibility = View.GONE
    }

    /**
     * Each call replaces the whole composed content, so the latest billing and shipping passed in
     * always wins.
     */
    private fun renderAddressForm(billing: Billing?, shipping: Shipping?) {
        (getBinding() as AddressBinding).amsComposeView.setContent {
            BillingShippingContent(
                billing = billing,
                shipping = shipping,
                addressFragment = this@AddressFragment
            )
        }
    }

}
