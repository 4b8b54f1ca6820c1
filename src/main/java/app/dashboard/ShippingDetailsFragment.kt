/*
 * Shipping-address screen that reads cached defaults, login data and the country list when its
 * view is created, then hands its Compose area to AddressContent. saveShippingDetails builds a
 * Shipping value, either from typed fields (country and state names mapped to codes) or from
 * stored billing data. It then either posts that value as a profile update through the view model
 * or saves it locally and moves on. The userProfile observer closes the posting path by caching
 * the returned profile or showing the error. onViewCreated must run before saveShippingDetails,
 * since the lateinit fields it reads are only set there.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.openFragment
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.common.BaseFragment
import app.common.BaseRepository
import app.databinding.ShippingDetailsBinding
import logging.AppLogger
import app.network.ServiceLocator
import app.repository.ShippingRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.toast.ToastFactory
import app.ui3.TitleBarListener
import app.util.ViewUtils
import app.viewmodel.AddressViewModel2
import app.viewmodel.ShippingViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.obvomex.wordpress.network.response.ErrorBody
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson

class ShippingDetailsFragment : BaseFragment<ShippingDetailsBinding, ShippingViewModel, BaseRepository>() {

    /**
     * Applied as the root layout background in onViewCreated.
     */
    val backgroundColor = ThemeColors.onSurfaceColor
    val themeColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray161

    /**
     * These colours are picked once, when the fragment is constructed, so a later theme switch
     * does not change them for this instance.
     */
    val primaryGradient: Color    = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)
    val secondaryGradient: Color  = ThemeColors.pickByTheme(ThemeColors.gray128  , ThemeColors.gray161)
    val accentGradient: Color     = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.black)
    val surfaceColor: Color       = ThemeColors.onSurfaceColor
    val dividerColor: Color       = ThemeColors.pickByTheme(ThemeColors.gray65, ThemeColors.gray222)
    val highlightColor: Color     = ThemeColors.pickByTheme(ThemeColors.black, ThemeColors.white)

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShippingDetailsBinding {
        return ShippingDetailsBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BaseRepository {
        // The repository talks to the API interface that ServiceLocator builds from apiClient.
        return ShippingRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<ShippingViewModel> {
        return ShippingViewModel::class.java
    }

    private fun requireBinding(): ShippingDetailsBinding = binding

    private fun requireViewModel(): ShippingViewModel = viewModel

    /**
     * showContent and showNoInternet are mirror images: exactly one of the compose view and the
     * no-internet image is visible.
     */
    override fun showContent() {
        requireBinding().ivNoInternet.visibility = View.GONE
        requireBinding().amsComposeView.visibility = View.VISIBLE
    }

    override fun showNoInternet() {
        requireBinding().ivNoInternet.visibility = View.VISIBLE
        requireBinding().amsComposeView.visibility = View.GONE
    }

    /**
     * Set in onViewCreated; submitShippingUpdate reads its profile endpoint from here.
     */
    lateinit var defaultData : DefaultData
    /**
     * Null when no login data is cached; submitShippingUpdate then does nothing.
     */
    private var loginData: LoginData? = null

    private var fromCartScreen = false
    /**
     * Assigned only inside saveShippingDetails. Reading it before any assignment throws, so both
     * submit paths are reached only after the isInitialized check.
     */
    private lateinit var shippingDetails: Shipping

    val sharedViewModel: AddressViewModel2 by activityViewModels()
    /**
     * True means the typed form values are used; false means the address is copied from billing
     * data.
     */
    var manualShipping = true
    var updateProfileInCheckout = false
    /**
     * Only consulted when coming from the cart with a logged-in user: true posts a profile update,
     * false saves locally and navigates.
     */
    var radioDefaultSelection = false
    /**
     * Decides whether saving opens AddressFragment (false) or returns through the activity (true).
     */
    private var isEditAddress = false

    /**
     * Used by saveShippingDetails to turn typed country and state names into codes.
     */
    lateinit var mainCountriesList : ArrayList<CountryDataItem>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        loginData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())

        ApiData.ApiDataHolder.instance.getSettingsData(requireContext())

        // Missing keys read as false, so a fragment opened without arguments behaves as a plain,
        // non-cart, non-edit visit.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
            updateProfileInCheckout = it.getBoolean("update_profile_in_checkout")
            radioDefaultSelection = it.getBoolean("radio_default_selection")
            isEditAddress = it.getBoolean("is_edit_address")
        }

        // The View API needs an ARGB int rather than a Compose Color.
        val color = backgroundColor.toArgb()
        requireBinding().rootLayout.setBackgroundColor(color)

        requireBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        requireBinding().amsTitleBar.setTitleBarHeading(getString(R.string.shipping))
        requireBinding().amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(left: AMSTitleBar.LeftButton) {
                handleLeftButton(left, this@ShippingDetailsFragment)
            }
            override fun onCrossClick() {}
            override fun onRightButtonClick(right: AMSTitleBar.RightButton) {}
            override fun onHamburgerClick() {}
            override fun onSearchTextChanged(textValue: String) {}
        })

        mainCountriesList = ApiData.ApiDataHolder.instance.getAllCountries(requireContext()) as ArrayList

        // Bound to viewLifecycleOwner, so it stops when the view is destroyed; it receives the
        // results of updateProfilePost.
        requireViewModel().userProfile.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> {
                    requireBinding().progressBar.visibility = View.GONE
                    ToastFactory.makeToast(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()

                    // The returned profile is cached as Gson JSON, so later reads of
                    // getUserProfileData see the updated shipping address.
                    ApiData.ApiDataHolder.instance.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                    sharedViewModel.isLoading.value = true
                    (requireActivity() as HomeActivity).replaceFragment(this@ShippingDetailsFragment)
                }
                is Result.Failure -> {
                    requireBinding().progressBar.visibility = View.GONE
                    val err: ErrorBody? = result.errorBody
                    ToastFactory.error(requireContext(), err?.message.toString()).show()
                }
                else -> {}
            }
        })

        // AddressContent receives this fragment, so its UI can call back into the public save
        // methods.
        requireBinding().amsComposeView.setContent {
            AddressContent(this@ShippingDetailsFragment).renderContent()
        }
    }

    /**
     * Posts the current shippingDetails as a profile update. The token joins type and value, e.g.
     * "Bearer abc123", and the body is the map {"shipping": shippingDetails}. The spinner shown
     * here is hidden by the userProfile observer.
     */
    fun submitShippingUpdate() {
        loginData?.let {
            requireBinding().progressBar.visibility = View.VISIBLE

            val updateEndPoint =
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val token = "${it.token_type} ${it.access_token}"

            val userShipping: MutableMap<String, Any> =
                HashMap()
            userShipping["shipping"] = shippingDetails

            requireViewModel().updateProfilePost(updateEndPoint, token, userShipping)
        }
    }

    /**
     * Saves the shipping address locally and, when no local billing exists yet, seeds it from the
     * cached profile's billing so both addresses are present. It then either opens
     * AddressFragment, passing the cart flag along, or signals isReady and returns.
     */
    fun saveAddressAndNavigate() {
        ApiData.ApiDataHolder.instance.saveLocalShippingData(requireContext(), shippingDetails)
        if (ApiData.ApiDataHolder.instance.getLocalBillingData(requireContext()) == null) {
            ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())?.billing?.let { data ->
                ApiData.ApiDataHolder.instance.saveLocalBillingData(requireContext(), data)
            }
        }
        if (!isEditAddress) {
            val bundle = Bundle().apply {
                putBoolean("from_cart_screen", fromCartScreen)
            }
            val fragment = AddressFragment().apply {
                arguments = bundle
            }
            openFragment(fragment)
        } else {
            sharedViewModel.isReady.value = true
            (requireActivity() as HomeActivity).replaceFragment(this)
        }
    }

    /**
     * Builds shippingDetails, then picks the next step from the cart flag, login state and
     * radioDefaultSelection.
     */
    fun saveShippingDetails(
        firstName: String,
        lastName: String,
        companyName: String,
        country: String,
        address1: String,
        address2: String,
        city: String,
        state: String,
        zipCode: String
    ) {
        if (manualShipping) {
            var countryCode = country
            var stateCode = state

            // Country and state names entered by hand are mapped to their codes when known
            val selectedCountry = mainCountriesList.filter { it.name.equals(country, true) }

            if (!selectedCountry.isNullOrEmpty()) {
                // single() throws if two countries share the same name; with no match, the typed
                // text is kept as the code.
                val selectedCountryDetails = selectedCountry.single()
                countryCode = selectedCountryDetails.code
                val statesList = selectedCountryDetails.states
                val statesListNew = statesList.filter { it.name.equals(state, true) }

                // With no matching state the typed state text is sent unchanged, e.g. for
                // countries whose list has no states.
                if (!statesListNew.isNullOrEmpty()) {
                    val stateObj = statesListNew.single()
                    stateCode = stateObj.code
                }
            }

            // Arguments are positional: address1, address2, city, company, country, first name,
            // last name, postcode, state.
            shippingDetails = Shipping(
                address1,
                address2,
                city,
                companyName,
                countryCode,
                firstName,
                lastName,
                zipCode,
                stateCode
            )
        } else {
            // A logged-in user outside the cart flow copies billing from the cached profile; if
            // that profile or its billing is missing, nothing is assigned.
            if (loginData != null && !fromCartScreen) {
                ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())?.billing?.let {
                    shippingDetails = Shipping(
                        it.address_1,
                        it.address_2,
                        it.city,
                        it.company,
                        it.country,
                        it.first_name,
                        it.last_name,
                        it.postcode,
                        it.state
                    )
                }
            } else {
                // Locally saved billing wins, and the profile's billing is the fallback.
                var billing = ApiData.ApiDataHolder.instance.getLocalBillingData(requireContext())
                if (billing == null) {
                    billing = ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())?.billing
                }

                billing?.let {
                    shippingDetails = Shipping(
                        it.address_1,
                        it.address_2,
                        it.city,
                        it.company,
                        it.country,
                        it.first_name,
                        it.last_name,
                        it.postcode,
                        it.state
                    )
                }
            }
        }

        // Once assigned by an earlier call, the field stays initialized, so a later call whose
        // branch assigns nothing reuses the previous address instead of showing the error.
        if (::shippingDetails.isInitialized) {
            AppLogger.log(ShippingDetailsFragment::class.java.name, "shipping details are --------------- $shippingDetails")
            // From the cart: a logged-in user with radioDefaultSelection posts an update, and
            // every other cart case saves locally. Outside the cart the address is always posted.
            if (fromCartScreen) {
                val context = requireContext()
                val preferences =
                    context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                // Login state comes from shared preferences and defaults to false when the key is
                // absent.
                val isLoggedIn = preferences.getBoolean("isLoggedIn", false)
                if (isLoggedIn) {
                    if (radioDefaultSelection) {
                        submitShippingUpdate()
                    } else {
                        saveAddressAndNavigate()
                    }
                } else {
                    saveAddressAndNavigate()
                }
            } else {
                submitShippingUpdate()
            }
        } else {
            ViewUtils.showMessage(this, getString(R.string.some_error_occured))
        }
    }
}
