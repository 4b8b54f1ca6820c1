/*
 * Shows the user's billing and shipping addresses as cards in a Compose view and, when opened from
 * the cart, extra checkout options and a continue button. On view creation it loads cached default
 * data, settings, login data and profile from the shared ApiData instance, works out the checkout
 * flags from the account settings, and builds and saves the allowed billing and shipping country
 * lists. The first render uses cached or locally stored addresses. Later renders come from
 * observers on the activity-scoped AddressViewModel2 and from the profile request result. The
 * nested action classes open the editors, validate the form before checkout and toggle the
 * create-account choice.
 */
package app.dashboard

import app.common.navigateTo
import app.common.handleLeftButton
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
import app.result.ApiInterface as ApiService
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import app.toast.ToastFactory
import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import theme.AppTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appFontFamily
import app.utility.Utils

/**
 * The type arguments tie this screen to AddressViewModel, AddressBinding and a BaseRepository;
 * getViewModelClass, createBinding, getApp and createPresenter below supply those pieces.
 */
class AddressFragment : BaseFragment2<AddressViewModel, AddressBinding, BaseRepository>() {

    /**
     * Read from the "from_cart_screen" argument in onViewCreated. True switches the title to the
     * select-address heading, runs the checkout-option logic, shows the checkout actions through
     * showCheckoutActions, and is passed on to both editor screens.
     */
    private var fromCartScreen = false
    /**
     * Set only in the cart-screen branch, and true only for a logged-out user when guest checkout
     * and signup at checkout are both on. It is exposed as showCreateAccount and feeds the isSaved
     * value written during validation.
     */
    private var showGuestOption = false
    /**
     * Forwarded to both editors as "update_profile_in_checkout". It becomes true only for a
     * logged-in user while the update-profile-at-checkout flag is on.
     */
    private var showLoginReminder = false
    /**
     * Backs createAccount and is forwarded to the editors as "radio_default_selection". The
     * create-account row and ToggleDefaultSelectionAction flip it, and onSaveInstanceState writes
     * it under DEFAULT_FLAG.
     */
    private var showUpdateProfile = false
    /**
     * Last addresses taken from a cached or freshly fetched profile. Renders fall back to these
     * when no locally stored billing or shipping data exists, so they stay null until a profile
     * has been seen.
     */
    private var billing: Billing? = null
    private var shipping: Shipping? = null
    /**
     * Assigned first thing in onViewCreated, and reading it before that throws. It supplies the
     * account settings, the update-profile flag, the button theme and the profile endpoint URL.
     */
    lateinit var defaultData: DefaultData
    /**
     * Stays null when ApiData has no settings, and then the whole country-list computation in
     * onViewCreated is skipped.
     */
    private var settingsData: SettingsData? = null
    /**
     * Loaded only when the stored login flag is true. A non-null value is the only case in which
     * fetchUserProfile sends a request.
     */
    private var loginData: LoginData? = null
    /**
     * Scoped to the activity, so other screens of that activity share these LiveData values.
     * isLoading, isBusy and isReady trigger re-renders here, while isValid and isSaved are written
     * here.
     */
    private val sharedViewModel: AddressViewModel2 by activityViewModels()
    /**
     * These six colors are evaluated once, when the fragment object is constructed, from
     * ThemeColors.theme. A later theme switch does not change them for an existing instance.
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
    /**
     * Public aliases read by addressContent, in this order: page background, card fill, card
     * border, heading text, body text and edit-icon tint.
     */
    val backgroundColor get() = colorPrimary
    val cardColor get() = colorSecondary
    val borderColor get() = colorSurface
    val headingColor get() = colorOnSurface
    val textColor get() = colorDivider
    val iconColor get() = colorHint
    /**
     * addressContent draws the create-account row and the continue button only while this is true.
     */
    val showCheckoutActions get() = fromCartScreen
    /**
     * Inside the checkout actions, the create-account row is drawn only while this is true.
     */
    val showCreateAccount get() = showGuestOption
    /**
     * Read as the initial value of the row's remembered state, and written back on every tap. This
     * keeps the editors' "radio_default_selection" argument and the isSaved value in step with
     * what the user picked.
     */
    var createAccount: Boolean
        get() = showUpdateProfile
        set(value) {
            showUpdateProfile = value
        }

    private fun getBinding(): AddressBinding = binding

