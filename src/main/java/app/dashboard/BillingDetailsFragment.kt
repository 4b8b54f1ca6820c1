/*
 * Hosts a Compose billing-address form for the signed-in user, driven by CountryPickerContent,
 * which receives this fragment and calls back into it. onViewCreated reads navigation flags from
 * the arguments, loads cached default, settings, login and country data, sets up the title bar,
 * and then mounts the Compose content. The form has two paths. saveBillingAndNavigate stores
 * billing locally and moves to the next screen. submitBillingDetails sends billing to the profile
 * endpoint, and the userProfile observer then reports the result and replaces this fragment. In
 * both paths, ApiDataHolder.useBillingAsShipping decides whether the billing values are also used
 * as the shipping address.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.navigateTo
import app.toast.ToastFactory
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.common.BaseFragment
import app.common.BaseRepository
import selbetra.BillingDetailsBinding
import app.repository.ApiBackedRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import app.viewmodel.AddressViewModel2
import app.viewmodel.UserProfileViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson
import app.network.ServiceLocator

class BillingDetailsFragment : BaseFragment<BillingDetailsBinding, UserProfileViewModel, BaseRepository>() {

    /**
     * Assigned in onViewCreated; submitBillingDetails reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * When null, submitBillingDetails does nothing at all: no progress bar and no request.
     */
    private var loginData: LoginData? = null
    /**
     * May stay null if nothing is cached; readers go through mainCountriesList.
     */
    private var countries: ArrayList<CountryDataItem>? = null
    var fromCartScreen: Boolean = false

    var settingsData: SettingsData? = null
    /**
     * Comes from the arguments and is exposed to the Compose content only through
     * isBillingFormVisible.
     */
    private var updateProfileInCheckout: Boolean = false
    var radioDefaultSelection = false
    /**
     * Set from the arguments; in saveBillingAndNavigate it makes the fragment return through
     * replaceFragment instead of moving on to the shipping or address screen.
     */
    private var isEditAddress = false
    /**
     * Scoped to the activity, so the flags set here are seen by other fragments of the same
     * HomeActivity.
     */
    val sharedViewModel: AddressViewModel2 by activityViewModels()

    /**
     * The colours are read once, when the fragment is constructed, so a theme switch afterwards is
     * not reflected until a new instance is made.
     */
    val backgroundColor: Color = ThemeColors.onSurfaceColor

    /**
     * Dark theme uses gray128; any other mode uses gray161.
     */
    private val accentColor: Color = if (ThemeColors.theme == ThemeMode.DARK)
        ThemeColors.gray128
    else
        ThemeColors.gray161

    val borderColor: Color = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)

    val textColor: Color = ThemeColors.pickByTheme(ThemeColors.gray128, ThemeColors.gray161)

    private val iconColor: Color = ThemeColors.defaultBackground

    private val cardColor: Color = ThemeColors.onSurfaceColor

    val dividerColor: Color = ThemeColors.pickByTheme(ThemeColors.gray65, ThemeColors.gray222)

    private val hintColor: Color = ThemeColors.pickByTheme(ThemeColors.black, ThemeColors.white)


    /**
     * These getters only re-expose the private colours under the names the Compose content reads.
     */
    val fieldBackgroundColor: Color get() = cardColor

    val cursorColor: Color get() = hintColor

    val labelColor: Color get() = accentColor

    val menuBackgroundColor: Color get() = borderColor

    val isBillingFormVisible: Boolean get() = updateProfileInCheckout

    /**
     * When countries is null, each call returns a fresh empty list, so anything added to it is not
     * kept.
     */
    val mainCountriesList: ArrayList<CountryDataItem> get() = countries ?: ArrayList()

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BillingDetailsBinding =
        BillingDetailsBinding.bind(
            inflater.inflate(
                R.layout.fragment_billing_details_compose,
                container,
                false
            )
        )

    override fun createPresenter(): BaseRepository {
        // The repository wraps the ApiInterface built by ServiceLocator from the base class's
        // apiClient.
        return ApiBackedRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<UserProfileViewModel> = UserProfileViewModel::class.java

    override fun showContent() {
        // Content and the no-internet image are toggled as a pair, so exactly one of them is
        // shown.
        binding.ivNoInternet.visibility = View.GONE
        binding.amsComposeView.visibility = View.VISIBLE
    }

    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.amsComposeView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keys missing from the arguments read as false via getBoolean.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
            updateProfileInCheckout = it.getBoolean("update_profile_in_checkout")
            radioDefaultSelection = it.getBoolean("radio_default_selection")
            isEditAddress = it.getBoolean("is_edit_address")
        }
        defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        settingsData = ApiData.ApiDataHolder.instance.getSettingsData(requireContext())
        loginData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.billing))
        binding.amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
                handleLeftButton(leftButton, this@BillingDetailsFragment)
            }

            override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {

            }

            override fun onTextChanged(textValue: String) {

            }

            override fun onSearchClick() {

            }

            override fun onHidden() {

            }
        })


        // The result is null when no countries are stored; mainCountriesList covers that case.
        countries = ApiData.ApiDataHolder.instance.getAllCountries(requireContext()) as ArrayList<CountryDataItem>?

        viewModel.userProfile.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result.Success -> {
                    binding.progressBar.visibility = View.GONE
                    ToastFactory.makeToast(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                    // Stores the returned profile as Gson JSON so later cached reads see the
                    // updated data.
                    ApiData.ApiDataHolder.instance.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                    // The shared flag is set before this fragment is replaced, so the next screen
                    // can read it.
                    sharedViewModel.isLoading.setValue(true)
                    (requireActivity() as HomeActivity).replaceFragment(this@BillingDetailsFragment)
                }
                is Result.Failure -> {
                    binding.progressBar.visibility = View.GONE
                    ToastFactory.error(requireContext(), it.errorBody?.message.toString()).show()
                }
                else -> {}
            }
        })
        // The content gets this fragment so it can read the colours and lists and call the save
        // and submit methods.
        binding.amsComposeView.setContent {
            CountryPickerContent(fragment = this@BillingDetailsFragment).Content()
        }

    }

    fun saveBillingAndNavigate(
        billingDetails: Billing,
        billingCity: String,
        billingState: String,
        billingStreet1: String,
        billingStreet2: String,
        firstName: String,
        lastName: String,
        companyName: String,
        billingCountry: String,
        billingPostalCode: String
    ) {
        // Billing is saved locally first, in every branch.
        ApiData.ApiDataHolder.instance.saveLocalBillingData(requireContext(), billingDetails)

        if (isEditAddress) {
            // In edit mode the flag is set on the shared model and the user returns through
            // replaceFragment; no shipping step follows.
            sharedViewModel.isBusy.setValue(true)
            (requireActivity() as HomeActivity).replaceFragment(this@BillingDetailsFragment)
        } else {

            // When the flag is set, the billing address is also stored as the shipping address
            if (ApiData.ApiDataHolder.instance.useBillingAsShipping){
                // The arguments are positional, so their order must match Shipping's constructor;
                // for example, billingPostalCode comes before billingCountry.
                val shippingInfo = Shipping(
                    firstName,
                    lastName,
                    companyName,
                    billingStreet1,
                    billingStreet2,
                    billingCity,
                    billingState,
                    billingPostalCode,
                    billingCountry
                )

                ApiData.ApiDataHolder.instance.saveLocalShippingData(requireContext(), shippingInfo)
                val fragment = AddressFragment()
                fragment.arguments = Bundle().apply {
                    putBoolean("from_cart_screen", fromCartScreen)
                }
                // Because shipping was already stored from billing, this path skips
                // ShippingDetailsFragment and goes straight to AddressFragment, carrying the cart
                // flag along.
                navigateTo(fragment)
            }else{
                // Otherwise the user enters a separate shipping address on the next screen.
                val fragment = ShippingDetailsFragment()
                fragment.arguments = Bundle().apply {
                    putBoolean("from_cart_screen", fromCartScreen)
                }
                navigateTo(fragment)
            }
        }
    }

    /**
     * Convenience overload that wraps each string in a MutableState and runs a
     * BillingFormSubmitAction once; the fragment goes in as the second argument.
     */
    fun submitBillingDetails(
        firstName: String,
        lastName: String,
        company: String,
        email: String,
        phone: String,
        country: String,
        address1: String,
        address2: String,
        city: String,
        state: String,
        postcode: String
    ) = BillingFormSubmitAction(
        mutableStateOf(firstName), this, mutableStateOf(lastName), mutableStateOf(email), mutableStateOf(phone),
        mutableStateOf(country), mutableStateOf(address1), mutableStateOf(city), mutableStateOf(state),
        mutableStateOf(postcode), mutableStateOf(company), mutableStateOf(address2)
    ).invoke()

    fun submitBillingDetails(
        billingDetails: Billing,
        billingCity: String,
        billingState: String,
        billingStreet1: String,
        billingStreet2: String,
        firstName: String,
        lastName: String,
        companyName: String,
        billingCountry: String,
        billingPostalCode: String
    ) {
        loginData?.let { loginDetails ->
            binding.progressBar.visibility = View.VISIBLE
            val billingViewModel = viewModel
            // The !! throws NullPointerException if the cached default data lacks the user-profile
            // URL.
            val userProfileUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            // For example, token_type "Bearer" and access_token "abc" give the header "Bearer
            // abc".
            val bearerToken = loginDetails.token_type + " " + loginDetails.access_token
            val dataMap = HashMap<String, Any>()
            // The request body always has "billing", and it has "shipping" only when billing
            // doubles as shipping.
            dataMap["billing"] = billingDetails
            if (ApiData.ApiDataHolder.instance.useBillingAsShipping) {
                val shippingDetails = Shipping(
                    firstName,
                    lastName,
                    companyName,
                    billingStreet1,
                    billingStreet2,
                    billingCity,
                    billingState,
                    billingPostalCode,
                    billingCountry
                )
                dataMap["shipping"] = shippingDetails
            }

            billingViewModel.updateUserProfile(
                userProfileUrl,
                bearerToken,
                dataMap
            )
        }
    }
}
