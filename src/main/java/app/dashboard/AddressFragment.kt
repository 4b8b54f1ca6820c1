package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.viewmodel.AddressViewModel2
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import javax.inject.Inject
import app.toast.ToastFactory

class AddressFragment : Fragment() {
    private val viewModel by activityViewModels<AddressViewModel2>()
    private var showUpdateProfile = true
    private val showGuestOption by lazy {
        sharedPref.guestCheckout &&
                sharedPref.isLogin
    }
    private val showLoginReminder by lazy {
        if (sharedPref.showLoginTitle.isNullOrBlank() || sharedPref.showLoginTitle.isNullOrEmpty()) false else sharedPref.showLoginTitle?.toBoolean()!!
    }

    private val fromCartScreen by lazy {
        arguments?.getBoolean("from_cart_screen", false) ?: false
    }
 private val args by navArgs<AddressFragmentArgs>()
    @Inject
    lateinit var sharedPref: SharedPref
   override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DEFAULT_FLAG, showUpdateProfile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A saved toggle from before a configuration change or process death wins over the field's
        // default of true; a fresh start keeps true.
        showUpdateProfile = savedInstanceState?.getBoolean(DEFAULT_FLAG) ?: showUpdateProfile

        // A pending pair of previous addresses is restored into the cart only when both are set,
        // then cleared so it is applied once.
        if (CartActivity.cartViewModel.previousShipping != null && CartActivity.cartViewModel.previousBilling != null) {
            CartActivity.cartViewModel.cartItems.billing = CartActivity.cartViewModel.previousBilling!!
            CartActivity.cartViewModel.cartItems.shipping = CartActivity.cartViewModel.previousShipping!!
            CartActivity.cartViewModel.previousBilling = null
            CartActivity.cartViewModel.previousShipping = null
        }

        // When an address is passed in, only the side named by requestedAddressType is
        // overwritten, and the request is reset so a later recreation does not apply it again.
        if (args.address != null) {
            viewModel.requestedAddressType?.let { addressType ->
                if (addressType == "BILLING") {
                    CartActivity.cartViewModel.cartItems.billing = args.address?.billing
                } else if (addressType == "SHIPPING") {
                    CartActivity.cartViewModel.cartItems.shipping = args.address?.shipping
                }
                viewModel.resetRequestedAddressType()
            }
            // isChecked follows the passed address's default flag, which may be null.
            viewModel.isChecked.value = args.address?.isDefault
        } else {
            // Without a passed address, a non-null isChecked value makes the cart start from empty
            // billing and shipping forms.
            if (viewModel.isChecked.value != null) {
                CartActivity.cartViewModel.cartItems.billing = Billing()
                CartActivity.cartViewModel.cartItems.shipping = Shipping()
            }
        }
        // Arriving from the cart uses the three-step stepper layout; every other entry uses the
        // four-step one.
        if (fromCartScreen) {
            CheckoutStepper.layoutResource = Stepper3LayoutBinding::inflate
        } else {
            CheckoutStepper.layoutResource = Stepper4LayoutBinding::inflate
        }

        setStepIndex(CheckoutStepper.SUBMITTED)

        return ComposeView(requireContext()).apply {
            setContent {
                // Seeded from showUpdateProfile; ToggleDefaultSelectionAction keeps the two in
                // step afterwards.
                val isCheckedState = remember { mutableStateOf(showUpdateProfile) }

                AddressScreen(
                    settings = sharedPref.mobileSettings ?: MobileSettings(),
                    checked = (!sharedPref.isLogin && fromCartScreen) || !showUpdateProfile,
                    billing = CartActivity.cartViewModel.cartItems.billing,
                    shipping = CartActivity.cartViewModel.cartItems.shipping,
                    showGuestOption = showGuestOption,
                    isCheckedState = isCheckedState,
                    onEditBillingAddressAction = ShowBillingEditorAction(this@AddressFragment),
                    onEditShippingAddressAction = ShowShippingEditorAction(this@AddressFragment),
                    submitAction = ValidateAddressFormAction(CartActivity.cartViewModel.cartItems.billing,
                        CartActivity.cartViewModel.cartItems.shipping,this@AddressFragment),
                    onDefaultSelectionAction = ToggleDefaultSelectionAction(this@AddressFragment, isCheckedState),
                    showLoginReminder = showLoginReminder
                )
            }
        }
    }

    /**
     * Opens the billing editor in edit mode, passing the current cart-origin, login-reminder and
     * default-selection flags as arguments.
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
     * Same as the billing editor action, but opens the shipping form with the same four arguments.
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
     * Checks billing and then shipping for blank required fields, toasting the first one missing,
     * and moves on only when all pass. The addresses are taken when the screen is composed, so a
     * later replacement in the cart is not seen here.
     */
    class ValidateAddressFormAction(
        private val billing: Billing?,
        private val shipping: Shipping?,
        private val fragment: AddressFragment
    ) : () -> Unit {
        override fun invoke() {
            // A null billing skips every check and counts as valid; a null shipping skips only the
            // shipping checks. Shipping is checked only once billing passes, and email and phone
            // are required only for billing.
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

                            // A missing shipping postcode reuses the billing zip code message.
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
                fragment.viewModel.isSaved.value =
                    fragment.showGuestOption && fragment.showUpdateProfile
                // isSaved is written before this check, so it is set even when the form fails.
                if (isValid) {
                    fragment.navigateTo(CheckoutAdditionalFieldsFragment())
                }
            }
        }
    }

    class ToggleDefaultSelectionAction(
        private val fragment: AddressFragment,
        private val state: MutableState<Boolean>
    ) : () -> Unit {
        /**
         * Flips the fragment's flag and mirrors it into the Compose state so the screen redraws;
         * the flag is what gets saved across recreation and passed to the editors.
         */
        override fun invoke() {
            fragment.showUpdateProfile = !fragment.showUpdateProfile
            state.value = fragment.showUpdateProfile
        }
    }

    companion object {
        /**
         * Bundle key under which showUpdateProfile survives recreation.
         */
        private const val DEFAULT_FLAG = "DefaultSelection"
    }
}

/**
 * Replaces the cart screen's content with [targetFragment].
 * The transaction is added to the back stack so the previous fragment can be popped back to.
 */
internal fun Fragment.navigateTo(targetFragment: Fragment) {
    // Works on the activity's fragment manager, not the child one, so the replacement happens in
    // the activity's container.
    requireActivity().supportFragmentManager.beginTransaction().apply {
        replace(R.id.nav_host_fragment_content_cart, targetFragment)
        addToBackStack(null)
    }.commit()
}