    /**
     * Each click builds a fresh action object holding this fragment and runs it at once, so the
     * editor receives the flags as they are at click time.
     */
    fun onEditBillingClick() = ShowBillingEditorAction(this).invoke()

    fun onEditShippingClick() = ShowShippingEditorAction(this).invoke()

    /**
     * The continue button passes the addresses its content was built with, not the billing and
     * shipping fields, so validation checks exactly what is on screen.
     */
    fun onContinueClick(billing: Billing?, shipping: Shipping?) = ValidateAddressFormAction(billing, shipping, this).invoke()

    /**
     * Order matters here: defaultData and settingsData must be loaded before the checkout-option
     * logic and the country lists read them, and fromCartScreen must be read before the title is
     * chosen. The first render uses cached data, and the observers registered afterwards replace
     * it as newer data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ApiData.instance is a nullable shared instance. Each access below creates it first when
        // it is null, so the !! that follows always has an object to work on.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settingsData = ApiData.instance!!.getSettingsData(requireContext())
        // The login state is the "isLoggedIn" boolean in the "CMS_SHARED_PREFERENCES" file and
        // defaults to false. Later checks read the preference again instead of reusing this local.
        val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            loginData = ApiData.instance!!.getLoginData(requireContext())

        }
        // The root background and the no-internet image both come from ThemeColors, so they follow
        // the current theme and not the six color fields above.
        getBinding().rootLayout.setBackgroundColor(
            ColorUtils.toArgb(ThemeColors.getSurfaceVariantColor())
        )
        getBinding().ivNoInternet.setImageResource(ThemeColors.getNoInternetImageRes())

        // With no arguments bundle, or a bundle without the key, fromCartScreen stays false
        // because getBoolean defaults to false.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }

        getBinding().titleBar.apply {
            if (fromCartScreen) {
                setTitleBarHeading(getString(R.string.select_address))
            } else {
                setTitleBarHeading(getString(R.string.address))
            }

            setLeftButton(AMSTitleBar.LeftButton.BACK)

            // Only the back button has behaviour, handed to handleLeftButton with this fragment.
            // The other callbacks are required by TitleBarListener and do nothing.
            setTitleBarListener(object :TitleBarListener{
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                    handleLeftButton(button, this@AddressFragment)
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
        // Checkout options are worked out only when the screen is opened from the cart. Otherwise
        // showGuestOption, showLoginReminder and showUpdateProfile keep the values they already
        // hold.
        if (fromCartScreen) {

            // Each setting's id selects one of three flags, which becomes true only when its value
            // is exactly "yes". A missing list or missing entry leaves the flag false, and if an
            // id repeats, the last entry wins.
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


            // Only the case with signup at checkout on and guest checkout off gives 1, whatever
            // the reminder flag is. For example, reminder on, guest off, signup on gives 1, while
            // reminder on, guest on, signup off gives 0. Every other combination gives 0.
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
            // True only for a logged-out user when type is 1, that is, when signup at checkout is
            // on and guest checkout is off. The result is published to the shared view model's
            // isValid.
            val showGuestCheckBoxes = !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false) && type != 0
            sharedViewModel.isValid.value = showGuestCheckBoxes

            // A null link in this chain gives false. The flag is true only when
            // the stored value is exactly 1.
            val updateProfileAtCheckout = defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let { it == 1 } ?: false

            // For a logged-out user with guest signup, the guest option and create-account are on.
            // For a logged-in user with guest signup, the reminder and update-profile flags are on
            // only if the update-profile flag is set. With only the update-profile flag, both are
            // on when logged in and all are off when logged out. With neither, the guest option
            // and reminder are cleared.
            if (isGuestSignupAllowed || updateProfileAtCheckout) {


                if (isGuestSignupAllowed) {
                    if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        showGuestOption = true
                        showLoginReminder = false
                        // isGuestSignupAllowed already requires this flag, so the value here is
                        // true and the create-account choice starts out selected.
                        showUpdateProfile = isGuestCheckoutSignupCreateAccount
                    }else{
                        showGuestOption = false
                        showLoginReminder = false
                        showUpdateProfile = false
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
                // showUpdateProfile is not touched in this branch, so it keeps whatever value it
                // already had.
                showGuestOption = false
                showLoginReminder = false
            }
        }


        if(ApiData.instance==null){
            ApiData.instance = ApiData()
        }
        // Holds the profile cached by an earlier successful fetch, or null when none has been
        // saved. It decides which addresses the first render uses.
        val savedUserProfileData = ApiData.instance!!.getUserProfileData(requireContext())

        // When login data was loaded, a fresh profile request starts here. Its result arrives
        // later through the userProfile observer, which re-renders and re-caches the profile.
        if(loginData!=null){
            fetchUserProfile()
        }

        // A logged-out user with no cached profile sees the locally stored addresses, or the
        // fields when nothing is stored. Everyone else gets the cached profile's addresses, which
        // are null for a logged-in user whose profile is not cached yet, so the cards render empty
        // until the fetch succeeds.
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
            // Copying the profile addresses into the fields makes them the fallback for the
            // renders triggered later by isBusy and isReady.
            billing = savedUserProfileData?.billing
            shipping = savedUserProfileData?.shipping

            renderAddressForm(savedUserProfileData?.billing, savedUserProfileData?.shipping)
        }

        // LiveData hands an observer its current value on registration, if it has one, so this can
        // run right away. Locally stored addresses win over the cached profile. Nothing is
        // rendered when no profile is cached.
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
                    // The field is refreshed from the profile only when no local copy exists, so
                    // later isBusy and isReady renders fall back to the profile's address.
                    this.billing = userProfileData.billing

                }

                if(ApiData.instance==null){
                    ApiData.instance = ApiData()
                }
                var localShippingData = ApiData.instance!!.getLocalShippingData(requireContext())

                if(localShippingData==null){
                    this.shipping = userProfileData.shipping

                }
                // These locals shadow the fields. Each address is rendered from its local copy
                // when one exists, otherwise from the cached profile.
                val billing = localBillingData ?: userProfileData.billing
                val shipping = localShippingData ?: userProfileData.shipping



                renderAddressForm(billing,shipping)


            }
        }

        // Turns the store's country settings into the allowed billing and shipping country lists,
        // and saves both through ApiData.
        settingsData?.let { settings ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // This copy is changed in place below by "all_except". Shipping picks from the
            // unfiltered list, so "all" gets every country.
            val allCountriesDataList = ApiData.instance!!.getAllCountries(requireContext()) as ArrayList<CountryDataItem>
            val newCountriesDataList = ArrayList(allCountriesDataList)
            val billingData = ArrayList<CountryDataItem>()

            // Calculate billing countries
            val allowedCountries = settings.filter { it.id == "woocommerce_allowed_countries" }
            // Receives a single country code when the all-except or specific setting is stored as
            // a plain string instead of a list.
            var allowedCountryData = ""

            // When there is no allowed-countries setting at all, every country is allowed for
            // billing.
            if (allowedCountries.isNotEmpty()) {
                // The value is compared through toString. A value matching none of the three cases
                // adds nothing, so the billing list is saved empty.
                when (allowedCountries.first().value.toString()) {
                    "all" -> {
                        // Keep all countries
                        billingData.addAll(newCountriesDataList)
                    }

                    "all_except" -> {
                        // In list form every listed code is removed, and in string form the one
                        // matching code is removed. For example, ["AA","BB"] drops both countries.
                        // If the all-except setting itself is missing, nothing is added and
                        // billing ends up empty.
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
                            if (allExceptionCountries.isNotEmpty()) {
                                for (item in allExceptionCountries) {
                                    newCountriesDataList.removeAll { it.code == item }
                                }
                            } else {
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
                        // Countries are added in the order of the full country list, not in the
                        // setting's order. The break adds each country at most once, even if a
                        // code is listed twice.
                        if (specificCountryData.isNotEmpty()) {
                            for (allItem in newCountriesDataList) {
                                for (specific in specificCountryData) {
                                    if (allItem.code == specific) {
                                        billingData.add(allItem)
                                        break
                                    }
                                }
                            }
                        } else {
                            // In string form, only the country whose code equals that string is
                            // kept.
                            billingData.addAll(newCountriesDataList.filter { it.code == allowedCountryData })
                        }
                    }
                }
            } else {
                billingData.addAll(newCountriesDataList)
            }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The billing list is saved before the shipping list is built, because some shipping
            // cases copy it.
            ApiData.instance!!.saveBillingCountries(requireContext(), billingData)

            val shippingData = ArrayList<CountryDataItem>()

            // Calculate shipping countries
            val shippingCountries =
                settings.filter { it.id == "woocommerce_ship_to_countries" }
            // True only when shipping is set to "disabled". In that case shippingData stays empty,
            // and the flag is copied to ApiData.instance.hasLoaded below.
            var hasShippingCountries = false
            if (shippingCountries.isNotEmpty()) {
                val value = shippingCountries.first().value
                // An empty-string value is handled like a missing setting: shipping reuses the
                // billing list.
                if (value != "") {
                    // The raw value is matched here. "all" and "specific" pick from the unfiltered
                    // list, so billing restrictions do not apply to them. Any unrecognised value
                    // copies the billing list.
                    when (value) {
                        "all" -> {
                            shippingData.addAll(allCountriesDataList)
                        }

                        "disabled" -> {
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

                                for (item in allCountriesDataList) {
                                    for (specific in specificCountryData) {
                                        if (item.code == specific) {
                                            shippingData.add(item)
                                            break
                                        }
                                    }
                                }
                            } else {
                                shippingData.addAll(allCountriesDataList.filter { it.code == allowedCountryData })
                            }
                        }

                        else -> {
                            shippingData.addAll(billingData)
                        }
                    }


                } else {
                    shippingData.addAll(billingData)
                }

            } else {
                shippingData.addAll(billingData)

            }
            if (ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            // The disabled-shipping result is stored on the shared ApiData instance next to the
            // saved shipping list.
            ApiData.instance!!.hasLoaded= hasShippingCountries
            if(ApiData.instance==null){
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveShippingCountries(requireContext(), shippingData)

        }

        // Only a successful result changes anything. The profile is cached as JSON, becomes the
        // new fallback in the fields, and the two locally stored address entries are removed
        // before rendering. Failure and other states leave the screen as it is.
        getViewModel().userProfile.observe(viewLifecycleOwner) {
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
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().remove("local_billing_data").apply()
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().remove("local_shipping_data").apply()
                    renderAddressForm(billing, shipping)
                }

                is Result.Failure -> {

                }

                else -> {}
            }

        }

        // Renders the locally stored addresses, falling back for each address separately to the
        // fields. Unlike isLoading, this renders even when no profile is cached.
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

        // Same re-render as the isBusy observer, triggered by a different shared signal.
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

        // With no network the compose view is hidden behind the no-internet image. showContent
        // reverses this and retries the profile fetch.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showNoInternet()
        }
    }

    override fun getViewModelClass() = AddressViewModel::class.java


    /**
     * The view is inflated without attaching it to the container, because the fragment framework
     * adds the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddressBinding.inflate(inflater, container, false)

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * The service created from apiClient is cast to ApiService, so any other type throws
     * ClassCastException here.
     */
    override fun createPresenter(): BaseRepository {
        return SubscriptionRepository(ServiceLocator.create(apiClient) as ApiService)
    }

