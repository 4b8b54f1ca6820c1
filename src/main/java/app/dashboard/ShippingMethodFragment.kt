package app.dashboard

import app.common.navigateTo
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.order.ProductItems
import com.obvomex.wordpress.network.models.shipping.Coupons
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.google.gson.Gson
import app.common.BaseFragment2
import app.ui3.TitleBarListener
import app.shipping.ShippingListener
import app.shipping.ShippingRate
import app.theme.ThemeColors
import app.viewmodel.CartViewModel
import app.viewmodel.ShippingViewModel
import app.repository.ShippingRepository
import app.result.ApiInterface
import app.translation.Translator as TextHelper
import app.network.ServiceLocator
import app.common.BaseRepository
import selbetra.ShippingBinding

/**
 * Shipping-method step of checkout: it gathers coupons, cart lines and an address, asks the view
 * model for applicable shipping methods, and, once the user picks one, saves it and routes to the
 * payment screens. It receives the picked rate through ShippingListener and title bar events
 * through TitleBarListener.
 */
class ShippingMethodFragment : BaseFragment2<ShippingViewModel, ShippingBinding, BaseRepository>(),
    TitleBarListener, ShippingListener {

    /**
     * Scoped to the activity, so the coupons, coupon discount and cart total observed here come
     * from the same CartViewModel instance used by other fragments of that activity.
     */
    private val cartViewModel: CartViewModel by activityViewModels()

    val coupons: ArrayList<Coupons> = ArrayList<Coupons>()
    val productItems: ArrayList<ProductItems> = ArrayList<ProductItems>()
    /**
     * Matched by id in onShippingMethodSelected to turn a picked ShippingRate into the full
     * response that gets saved.
     */
    val shippingMethods: ArrayList<ShippingMethodResponse> = ArrayList<ShippingMethodResponse>()
    /**
     * Set from the billing data (saved or profile) when a billing record exists, and used as the
     * request address whenever no shipping record with a first name is available.
     */
    var shippingAddress: Shipping? = null
    /**
     * Updated only by the cartTotal observer, so it stays 0.0f until that LiveData emits.
     */
    var orderTotal: Float = 0.0f
    var selectedMethod: ShippingMethodResponse? = null

    // Loading placeholder shown while the shipping methods are fetched
    @Composable
    fun composeContent() {
        // Fixed dp heights for the three placeholder cards, so the loading list always shows
        // exactly three blocks.
        val heights = mutableStateListOf(165, 133, 126)
        val shimmerColor = ThemeColors.getDividerColor()
        val greyColor = ThemeColors.getSurfaceColor()
        Box(modifier = Modifier.background(greyColor)) {
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
                // Each card fades horizontally from the divider colour into the surface colour,
                // spaced 16dp from the one above.
                items(heights) { height ->
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .height(height.dp)
                            .background(Brush.horizontalGradient(listOf(shimmerColor, greyColor)))
                    )
                }
            }
        }
    }

    /**
     * A matching id overwrites selectedMethod, so with duplicate ids the last match wins; an
     * earlier selection stays in place when nothing matches.
     */
    override fun onShippingMethodSelected(shippingRate: ShippingRate) {
        for (item in shippingMethods) {
            if (shippingRate.id == item.id) {
                selectedMethod = item
            }
        }
        // No selection yet: shake the checkout button instead of navigating.
        if (selectedMethod == null) {
            val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
            binding.btnCheckout.startAnimation(shake)
        } else {
            // Persisted before navigating, so the payment screens can read the chosen method from
            // ApiData.
            ApiData.ApiDataHolder.instance.saveShippingMethodResponse(requireContext(), selectedMethod!!)
            val shippingCost = selectedMethod?.cost?.toFloat()!!
            // Shipping total is tax plus cost, both parsed from the response; e.g. cost "5.00" and
            // tax "0.50" give 5.5f, which rules out the free-order path.
            val shippingTotal = selectedMethod?.tax?.toFloat()!! + shippingCost

            // Nothing to pay: the order goes straight to processing
            if (orderTotal == 0.0f && shippingTotal == 0.0f) {
                val paymentFragment = PaymentFragment()
                val bundle = Bundle()
                // The payment screen is told the order is already "processing", skipping any
                // payment choice.
                bundle.putString("order_status", "processing")
                paymentFragment.arguments = bundle
                navigateTo(paymentFragment)
            } else {
                // The payment-method list appears only when the checkout setting equals 1; any
                // other value, or missing default data, goes straight to PaymentFragment.
                if (getDefaultData()?.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool == 1) {
                    navigateTo(PaymentMethodFragment())
                } else {
                    navigateTo(PaymentFragment())
                }
            }
        }
    }

    override fun getViewModelClass(): Class<ShippingViewModel> {
        return ShippingViewModel::class.java
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShippingBinding {
        return ShippingBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BaseRepository {
        // The repository talks to the API through the ApiInterface created from this fragment's
        // apiClient.
        return ShippingRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun onTextChanged(textValue: String) {
    }

    override fun onRefresh() {

    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // The title bar's left button behaves like system back.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.amsTitleBar.setTitleBarListener(this)
        val titleBar = binding.amsTitleBar
        val heading = titleBar.resources.getString(R.string.shipping_method)
        // The heading is set in the callback, once translation of the localized string is
        // available.
        TextHelper.translate(heading) { titleBar.setTitleBarHeading(it) }
        binding.rootLayout.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
        val shimmer = binding.shimmerView
        // The placeholder stays visible while the request runs; the view here never hides it.
        shimmer.visibility = View.VISIBLE
        shimmer.setContent {
            composeContent()
        }

        // Each emission rebuilds coupons and productItems from the latest data.
        cartViewModel.coupons.observe(viewLifecycleOwner) {
            coupons.clear()
            coupons.addAll(it)
            productItems.clear()
            val localCartData = ApiData.ApiDataHolder.instance.getCartData(requireContext())

            val settingsResponse = ApiData.ApiDataHolder.instance.getSettingsData(requireContext())
            // Stays "incl" unless settings data exists, in which case the value of the first
            // woocommerce_tax_display_cart entry replaces it.
            var priceIncluded = "incl"

            settingsResponse?.let {
                val displayPriceIncluded =
                    it.filter { it1 ->
                        it1.id.equals("woocommerce_tax_display_cart")
                    }
                priceIncluded = displayPriceIncluded[0].value.toString()
            }

            for (i in localCartData.indices) {
                val lineItem = ProductItems()
                // A product id of 0 means the line is sent by its variation id, or an empty string
                // when that is null; otherwise the product id is sent as text.
                if (localCartData[i].id == 0) {
                    lineItem.product_id = localCartData[i].variationId ?: ""
                } else {
                    lineItem.product_id = localCartData[i].id.toString()
                }
                lineItem.quantity = localCartData[i].quantity.toInt()

                productItems.add(lineItem)
                // Saves the whole list built so far after each line is added, so once the loop
                // ends the stored JSON holds every cart line; an empty cart saves nothing.
                ApiData.ApiDataHolder.instance.saveProductLines(requireContext(), Gson().toJson(productItems))
            }

            // Address choice: with saved billing, shippingAddress copies it and the request uses
            // saved shipping when that has a first name, else the billing copy; without saved
            // billing, the profile's shipping is used when it has a first name, else a copy of the
            // profile's billing.
            val billing = ApiData.ApiDataHolder.instance.getBillingData(requireContext())
            val shipping = ApiData.ApiDataHolder.instance.getShippingData(requireContext())

            if (billing == null) {
                val profileBilling = ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())?.billing
                val profileShipping = ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())?.shipping

                // A shipping record counts as filled only when its first name is non-empty.
                if (profileShipping?.first_name.isNullOrEmpty()) {
                    if (profileBilling != null) {
                        shippingAddress = Shipping(
                            address_1 = profileBilling.address_1,
                            address_2 = profileBilling.address_2,
                            city = profileBilling.city,
                            company = profileBilling.company,
                            country = profileBilling.country,
                            first_name = profileBilling.first_name,
                            last_name = profileBilling.last_name,
                            postcode = profileBilling.postcode,
                            state = profileBilling.state
                        )
                    }
                    val model = ShippingMethodModel(
                        coupons = coupons,
                        shipping = shippingAddress!!,
                        lineItems = productItems
                    )
                    // The endpoint URL comes from the default data's api_version_info; the request
                    // carries the coupons and productItems built above.
                    viewModel.fetchShippingMethods(
                        getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model
                    )
                } else {
                    val model = ShippingMethodModel(
                        coupons = coupons,
                        shipping = profileShipping!!,
                        lineItems = productItems
                    )
                    viewModel.fetchShippingMethods(
                        getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model
                    )
                }
            } else {
                // Billing fields are copied field for field into a Shipping object, so billing can
                // stand in as the shipping address.
                shippingAddress = Shipping(
                    address_1 = billing.address_1,
                    address_2 = billing.address_2,
                    city = billing.city,
                    company = billing.company,
                    country = billing.country,
                    first_name = billing.first_name,
                    last_name = billing.last_name,
                    postcode = billing.postcode,
                    state = billing.state
                )

                if (shipping?.first_name.isNullOrEmpty()) {
                    val model = ShippingMethodModel(
                        coupons = coupons,
                        shipping = shippingAddress!!,
                        lineItems = productItems
                    )
                    viewModel.fetchShippingMethods(
                        getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model
                    )
                } else {
                    val model = ShippingMethodModel(
                        coupons = coupons,
                        shipping = shipping!!,
                        lineItems = productItems
                    )
                    viewModel.fetchShippingMethods(
                        getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model
                    )
                }
            }

            // Registered inside the coupons observer, so the observer receives the tax-display
            // value read in that emission.
            viewModel.shippingMethods.observe(
                viewLifecycleOwner,
                ShippingMethodsObserver(this, priceIncluded)
            )
        }

        cartViewModel.couponDiscount.observe(viewLifecycleOwner) {
            it.toFloat()
        }

        cartViewModel.cartTotal.observe(viewLifecycleOwner) {
            // Only the cart total feeds orderTotal, which is the amount tested for a zero-cost
            // order.
            orderTotal = it.toFloat()
        }

        // Lets the shipping list call onShippingMethodSelected when the user picks a rate.
        binding.shippingMethodsComposeView.setListener(this)
    }

    override fun showContent() {
        // Shows the method list and hides the offline image; showNoInternet does the reverse.
        binding.ivNoInternet.visibility = View.GONE
        binding.shippingMethodsComposeView.visibility =
            View.VISIBLE
    }

    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.shippingMethodsComposeView.visibility =
            View.GONE
    }

    override fun onRetryClicked() {

    }


    override fun getApp(): Application {
        // Backed by the hosting activity, so this throws if called while the fragment is detached.
        return requireActivity().application
    }

    /**
     * Reads default data on each call, and needs an attached context via requireContext.
     */
    private fun getDefaultData(): DefaultData? = ApiData.getDefaultData(requireContext())

    companion object {
        const val placeholderIndex = 0
    }
}