    /**
     * Does nothing without login data. The URL comes from defaultData and is forced with !!, so a
     * missing profile endpoint throws NullPointerException. The header value is the token type, a
     * space, then the access token, for example "Bearer abc".
     */
    fun fetchUserProfile() {
        loginData?.let { loginData ->
            getViewModel().fetchUserProfile(
                url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                loginData.token_type + " " + loginData.access_token,
            )
        }
    }

    /**
     * Besides swapping the views back, this requests the profile again, which only goes out when
     * loginData is set.
     */
    override fun showContent() {
        getBinding().ivNoInternet.visibility = View.GONE
        getBinding().amsComposeView.visibility = View.VISIBLE
        fetchUserProfile()
    }

    override fun showNoInternet() {
        getBinding().ivNoInternet.visibility = View.VISIBLE
        getBinding().amsComposeView.visibility = View.GONE
    }

    /**
     * Each call gives the compose view new content built from exactly the addresses passed in.
     * Every observer above funnels its result through here.
     */
    private fun renderAddressForm(billing: Billing?, shipping: Shipping?) {
        getBinding().amsComposeView.setContent {
            BillingShippingContent(
                billing = billing,
                shipping = shipping,
                addressFragment = this@AddressFragment
            )
        }
    }

   /**
    * Only the create-account choice is written to the saved state.
    */
   override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DEFAULT_FLAG, showUpdateProfile)
    }

    /**
     * Opens the billing editor with the fragment's current checkout flags read at click time, and
     * always with edit mode on.
     */
    class ShowBillingEditorAction(private val fragment: AddressFragment) : () -> Unit {
        override fun invoke() {
            val billingFragment = BillingDetailsFragment()
            val bundle = Bundle().apply {
                putBoolean("from_cart_screen", fragment.fromCartScreen)
                putBoolean("update_profile_in_checkout", fragment.showLoginReminder)
                putBoolean("radio_default_selection", fragment.showUpdateProfile)
                putBoolean("is_edit_address", true)
            }
            billingFragment.arguments = bundle
            fragment.navigateTo(billingFragment)
        }
    }

    /**
     * Builds the same four arguments as the billing action but opens the shipping editor instead.
     */
    class ShowShippingEditorAction(private val fragment: AddressFragment) : () -> Unit {
        override fun invoke() {
            val shippingFragment = ShippingDetailsFragment()
            val bundle = Bundle().apply {
                putBoolean("from_cart_screen", fragment.fromCartScreen)
                putBoolean("update_profile_in_checkout", fragment.showLoginReminder)
                putBoolean("radio_default_selection", fragment.showUpdateProfile)
                putBoolean("is_edit_address", true)
            }
            shippingFragment.arguments = bundle
            fragment.navigateTo(shippingFragment)
        }
    }

    /**
     * Checks the billing fields in this order: first name, last name, email, phone, country,
     * address, city, state, postcode. It then checks the shipping fields in the same order, minus
     * email and phone. The first null or empty field shows an error toast and stops. A null
     * billing passes without checking shipping, and a null shipping passes once billing is
     * complete.
     */
    class ValidateAddressFormAction(
        private val billing: Billing?,
        private val shipping: Shipping?,
        private val fragment: AddressFragment
    ) : () -> Unit {
        override fun invoke() {
            when {
                billing != null -> when {
                    billing.first_name.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.first_name)
                        ).show()
                        false
                    }

                    billing.last_name.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.last_name)
                        ).show()
                        false
                    }

                    billing.email.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.email_empty)
                        ).show()
                        false
                    }

                    billing.phone.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.enter_phonenumber)
                        ).show()
                        false
                    }

                    billing.country.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.billing_country)
                        ).show()
                        false
                    }

                    billing.address_1.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.billing_address)
                        ).show()
                        false
                    }

                    billing.city.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.blilling_city)
                        ).show()
                        false
                    }

                    billing.state.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.billing_state)
                        ).show()
                        false
                    }

                    billing.postcode.isNullOrEmpty() -> {
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.billing_zipcode)
                        ).show()
                        false
                    }

                    else -> when {
                        shipping != null -> when {
                            shipping.first_name.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.first_name)
                                ).show()
                                false
                            }

                            shipping.last_name.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.last_name)
                                ).show()
                                false
                            }

                            shipping.country.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.shipping_country)
                                ).show()
                                false
                            }

                            shipping.address_1.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.enter_shipping_address)
                                ).show()
                                false
                            }

                            shipping.city.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.shipping_city)
                                ).show()
                                false
                            }

                            shipping.state.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.shipping_state)
                                ).show()
                                false
                            }

                            shipping.postcode.isNullOrEmpty() -> {
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.billing_zipcode)
                                ).show()
                                false
                            }

                            else -> true
                        }

                        else -> true
                    }
                }

                else -> true
            }.let { isValid ->
                fragment.sharedViewModel.isSaved.value =
                    fragment.showGuestOption && fragment.showUpdateProfile
                // isSaved has just been written in both outcomes: true only when the guest option
                // is shown and create-account is selected. Navigation to the additional-fields
                // screen happens only when every check passed.
                if (isValid) {
                    fragment.navigateTo(CheckoutAdditionalFieldsFragment())
                }
            }
        }
    }

    /**
     * Flips showUpdateProfile and copies the new value into the given Compose state, so any
     * composable reading that state redraws.
     */
    class ToggleDefaultSelectionAction(
        private val fragment: AddressFragment,
        private val state: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            fragment.showUpdateProfile = !fragment.showUpdateProfile
            state.value = fragment.showUpdateProfile
        }
    }

    companion object {
        /**
         * Bundle key used by onSaveInstanceState for showUpdateProfile.
         */
        private const val DEFAULT_FLAG = "DefaultSelection"
    }
}

/**
 * Billing and shipping address cards; in checkout mode also the create-account option
 * and the continue button.
 */
internal fun AddressFragment.addressContent(
    billing: Billing?,
    shipping: Shipping?
): @Composable () -> Unit = {
    Column(modifier = Modifier.background(backgroundColor)) {
        // The billing card holds a heading with an edit icon, then the name, company, email, phone
        // and one joined address line, each shown only when non-empty. A null billing leaves just
        // the heading.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 0.dp)
                .background(cardColor, RoundedCornerShape(10.dp))
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = getString(R.string.billing),
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 0.dp).weight(1f),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily()
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier.clickable { onEditBillingClick() },
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
                Column(modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)) {
                    Column {
                        if (billing != null) {
                            // First and last name are joined by one space, and either is used
                            // alone when the other is empty. When both are empty, no name row is
                            // drawn.
                            val name = if (billing.first_name.isNotEmpty()) {
                                if (billing.last_name.isNotEmpty()) {
                                    billing.first_name + " " + billing.last_name
                                } else {
                                    billing.first_name
                                }
                            } else if (billing.last_name.isNotEmpty()) {
                                billing.last_name
                            } else {
                                ""
                            }
                            if (name.isNotEmpty()) {
                                Text(
                                    text = name,
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (billing.company.isNotEmpty()) {
                                Text(
                                    text = billing.company,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (billing.email.isNotEmpty()) {
                                Text(
                                    text = billing.email,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (billing.phone.isNotEmpty()) {
                                Text(
                                    text = billing.phone,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (Utils.hasAnyValue(
                                    billing.address_1,
                                    billing.address_2,
                                    billing.city,
                                    billing.state,
                                    billing.country,
                                    billing.postcode
                                )
                            ) {
                                // The parts are joined with ", " in this order: address 1, address
                                // 2, city, state, country, postcode. For example, address 1 empty,
                                // city "Town" and postcode "12345" build ", Town, 12345", and the
                                // leading separator is stripped to give "Town, 12345".
                                var address = ""
                                if (billing.address_1.isNotEmpty()) {
                                    address += billing.address_1
                                }
                                if (billing.address_2.isNotEmpty()) {
                                    address = "$address, ${billing.address_2}"
                                }
                                if (billing.city.isNotEmpty()) {
                                    address = "$address, ${billing.city}"
                                }
                                var country = billing.country
                                var state = billing.state
                                // Replace the stored codes with the country and state names
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                // Codes are matched against ApiData's country list, ignoring case.
                                // The first matching country supplies the display name, and its
                                // states are searched the same way. A code with no match is shown
                                // as stored.
                                val countries = ApiData.instance!!.getCountryList(requireContext())
                                val matchedCountries = countries.filter {
                                    it.code.equals(billing.country, ignoreCase = true)
                                }
                                if (matchedCountries.isNotEmpty()) {
                                    val countryItem = matchedCountries.first()
                                    country = countryItem.name
                                    val matchedStates = countryItem.states.filter {
                                        it.code.equals(billing.state, ignoreCase = true)
                                    }
                                    if (matchedStates.isNotEmpty()) {
                                        state = matchedStates.first().name
                                    }
                                }
                                // Whether a part is included depends on the stored code being
                                // non-empty. The text shown is the looked-up name when one
                                // matched.
                                if (billing.state.isNotEmpty()) {
                                    address = "$address, $state"
                                }
                                if (billing.country.isNotEmpty()) {
                                    address = "$address, $country"
                                }
                                if (billing.postcode.isNotEmpty()) {
                                    address = "$address, ${billing.postcode}"
                                }
                                if (address.startsWith(", ")) {
                                    address = address.replaceFirst(", ", "")
                                }
                                if (address.isNotEmpty()) {
                                    Text(
                                        text = address,
                                        modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 2.dp),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = appFontFamily()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The shipping card mirrors the billing card but has no email or phone rows, and it sits
        // 9dp below the billing card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 9.dp, 16.dp, 0.dp)
                .background(cardColor, RoundedCornerShape(10.dp))
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = getString(R.string.shipping),
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 0.dp).weight(1f),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily()
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier.clickable { onEditShippingClick() },
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
                Column(modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)) {
                    Column {
                        if (shipping != null) {
                            val name = if (shipping.first_name.isNotEmpty()) {
                                if (shipping.last_name.isNotEmpty()) {
                                    shipping.first_name + " " + shipping.last_name
                                } else {
                                    shipping.first_name
                                }
                            } else if (shipping.last_name.isNotEmpty()) {
                                shipping.last_name
                            } else {
                                ""
                            }
                            if (name.isNotEmpty()) {
                                Text(
                                    text = name,
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (shipping.company.isNotEmpty()) {
                                Text(
                                    text = shipping.company,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (Utils.hasAnyValue(
                                    shipping.address_1,
                                    shipping.address_2,
                                    shipping.city,
                                    shipping.state,
                                    shipping.country,
                                    shipping.postcode
                                )
                            ) {
                                var address = ""
                                if (shipping.address_1.isNotEmpty()) {
                                    address += shipping.address_1
                                }
                                if (shipping.address_2.isNotEmpty()) {
                                    address = "$address, ${shipping.address_2}"
                                }
                                if (shipping.city.isNotEmpty()) {
                                    address = "$address, ${shipping.city}"
                                }
                                // Same case-insensitive lookup as the billing card, turning the
                                // stored shipping codes into display names where they match.
                                var country = shipping.country
                                var state = shipping.state
                                // Replace the stored codes with the country and state names
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                val countries = ApiData.instance!!.getCountryList(requireContext())
                                val matchedCountries = countries.filter {
                                    it.code.equals(shipping.country, ignoreCase = true)
                                }
                                if (matchedCountries.isNotEmpty()) {
                                    val countryItem = matchedCountries.first()
                                    country = countryItem.name
                                    val matchedStates = countryItem.states.filter {
                                        it.code.equals(shipping.state, ignoreCase = true)
                                    }
                                    if (matchedStates.isNotEmpty()) {
                                        state = matchedStates.first().name
                                    }
                                }
                                if (shipping.state.isNotEmpty()) {
                                    address = "$address, $state"
                                }
                                if (shipping.country.isNotEmpty()) {
                                    address = "$address, $country"
                                }
                                if (shipping.postcode.isNotEmpty()) {
                                    address = "$address, ${shipping.postcode}"
                                }
                                if (address.startsWith(", ")) {
                                    address = address.replaceFirst(", ", "")
                                }
                                if (address.isNotEmpty()) {
                                    Text(
                                        text = address,
                                        modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 2.dp),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = appFontFamily()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Drawn only when the screen was opened from the cart: the optional create-account row and
        // the continue button.
        if (showCheckoutActions) {
            // Seeded from createAccount on first composition. Each tap flips this state and writes
            // it back, so the radio image and showUpdateProfile stay in step.
            var createAccountChecked by remember { mutableStateOf(createAccount) }
            if (showCreateAccount) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 9.dp, 16.dp, 0.dp)
                        .background(cardColor, RoundedCornerShape(10.dp))
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            createAccountChecked = !createAccountChecked
                            createAccount = createAccountChecked
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(
                            if (createAccountChecked) R.drawable.ic_radio_checked_2
                            else R.drawable.ic_radio_unchecked
                        ),
                        contentDescription = "",
                        modifier = Modifier.padding(10.dp, 20.dp).size(20.dp)
                    )
                    Text(
                        text = getString(R.string.createAccount),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily()
                    )
                }
            }

            // The first theme color, or null when the list is missing, is passed to resolveColor
            // together with the two button-text defaults.
            val colorList = AppTheme.current().colors
            val buttonTextColor = ThemeColors.resolveColor(
                ThemeColors.buttonTextDefault,
                ThemeColors.buttonTextFallback,
                colorList?.get(0)
            )
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily()
            )
            // The gradient is null when any link in the theme chain is missing.
            // ThemeColors.buttonBrush receives it together with the solid color and builds the
            // brush.
            val buttonGradient = defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                ColorUtils.toColorModel(it)
            }
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                ComposeColor(Color.parseColor(it))
            }
            val buttonBrush = ThemeColors.buttonBrush(buttonGradient, buttonColor)
            // Tapping runs ValidateAddressFormAction with the billing and shipping this content
            // was built from.
            Box(
                modifier = Modifier
                    .padding(16.dp, 20.dp)
                    .fillMaxWidth()
                    .background(buttonBrush, RoundedCornerShape(6.dp))
                    .clickable { onContinueClick(billing, shipping) }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                Text(
                    text = getString(R.string.continue_),
                    modifier = Modifier.align(Alignment.Center).padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
