/*
 * Runs the cart screen. It reads the stored cart, default data and store settings through the
 * ApiData singleton, lists the items with CartAdapter, and keeps the subtotal, coupon, rewards,
 * tax and total rows in step. onViewCreated asks CartViewModel2 to verify stock and to fetch PR
 * settings and countries, and observes it for rewards. It also subscribes to activity-scoped view
 * models for coupon, redeemed-point, cart-changed and cart-count events. No total is kept in a
 * field: updateTotals parses the text shown in the price views, so those views must be filled
 * before it runs.
 */
package app.dashboard

import app.theme.ThemeMode
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentCartBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.cart.VerifyCartItems
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.common.BaseFragment2
import app.common.handleLeftButton
import app.common.showFragment
import app.ui3.TitleBarListener
import app.viewmodel.CartViewModel
import app.viewmodel.CartViewModel2
import app.viewmodel.DashboardViewModel
import app.viewmodel.SettingsViewModel
import app.result.ApiInterface
import app.result.Result
import app.lists.CartAdapter
import app.lists.CouponAdapter
import app.lists.SettingsClickListener
import app.lists.CartItemDialogClickListener
import app.repository.CartRepository
import app.ui2.SwitchClickListener
import app.ui2.BackClickListener
import app.product.ui.ViewClickListener as CouponClickListener
import app.product.ui.DashboardActionClickListener
import app.ui2.SwitchClickListener as RedeemRewardsClickListener
import app.utility.AdLoader
import app.utility.Utils
import theme.AppTheme
import app.theme.CurrencySymbol
import app.theme.ThemeColors
import theme.AppTheme as ThemeState
import app.translation.Translator
import logging.AppLogger
import app.rewards.RewardUtils
import app.network.ServiceLocator
import java.math.BigDecimal
import java.util.Locale

/**
 * The base class receives the view-model class, binding and repository through getViewModelClass,
 * createBinding and createPresenter. The viewModel, binding and apiClient used below are not
 * declared here and come from it.
 */
class CartFragment : BaseFragment2<CartViewModel2, FragmentCartBinding, CartRepository>(),
    TitleBarListener {
    /**
     * Working copy of the stored cart. It is replaced from ApiData whenever the stored cart may
     * have changed. The adapter callback and removeCartItem use adapter positions as indexes into
     * it, and removeCartItem removes the same index from the store, so its order has to match the
     * stored order.
     */
    @JvmField var cartItems = ArrayList<CartProductItem>()

    /**
     * All five colours are computed once, when the fragment is constructed, from the ThemeColors
     * state at that moment. A theme change only takes effect in a new fragment instance.
     */
    private val backgroundColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    private val textColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)
    private val priceColor = ThemeColors.getHintTextColor()
    private val iconColor = ThemeColors.pickByTheme(ThemeColors.gray128, ThemeColors.gray161)
    private val accentColor = ThemeColors.pickByTheme(ThemeColors.gray82, ThemeColors.gray176)

    /**
     * Rebuilt from scratch on every setupCartList call, with the current cartItems list.
     */
    private lateinit var cartAdapter: CartAdapter
    lateinit var appliedAdapter: CouponAdapter
    /**
     * Assigned near the start of onViewCreated. updateTotals, setupCartList and every observer
     * read it, so calling any of them before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * These view models are scoped to the host activity, so other fragments of the same activity
     * that post coupon, login or cart events reach the observers registered here.
     */
    val couponViewModel: CartViewModel by activityViewModels()
    /**
     * Store settings as a list of id/value entries, filtered by id throughout. It may be null; the
     * country derivation below is skipped in that case.
     */
    var settingsData: SettingsData? = null
    val loginViewModel: SettingsViewModel by activityViewModels()
    private val rewardsViewModel: DashboardViewModel by activityViewModels()
    /**
     * Reset to 0 at the start of each successful rewards reply and rebuilt item by item.
     */
    var rewardPoints = 0

    /**
     * Only ever set to true in this class, when the ship-to setting is "disabled". It is then
     * copied to ApiData.isShippingDisabled.
     */
    @JvmField var shippingDisabled = false

    override fun onTitleBarClosed() {
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Left title-bar actions, such as the menu or back button, are passed to the shared
     * handleLeftButton helper.
     */
    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton) {
        handleLeftButton(action, this)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentCartBinding = FragmentCartBinding.inflate(inflater, container, false)

    override fun onTextChanged(textValue: String) {
    }

    /**
     * Builds the repository over the API interface created from apiClient. The cast throws
     * ClassCastException if ServiceLocator returns anything else.
     */
    override fun createPresenter(): CartRepository {
        return CartRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<CartViewModel2> {
        return CartViewModel2::class.java
    }

    /**
     * Posts to the shared couponViewModel. The couponUpdated observer registered in onViewCreated
     * reloads cartItems and rebuilds the list when it receives true.
     */
    override fun refreshCart() {
        couponViewModel.postCouponUpdated()
    }

    /**
     * Passing true selects the no-internet image in setEmptyState.
     */
    override fun showEmptyState() {
        setEmptyState(true)
    }

    /**
     * On every resume, an offline device switches the screen to the no-internet state. The locally
     * kept billing and shipping data is also cleared, so it is discarded whenever the cart comes
     * back into view.
     */
    override fun onResume() {
        super.onResume()

        if (!Utils.isNetworkAvailable(
                requireContext()
            )
        ) {
            setEmptyState(true)
        }
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().remove("local_billing_data").apply()
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().remove("local_shipping_data").apply()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Text, icon and arrow tints come from the colours fixed at construction: headings use
        // textColor, price rows use priceColor, icons use iconColor and arrows use accentColor.
        binding.root.setBackgroundColor(backgroundColor.toArgb())
        binding.ivRedeemRewards.setColorFilter(iconColor.toArgb())
        binding.ivRedeemText.setTextColor(textColor.toArgb())
        binding.ivRedeemArrow.setColorFilter(accentColor.toArgb())
        binding.ivApplyCoupon.setColorFilter(iconColor.toArgb())
        binding.ivCouponText.setTextColor(textColor.toArgb())
        binding.ivCouponArrow.setColorFilter(accentColor.toArgb())
        binding.tvPriceHead.setTextColor(textColor.toArgb())
        binding.tvSubtotalHeading.setTextColor(priceColor.toArgb())
        binding.tvSubtotalAmount.setTextColor(priceColor.toArgb())
        binding.tvRewardsHeading.setTextColor(priceColor.toArgb())
        binding.ivRewardsCancel.setColorFilter(iconColor.toArgb())
        binding.tvRewardsAmount.setTextColor(priceColor.toArgb())
        binding.tvCouponHeading.setTextColor(priceColor.toArgb())
        binding.ivCouponDiscount.setColorFilter(iconColor.toArgb())
        binding.tvCouponDiscountAmount.setTextColor(priceColor.toArgb())
        binding.tvCartTaxHead.setTextColor(priceColor.toArgb())
        binding.tvCartTaxAmount.setTextColor(priceColor.toArgb())
        binding.tvTotalHeading.setTextColor(textColor.toArgb())
        binding.tvTotalAmount.setTextColor(textColor.toArgb())
        binding.tvRewardPoints.setTextColor(priceColor.toArgb())
        binding.tvAppliedRewards.setTextColor(textColor.toArgb())
        binding.ivAppliedRewardsCross.setColorFilter(accentColor.toArgb())
        binding.ivRewardsNext.setColorFilter(accentColor.toArgb())
        // For view backgrounds
        val cardBackground =
            if (ThemeState.mode == ThemeMode.DARK) R.drawable.cart_products_background_dark
            else R.drawable.cart_products_background
        // Every card shares one background drawable. The dark variant is chosen from
        // ThemeState.mode at this moment.
        binding.cvRewardPoints.setBackgroundResource(cardBackground)
        binding.rlCartProducts.setBackgroundResource(cardBackground)
        binding.cvRedeemRewards.setBackgroundResource(cardBackground)
        binding.cvRedeemRewards1.setBackgroundResource(cardBackground)
        binding.cvApplyCoupon.setBackgroundResource(cardBackground)
        binding.cvPriceDetails.setBackgroundResource(cardBackground)
        // The Triple is destructured by position: first is shouldShowLoginOption, second is the
        // guest-checkout flag and third is isLoginDisabled. getCheckoutFlags builds it with named
        // arguments, so the names here must stay in this order.
        val (shouldShowLoginOption, isGuestCheckoutEnabled, isLoginDisabled) = getCheckoutFlags()
        // ApiData.instance is a shared nullable singleton. Each use in this class creates it first
        // if it is still null.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settingsData = ApiData.instance!!.getSettingsData(requireContext())

        binding.amsTitleBar.setTitleBarListener(this)

        val priceDetailsText = getString(R.string.price_details)
        Translator.translate(priceDetailsText) { text -> binding.tvPriceHead.text = text }

        updateTitleBarHeading()
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Builds the stock-check request body with one string map per stored product. product_id
        // is always present, quantity only when non-empty, and variation_id only when it is
        // non-null and non-empty. Example: product 42 with quantity "2" and no variation gives
        // {quantity=2, product_id=42}.
        val cartProducts = ApiData.instance!!.getCartProducts(requireContext())
        val cartItemsList = arrayListOf<HashMap<String, String>>()
        for (i in cartProducts.indices) {
            val map = hashMapOf<String, String>()
            if (cartProducts[i].quantity.isNotEmpty()) {
                map["quantity"] = cartProducts[i].quantity
            }
            map["product_id"] = cartProducts[i].id.toString()
            if (!cartProducts[i].variationId.isNullOrEmpty())
                map["variation_id"] = cartProducts[i].variationId!!
            cartItemsList.add(map)
        }

        val verifyCartItems = VerifyCartItems(cartItemsList)
        // Precondition: default data must carry this endpoint URL; the double-bang operator throws
        // NullPointerException otherwise. The prUrl and countriesUrl reads below follow the same
        // rule.
        val verifyCartItemUrl =
            defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.apiUrl
        viewModel.verifyCartItems(verifyCartItems, verifyCartItemUrl!!)
        // The stock-verification result is handled by CartStockObserver, which receives this
        // fragment.
        viewModel.cartVerification.observe(viewLifecycleOwner, CartStockObserver(this))

        // Ads are loaded into the top and bottom containers only when implementation_version is
        // non-empty and not "1". The block after the rewards observer covers the opposite case.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty()
            && defaultData.theme?.app_monetization?.implementation_version != "1"
        ) {
            AdLoader(requireActivity()).loadAds(
                requireActivity(), defaultData, "cart",
                binding.llAdTop, binding.llAdBottom
            )
        }

        // Rewards, coupon and tax rows start hidden. The redeemedPoints and couponDiscount
        // observers and the tax block below show them only when there is an amount.
        binding.tvRewardsHeading.visibility = View.GONE
        binding.ivRewardsCancel.visibility = View.GONE
        binding.tvRewardsAmount.visibility = View.GONE
        binding.tvCouponDiscountAmount.visibility = View.GONE
        binding.ivCouponDiscount.visibility = View.GONE
        binding.tvCouponHeading.visibility = View.GONE
        binding.tvCartTaxHead.visibility = View.GONE
        binding.tvCartTaxAmount.visibility = View.GONE
        // call Pr api
        val prUrl = defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl
        viewModel.fetchPrSettings(prUrl!!)
        // When the web-view interface flag is 1, the cart page URL taken from the first settings
        // entry with id ams_wc_cart_url is opened in a WebPageFragment. That entry and
        // settingsData must exist, or this throws. The rest of setup still runs afterwards.
        if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1) {
            val cartData =
                settingsData!!.filter { it.id == "ams_wc_cart_url" }
            val url = cartData[0].value.toString()

            val homePageFragment = WebPageFragment()
            val args = Bundle()
            args.putString("url", url)
            homePageFragment.arguments = args
            showFragment(homePageFragment)
        }

        // When opened with fromBottom true, the left button becomes MENU or NONE depending on
        // HomeActivity.shouldShowDrawerMenu. If the host is not a HomeActivity, the cast throws,
        // and the exception is caught and printed.
        val mArgs = arguments
        if (mArgs != null) {
            try {
                if (mArgs.containsKey("fromBottom") && mArgs.getBoolean("fromBottom")) {
                    val a = requireActivity() as HomeActivity
                    val s = a.shouldShowDrawerMenu()
                    if (s) {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The profile icon appears only when login is not disabled and the device is online. The
        // loggedIn observer further down clears the right button again on any emission.
        if (!isLoginDisabled &&
            Utils.isNetworkAvailable(requireContext())
        ) {
            binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.PROFILE_ICON)
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // A second read of the same settings. This local copy drives the coupon card, the tax row
        // and the checkout and reset listeners. When it is null, cartItems keeps its earlier
        // contents, which on first creation is an empty list, so the empty-cart state is shown.
        val settings = ApiData.instance!!.getSettingsData(requireContext())
        if (settings != null) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            cartItems = ApiData.instance!!.getCartProducts(requireContext())

            // The apply-coupon card stays only when the coupons-enabled setting is "yes". Indexing
            // [0] requires that entry to exist.
            val couponStatus =
                settings.filter { it.id == "woocommerce_enable_coupons" }
            if (couponStatus[0].value != "yes") {
                binding.cvApplyCoupon.visibility = View.GONE
            }

            val taxDisplayCart =
                settings.filter { it.id == "woocommerce_tax_display_cart" }
            // Any tax-display value other than "incl" shows the tax row and computes it.
            if (taxDisplayCart[0].value != "incl") {
                binding.tvCartTaxHead.visibility = View.VISIBLE
                binding.tvCartTaxAmount.visibility = View.VISIBLE
                // The tax row shows the sum of the per-item display prices minus the subtotal
                // currently shown. Example: 11.00 + 22.00 = 33.00 against a subtotal of 30.00
                // shows "+3.0". setupCartList fills the subtotal view before it is read here.
                setupCartList()
                // Per-unit display prices, not multiplied by quantity. An item without a value or
                // display price counts as 0.0.
                val oldPrices = cartItems.map { it.value?.ams_price_to_display?.toDouble() ?: 0.0 }
                val oldSum = oldPrices.sum()
                val currentPriceCleaned = Utils.parseCurrency(
                    binding.tvSubtotalAmount.text.toString(),
                    settings,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                ).toFloat()
                val taxAmount = oldSum - currentPriceCleaned
                // The row is hidden when the difference is zero or when either side is zero, so an
                // empty cart or an unparsed subtotal never shows a tax.
                if (taxAmount != 0.0 && oldSum != 0.0 && currentPriceCleaned != 0.0f) {
                    // Two-decimal formatting followed by toFloat drops trailing zeros: a
                    // difference of 2.50 is shown as "+2.5" after the currency symbol.
                    binding.tvCartTaxAmount.text =
                        Html.fromHtml(
                            "+" + defaultData.currency_symbol +
                                    String.format(Locale.ENGLISH, "%.2f", taxAmount).toFloat(),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                } else {
                    binding.tvCartTaxHead.visibility = View.GONE
                    binding.tvCartTaxAmount.visibility = View.GONE
                }
            } else {
                binding.tvCartTaxHead.visibility = View.GONE
                binding.tvCartTaxAmount.visibility = View.GONE
            }

        }
        // Builds the adapter and fills the subtotal. It runs before the reset listeners are
        // attached further down, so the performClick calls inside it have no listener to reach
        // yet.
        setupCartList()

        // The meaning of the numeric argument is defined by CouponClickListener.
        binding.cvApplyCoupon.setOnClickListener(CouponClickListener(this, 4))

        val checkoutButton = binding.btnCheckout

        // Checkout is offered only while online, judged once when the view is created.
        checkoutButton.visibility =
            if (Utils.isNetworkAvailable(
                    requireContext()
                )
            )
                View.VISIBLE else View.GONE

        val checkout = getString(R.string.checkout)
        Translator.translate(checkout) { text -> checkoutButton.text = text }

        // The checkout listener receives the guest and login flags from getCheckoutFlags together
        // with the local settings.
        checkoutButton.setOnClickListener(
            CartCheckoutClickListener(
                isGuestCheckoutEnabled,
                this, checkoutButton, shouldShowLoginOption, settings
            )
        )
        val countriesUrl = defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl
        viewModel.fetchCountries(countriesUrl!!)

        // Non-Success results are ignored. On success, the full country list is saved first, then
        // read back from storage to derive the billing and shipping lists, which happens only when
        // settingsData is non-null.
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val allCountries = result.value
                    ApiData.instance!!.saveAllCountries(requireContext(), allCountries)
                    if (settingsData != null) {
                        var countryForBilling = arrayListOf<CountryDataItem>()
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val allCountriesFromDb =
                            ApiData.instance!!.getAllCountries(requireContext()) as ArrayList<CountryDataItem>
                        val sellingLocationData =
                            settingsData!!.filter { it.id == "woocommerce_allowed_countries" }
                        // Allowed countries: "all" keeps every country, "specific" keeps the
                        // listed ones and "all_except" removes the listed ones. A missing setting
                        // keeps every country. Any other value leaves the billing list empty.
                        if (sellingLocationData.isNotEmpty()) {
                            val value =
                                sellingLocationData.first().value.toString()
                            when (value) {
                                "all" -> {
                                    countryForBilling = allCountriesFromDb
                                }

                                "specific" -> {
                                    val specificCountriesData =
                                        settingsData!!.filter { it.id == "woocommerce_specific_allowed_countries" }
                                    var value1: String? = ""
                                    var arrayList = arrayListOf<Any?>()
                                    if (specificCountriesData.isNotEmpty()) {
                                        // The setting value is either a single country code String
                                        // or a list of codes, and a non-empty list wins. Example:
                                        // the value "US" keeps only the country whose code is US.
                                        val countriesValue = specificCountriesData.first().value
                                        if (countriesValue is String) {
                                            value1 = countriesValue.toString()

                                        } else if (countriesValue is ArrayList<*>) {
                                            arrayList =
                                                countriesValue as ArrayList<Any?>
                                        }
                                    }
                                    countryForBilling = if (arrayList.isNotEmpty()) {
                                        allCountriesFromDb.filter { it.code in arrayList } as ArrayList<CountryDataItem>
                                    } else {
                                        allCountriesFromDb.filter { it.code == value1 } as ArrayList<CountryDataItem>
                                    }
                                }

                                "all_except" -> {
                                    val specificCountriesData =
                                        settingsData!!.filter { it.id == "woocommerce_all_except_countries" }
                                    var value1: String? = ""
                                    var arrayList = arrayListOf<Any?>()
                                    // If the except setting is missing, this block is skipped and
                                    // the billing list stays empty.
                                    if (specificCountriesData.isNotEmpty()) {
                                        val countriesValue = specificCountriesData.first().value
                                        if (countriesValue is String) {
                                            value1 = countriesValue.toString()

                                        } else if (countriesValue is ArrayList<*>) {
                                            arrayList =
                                                countriesValue as ArrayList<Any?>
                                        }

                                        // Removal is done on a copy, so the shipping
                                        // "all" branch below still gets every country.
                                        val exceptList = ArrayList(allCountriesFromDb)
                                        if (arrayList.isNotEmpty()) {
                                            // Each listed code is removed from the copy. Example:
                                            // excepting [US, CA] from [US, CA, MX] leaves [MX].
                                            // The list elements must be Strings.
                                            for (code in arrayList as ArrayList<String>) {
                                                exceptList.removeAll { it.code == code }
                                            }
                                        } else {
                                            exceptList.removeAll { it.code == value1 }
                                        }
                                        countryForBilling = exceptList
                                    }
                                }
                            }
                        } else {
                            countryForBilling = allCountriesFromDb
                        }


                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.saveBillingCountries(requireContext(), countryForBilling)


                        val countryForShipping: ArrayList<CountryDataItem>
                        // Ship-to countries: "all" uses every country, an empty value or any
                        // unlisted value reuses the billing list, "disabled" sets the flag and
                        // saves an empty list, and "specific" filters by the specific ship-to
                        // setting. A missing setting reuses the billing list.
                        val shippingLocationData =
                            settingsData!!.filter { it.id == "woocommerce_ship_to_countries" }
                        if (shippingLocationData.isNotEmpty()) {
                            when (shippingLocationData.first().value) {
                                "all" -> {
                                    countryForShipping = allCountriesFromDb
                                }

                                "" -> {
                                    countryForShipping = countryForBilling
                                }

                                "disabled" -> {
                                    shippingDisabled = true
                                    countryForShipping = arrayListOf()
                                }

                                "specific" -> {
                                    val specificCountriesData =
                                        settingsData!!.filter { it.id == "woocommerce_specific_ship_to_countries" }
                                    var value1 = ""
                                    var arrayList = arrayListOf<Any?>()
                                    if (specificCountriesData.isNotEmpty()) {
                                        val countriesValue = specificCountriesData.first().value
                                        if (countriesValue is String) {
                                            value1 =
                                                countriesValue.toString()

                                        } else if (countriesValue is ArrayList<*>) {
                                            arrayList =
                                                specificCountriesData.first().value as ArrayList<Any?>
                                        }
                                    }
                                    countryForShipping = if (arrayList.isEmpty()) {
                                        allCountriesFromDb.filter { it.code == value1 } as ArrayList<CountryDataItem>
                                    } else {
                                        allCountriesFromDb.filter { it.code in arrayList } as ArrayList<CountryDataItem>
                                    }
                                }

                                else -> countryForShipping = countryForBilling
                            }
                        } else {
                            countryForShipping = countryForBilling
                        }

                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        // The flag and the shipping list are stored through ApiData, next to the
                        // billing list saved above.
                        ApiData.instance!!.isShippingDisabled = shippingDisabled
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.saveShippingCountries(requireContext(), countryForShipping)
                    }
                }
                else -> {}
            }
        }
        // The adapter is rebuilt on every emission, so the list always reflects the current
        // appliedCoupons.
        couponViewModel.couponDiscount.observe(viewLifecycleOwner) { couponDiscount ->
            val appliedCoupons = couponViewModel.appliedCoupons
            // With coupons applied, the apply card is swapped for the applied list. Otherwise the
            // card is hidden only when the coupons-enabled setting exists and is not "yes"; a null
            // or missing setting leaves it visible.
            if (!appliedCoupons.isNullOrEmpty()) {
                binding.cvApplyCoupon.visibility = View.GONE
                binding.rvAppliedCoupons.visibility = View.VISIBLE
            } else {
                binding.cvApplyCoupon.visibility =
                    if (settings?.firstOrNull { it.id == "woocommerce_enable_coupons" }
                            ?.let { it.value != "yes" } == true
                    ) View.GONE else View.VISIBLE
                binding.rvAppliedCoupons.visibility = View.GONE
            }

            // Each applied coupon row is handled by a CouponRemoveHandler that holds this
            // fragment.
            appliedAdapter = CouponAdapter(
                requireContext(),
                appliedCoupons,
                CouponRemoveHandler(this)
            )
            val layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.rvAppliedCoupons.apply {
                setLayoutManager(layoutManager)
                isNestedScrollingEnabled = true
                adapter = appliedAdapter
            }

            // A positive discount is shown as "-" followed by the formatted amount. updateTotals
            // then strips the "-" and parses it back. At zero, the row is hidden but its text is
            // left as it was.
            if (couponDiscount > 0f) {
                binding.tvCouponDiscountAmount.visibility = View.VISIBLE
                binding.tvCouponHeading.visibility = View.VISIBLE
                val formattedSubTotal = Utils.formatCurrency(
                    couponDiscount.toString(),
                    settings,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                binding.tvCouponDiscountAmount.text =
                    Html.fromHtml("-$formattedSubTotal", Html.FROM_HTML_MODE_COMPACT)
                updateTotals()
            } else {
                binding.tvCouponDiscountAmount.visibility = View.GONE
                binding.ivCouponDiscount.visibility = View.GONE
                binding.tvCouponHeading.visibility = View.GONE
            }
        }
        // The points string is truncated through Float, so "12.7" gives 12. A non-numeric string
        // makes toFloat throw NumberFormatException.
        couponViewModel.redeemedPoints.observe(viewLifecycleOwner) { points ->
            val s = points.toFloat().toInt()
            if (s > 0) {
                binding.cvRedeemRewards.visibility = View.GONE
                // The applied-rewards card replaces the redeem card. Its label joins
                // Utils.redeemedPoints with the translated "points redeemed" string.
                binding.cvRedeemRewards1.visibility = View.VISIBLE
                binding.tvRewardsAmount.visibility = View.VISIBLE
                val redeemText =
                    Utils.redeemedPoints + this.resources.getString(R.string.points_redeemed)
                binding.tvAppliedRewards.text = redeemText
                binding.tvRewardsHeading.visibility = View.VISIBLE
                // The observed value itself is formatted as a currency amount and shown negated.
                // updateTotals later subtracts it from the subtotal.
                val formattedSubTotal = Utils.formatCurrency(
                    points,
                    settings,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                binding.tvRewardsAmount.text =
                    Html.fromHtml("-$formattedSubTotal", Html.FROM_HTML_MODE_COMPACT)
                updateTotals()
            } else {
                binding.tvRewardsAmount.visibility = View.GONE
                binding.ivRewardsCancel.visibility = View.GONE
                binding.tvRewardsHeading.visibility = View.GONE
                // With nothing redeemed, the redeem card returns only when the points-and-rewards
                // plugin is listed among the active plugins.
                binding.cvRedeemRewards.visibility = if (defaultData.active_plugins.any {
                        it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
                    }) View.VISIBLE else View.GONE
                binding.cvRedeemRewards1.visibility = View.GONE
            }

        }

        // The numeric arguments are interpreted by SwitchClickListener and BackClickListener.
        binding.ivAppliedRewardsCross.setOnClickListener(SwitchClickListener(this, 3))
        binding.cvRedeemRewards1.setOnClickListener(BackClickListener(this, 3))


        // Only a true value reloads the stored cart and rebuilds the list; false is ignored.
        couponViewModel.couponUpdated.observe(viewLifecycleOwner) { updated ->
            if (updated) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                cartItems = ApiData.instance!!.getCartProducts(requireContext())
                setupCartList()
            }
        }
        try {
            // Any emission, whether true or false, clears the right title-bar button.
            loginViewModel.loggedIn.observe(viewLifecycleOwner) { loggedIn ->
                binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.NONE)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // setupCartList, removeCartItem and the cartChanged observer reach these two listeners
        // through performClick to reset the applied coupon and rewards.
        binding.ivCouponDiscount.setOnClickListener(SettingsClickListener(1, this, settings))
        binding.ivRewardsCancel.setOnClickListener(DashboardActionClickListener(2, this, settings))

        // The first total is computed only after the subtotal, tax row and listeners are in place.
        updateTotals()

        if (cartItems.isEmpty()) {
            setEmptyState(false)
        }

        // The same plugin check as in the redeemedPoints observer decides whether the
        // redeem-rewards card is shown at start.
        val hasRewardPlugin = defaultData.active_plugins.any {
            it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
        }
        if (hasRewardPlugin) binding.cvRedeemRewards.visibility = View.VISIBLE else binding.cvRedeemRewards.visibility =
            View.GONE
        binding.cvRedeemRewards.setOnClickListener(RedeemRewardsClickListener(this, 2))

        // Every successful reply recomputes rewardPoints over the whole cart. A failed reply hides
        // the points text and logs the failure. Each item must carry originalProduct, or the
        // double-bang operator throws.
        viewModel.rewards.observe(viewLifecycleOwner) { resource ->
            if (resource is Result.Success) {
                rewardPoints = 0
                for (i in 0 until cartItems.size) {
                    val previousPoints = rewardPoints
                    val product = cartItems[i].originalProduct!!
                    val response = resource.value as RewardsData
                    val price: Double
                    val salesprice: String? = product.sale_price
                    val regualarprice: String? = product.regular_price
                    val pricevalue: String? = product.price
                    // Price choice for a product on sale: the sale price, then the regular price,
                    // then the plain price. A sale price of "0.0" gives 0.0 without falling back,
                    // and any unparsable value also gives 0.0. A product not on sale uses the
                    // plain price only.
                    if (product.on_sale) {
                        price = if (!salesprice.isNullOrEmpty()) {
                            if (salesprice != "0.0") {
                                try {
                                    salesprice.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                0.0
                            }
                        } else if (!regualarprice.isNullOrEmpty()) {
                            try {
                                regualarprice.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else if (!pricevalue.isNullOrEmpty()) {
                            try {
                                pricevalue.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            System.out.print("Logic is wrong")
                            0.0
                        }

                    } else {
                        price = if (!pricevalue.isNullOrEmpty() && pricevalue != "0.0") {
                            try {
                                pricevalue.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }

                    }

                    val rewardPointsEarnedRatio = response.wc_points_rewards_earn_points_ratio
                    val rewardRoundPoint = response.wc_points_rewards_earn_points_rounding
                    // The earn ratio has the form "awarded:cost" and must contain a colon, or
                    // ratio[1] throws. When both parts are equal, the price is rounded directly.
                    // Otherwise it is divided by cost/awarded: with "1:2" and a price of 10.0,
                    // 10.0 / 2.0 = 5.0 is passed to roundPoints with the rounding mode.
                    val ratio = rewardPointsEarnedRatio.split(":")
                    val pointsAwarded = RewardUtils.parseDecimal(ratio[0], "%.2f")
                    val pointsCost = RewardUtils.parseDecimal(ratio[1], "%.2f")
                    var points = if (pointsAwarded == pointsCost) {
                        RewardUtils.roundPoints(rewardRoundPoint, price)
                    } else {
                        RewardUtils.roundPoints(rewardRoundPoint, price / (pointsCost / pointsAwarded))
                    }
                    // A per-product _wc_points_earned meta entry overrides the computed points. It
                    // may be an Int or a numeric String; a non-integer String makes toInt throw.
                    val rewardMetaInfo = product.meta_data
                    if (!rewardMetaInfo.isNullOrEmpty()) {
                        val metaKey = product.meta_data.filter { it.key == "_wc_points_earned" }
                        if (metaKey.isNotEmpty()) {
                            val metaValue = metaKey.first().value
                            if (metaValue is Int) {
                                points = metaValue
                            } else if (metaValue is String) {
                                points = metaValue.toInt()
                            }
                        }
                    }
                    // An empty single-product message sets the item's points to zero.
                    if (response.wc_points_rewards_single_product_message.isEmpty()) points = 0
                    // rewardPoints adds up each item's points once per unit in the cart, starting
                    // from 0 for each reply. The message is re-translated after every item, so the
                    // last item's update carries the full total.
                    rewardPoints = previousPoints + points * (cartItems[i].quantity.toIntOrNull() ?: 1)

                    // For a running total of 12 the text reads "Complete your order and earn {12
                    // Points} for a discount on a future purchase."
                    val pointText =
                        "Complete your order and earn {" + rewardPoints + " Points} for a discount on a future purchase."

                    Translator.translate(pointText) { text -> binding.tvRewardPoints.text = text }

                }
            } else {
                binding.tvRewardPoints.visibility = View.GONE
                AppLogger.log(CartFragment::class.java.name, "Error in rewards API")
            }
        }

        requireActivity()
        // The counterpart of the AdLoader check near the top, taken when implementation_version is
        // empty or "1". It needs an android block whose cart_page_toggle converts to 1.
        if (defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty()
            || defaultData.theme?.app_monetization?.implementation_version == "1"
        ) {
            val android = defaultData.theme?.app_monetization?.android
            if (android != null && android.cart_page_toggle?.toInt() == 1) {
                val cartPageAds = android.cart_page_ads
                if (!cartPageAds.isNullOrEmpty()) {
                    // Cart page ad data is read but no ad is rendered here
                    val adData = cartPageAds.first()
                    requireActivity()
                    adData.ad_unit_id
                    adData.ad_position
                }
            }
        }

        if (settings != null) {
            for (i in settings.indices) {
                if (settings[i].id == "woocommerce_enable_reviews") {
                    settings[i].value == "yes"
                }
                if (settings[i].id == "woocommerce_stock_format") {
                    settings[i].value.toString()
                }
            }

        }

        // When the cart changed and still holds products, the applied rewards and coupons are
        // reset by clicking their reset icons, but only while those icons or lists are visible.
        // removeCartItem raises this event.
        rewardsViewModel.cartChanged.observe(viewLifecycleOwner) { changed ->
            if (changed) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val cartProducts = ApiData.instance!!.getCartProducts(requireContext())
                if (cartProducts.size > 0) {
                    if (binding.ivRewardsCancel.visibility == View.VISIBLE) {
                        binding.ivRewardsCancel.performClick()
                    }
                    if (binding.rvAppliedCoupons.visibility == View.VISIBLE) {
                        binding.ivCouponDiscount.performClick()
                    }
                }
            }

        }

        // Any change in the cart count recomputes the title heading and badge from the stored
        // cart.
        couponViewModel.cartCount.observe(viewLifecycleOwner) {
            updateTitleBarHeading()
        }
    }

    /**
     * Both the sign-in and profile buttons log the user out before opening LoginFragment.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.SIGN_IN || button == AMSTitleBar.RightButton.PROFILE_ICON) {
            loginViewModel.logout()
            showFragment(LoginFragment())
        }
    }

    /**
     * Total = subtotal − coupon − rewards + tax, with every term parsed back from the text
     * currently shown, visible or not. Example: 50.00 − 10.00 − 5.00 + 3.00 gives 38.0 before
     * formatting. A negative result is shown as the currency symbol followed by "0.0". Any parse
     * failure is caught and printed, and the total text keeps its previous value.
     */
    fun updateTotals() {
        this.updateTitleBarHeading()
        try {
            val currentPriceCleaned = Utils.parseCurrency(
                binding.tvSubtotalAmount.text.toString(),
                settingsData,
                CurrencySymbol.decode(defaultData.currency_symbol)
            )

            // An empty view counts as 0.0. The leading "-" written by the observers is removed
            // before parsing.
            val couponDiscount = if (binding.tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                val couponPriceCleaned = binding.tvCouponDiscountAmount.text.toString()
                    .replace("-", "")
                Utils.parseCurrency(
                    couponPriceCleaned,
                    settingsData,
                    CurrencySymbol.decode(defaultData.currency_symbol)
                )
            } else 0.0
            val rewardsDiscount = if (binding.tvRewardsAmount.text.toString().isNotEmpty()) {
                val rewardsPriceCleaned = binding.tvRewardsAmount.text.toString()
                    .replace("-", "")
                Utils.parseCurrency(
                    rewardsPriceCleaned,
                    settingsData,
                    CurrencySymbol.decode(defaultData.currency_symbol)
                )
            } else 0.0
            val cartTax = if (binding.tvCartTaxAmount.text.toString().isNotEmpty()) {
                val taxPriceCleaned = binding.tvCartTaxAmount.text.toString()
                Utils.parseCurrency(
                    taxPriceCleaned,
                    settingsData,
                    CurrencySymbol.decode(defaultData.currency_symbol)
                )
            } else 0.0

            val result = currentPriceCleaned - couponDiscount - rewardsDiscount + cartTax
            if (result < 0.0) {
                binding.tvTotalAmount.text = Html.fromHtml(
                    defaultData.currency_symbol + "0.0",
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                // The Double is passed through BigDecimal so large values are not formatted in
                // exponent form: 1.0E7 becomes "10000000".
                val updatedPrice = BigDecimal(result.toString()).toPlainString()
                binding.tvTotalAmount.text = Utils.formatCurrency(
                    updatedPrice.toString(),
                    settingsData,
                    CurrencySymbol.decode(defaultData.currency_symbol)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads default data again into a local that shadows the field, plus the stored isLoggedIn
     * flag. The first matching when branch sets the three flags. When login is disabled by the
     * theme or the user is logged in, all options are off. Otherwise isLoginDisabled is true
     * exactly when the checkout login reminder is off. shouldShowLoginOption is true only with the
     * reminder on, guest checkout off and checkout sign-up enabled.
     */
    fun getCheckoutFlags(): Triple<Boolean, Boolean, Boolean> {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val defaultData = ApiData.instance!!.getDefaultData(
            requireContext()
        )
        // A theme with no general settings counts as 0. The double-bang operator throws if
        // account_settings is null below.
        val disableLoginSignup =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module ?: 0

        val sharedPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // Defaults to false when the key has never been written.
        val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)

        val showCheckoutLoginReminder =
            defaultData.account_settings?.any { it.id == "woocommerce_enable_checkout_login_reminder" && it.value == "yes" }!!

        val isGuestCheckoutEnabled =
            defaultData.account_settings.any { it.id == "woocommerce_enable_guest_checkout" && it.value == "yes" }

        val isCheckoutSignupDisabled =
            defaultData.account_settings.any { it.id == "woocommerce_enable_signup_and_login_from_checkout" && it.value == "no" }

        var isLoginDisabled = false
        var isGuestCheckoutEnabled1 = false
        var shouldShowLoginOption = false

        when {
            disableLoginSignup == 1 || isLoggedIn -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            showCheckoutLoginReminder &&
                    isGuestCheckoutEnabled &&
                    isCheckoutSignupDisabled -> {
                isLoginDisabled = false
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            showCheckoutLoginReminder &&
                    isGuestCheckoutEnabled &&
                    !isCheckoutSignupDisabled -> {
                isLoginDisabled = false
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            !showCheckoutLoginReminder &&
                    isGuestCheckoutEnabled &&
                    isCheckoutSignupDisabled -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            !showCheckoutLoginReminder &&
                    isGuestCheckoutEnabled &&
                    !isCheckoutSignupDisabled -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            showCheckoutLoginReminder &&
                    !isGuestCheckoutEnabled &&
                    isCheckoutSignupDisabled -> {
                isLoginDisabled = false
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            showCheckoutLoginReminder &&
                    !isGuestCheckoutEnabled &&
                    !isCheckoutSignupDisabled -> {
                isLoginDisabled = false
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = true
            }

            !showCheckoutLoginReminder &&
                    !isGuestCheckoutEnabled &&
                    isCheckoutSignupDisabled -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }

            // This is the only branch that returns the second flag as true: reminder off,
            // guest-checkout setting not "yes", and checkout sign-up not "no".
            !showCheckoutLoginReminder &&
                    !isGuestCheckoutEnabled &&
                    !isCheckoutSignupDisabled -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = true
                shouldShowLoginOption = false
            }

            disableLoginSignup == 1 -> {
                isLoginDisabled = true
                isGuestCheckoutEnabled1 = false
                shouldShowLoginOption = false
            }
        }
        // Named arguments place shouldShowLoginOption first, the guest flag second and
        // isLoginDisabled third, whatever order they are written in.
        return Triple(
            second = isGuestCheckoutEnabled1,
            first = shouldShowLoginOption,
            third = isLoginDisabled
        )
    }

    /**
     * Rebuilds the item list and the subtotal from cartItems. It first triggers both reset icons
     * so that no stale coupon or reward discount survives a rebuild. The adapter callback receives
     * the item, a delete flag, the adapter position and the new quantity.
     */
    fun setupCartList() {
        binding.ivRewardsCancel.performClick()// reset
        binding.ivCouponDiscount.performClick() //reset

        val formattingSymbol =
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()

        cartAdapter = CartAdapter(
            requireContext(),
            cartItems
        ) { item, flag, position, quantity ->
            if (flag) {
                // Delete confirmation built from dialog_custom. Each findViewById result must
                // exist, and the dialog cannot be cancelled by touching outside or pressing back,
                // so one of its two buttons has to close it.
                val builder = AlertDialog.Builder(requireContext())
                val inflater = layoutInflater
                val dialogView: View = inflater.inflate(R.layout.dialog_custom, null)

                val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)!!
                val dialogMessage = dialogView.findViewById<TextView>(R.id.dialog_message)!!
                val positiveBtn = dialogView.findViewById<Button>(R.id.positive_button)!!
                val negativeBtn = dialogView.findViewById<Button>(R.id.negative_button)!!

                dialogTitle.setTextColor(textColor.toArgb())
                dialogMessage.setTextColor(textColor.toArgb())
                dialogView.setBackgroundColor(backgroundColor.toArgb())
                negativeBtn.setTextColor(priceColor.toArgb())
                positiveBtn.setTextColor(textColor.toArgb())

                val alertText = getString(R.string.alert_text)
                Translator.translate(alertText) { text ->
                    dialogTitle.text = text
                }
                val deleteProduct = getString(R.string.deleteProd)
                Translator.translate(deleteProduct) { text ->
                    dialogMessage.text = text
                }
                val yesBtnText = getString(R.string.yes_)
                Translator.translate(yesBtnText) { text ->
                    positiveBtn.text = text
                }
                val noBtnText = getString(R.string.no_)
                Translator.translate(noBtnText) { text ->
                    negativeBtn.text = text
                }
                builder.setView(dialogView)
                builder.setCancelable(false)
                val dialog = builder.create()

                dialog.show()
                // Confirmation is handed to CartItemDialogClickListener with this fragment, the
                // position and the dialog. The negative button only dismisses the dialog.
                positiveBtn.setOnClickListener(
                    CartItemDialogClickListener(this, position, dialog)
                )

                negativeBtn.setOnClickListener(
                    DialogDismissClickListener(dialog, 0)
                )
            } else {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // The new quantity is stored as a string under the product id before any total is
                // recomputed, including when it is zero.
                ApiData.instance!!.setCartQuantity(
                    requireContext(),
                    item.id,
                    quantity.toString()
                )

                // The applied coupon and reward amounts are read from their views before
                // recalculation, to decide below whether they must be reset.
                val couponPrice = if (binding.tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                    val couponPriceCleaned = binding.tvCouponDiscountAmount.text.toString()
                        .replace("-", "")
                    Utils.parseCurrency(
                        couponPriceCleaned,
                        settingsData,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    )
                } else 0.0
                val feePrice = if (binding.tvRewardsAmount.text.toString().isNotEmpty()) {
                    val rewardsPriceCleaned = binding.tvRewardsAmount.text.toString()
                        .replace("-", "")
                    Utils.parseCurrency(
                        rewardsPriceCleaned,
                        settingsData,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    )
                } else 0.0

                // Totals are recomputed only for quantities above zero.
                if (quantity > 0) {
                    cartItems[position].points

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // cartItems is reloaded so the sums below use the stored quantities that
                    // include this change.
                    cartItems = ApiData.instance!!.getCartProducts(
                        requireContext()
                    )

                    // Each item's old price and current price are multiplied by its quantity and
                    // summed in BigDecimal. Example: "10.50" × 2 plus "4.00" × 1 gives 25.00. A
                    // quantity that is not a number makes BigDecimal throw.
                    val cartItemsPrevious = cartItems.map { value ->
                        BigDecimal(
                            Utils.parseCurrency(
                                value.oldPrice,
                                settingsData,
                                formattingSymbol
                            ).toString()
                        ).multiply(BigDecimal(value.quantity))
                    }

                    var totalPricePrevious = BigDecimal.valueOf(0L)
                    for (element in cartItemsPrevious) {
                        totalPricePrevious += element
                    }

                    val cartItemsCurrent = cartItems.map { value ->
                        BigDecimal(
                            Utils.parseCurrency(
                                value.price,
                                settingsData,
                                formattingSymbol
                            ).toString()
                        ).multiply(BigDecimal(value.quantity))
                    }
                    var totalPrice = BigDecimal.valueOf(0L)
                    for (element in cartItemsCurrent) {
                        totalPrice += element
                    }
                    val formattedSubTotalPrevious = Utils.formatCurrency(
                        totalPricePrevious.toPlainString().toString(),
                        settingsData,
                        formattingSymbol
                    )
                    val formattedSubTotal = Utils.formatCurrency(
                        totalPrice.toPlainString().toString(),
                        settingsData,
                        formattingSymbol
                    )

                    // The current-price subtotal is shown when it is positive. Otherwise the
                    // subtotal falls back to the old-price sum.
                    if (totalPrice.toDouble() > 0.0) {
                        binding.tvSubtotalAmount.text = formattedSubTotal
                    } else {
                        binding.tvSubtotalAmount.text = formattedSubTotalPrevious
                    }


                    // Any quantity change drops an applied coupon or reward: the coupon list is
                    // hidden and both reset icons are clicked.
                    if (couponPrice > 0.0 || feePrice > 0.0) {
                        binding.rvAppliedCoupons.visibility = View.GONE
                        binding.ivCouponDiscount.performClick()
                        binding.ivRewardsCancel.performClick()
                    }

                    // The shared view model is told the cart changed before the total is
                    // recomputed from the new subtotal.
                    couponViewModel.updateCart(requireContext())
                    updateTotals()
                }
            }
        }
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvCartProducts.apply {
            setLayoutManager(layoutManager)
            isNestedScrollingEnabled = true
        }

        binding.rvCartProducts.visibility = View.VISIBLE
        binding.rvCartProducts.adapter = cartAdapter


        // An empty cart shows the empty-cart image, not the offline one. Otherwise the content is
        // shown and the subtotal is computed from the current settings.
        if (cartItems.isEmpty()) {
            setEmptyState(false)
        } else {
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.rlEmptyCart.visibility = View.GONE
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // A fresh settings read that shadows the settingsData field inside this block.
            val settingsData =
                ApiData.instance!!.getSettingsData(requireContext())

            // Same per-item price × quantity sums as in the quantity-change path, here computed
            // for the list as it is loaded.
            val cartItemsPrevious = cartItems.map { value ->
                BigDecimal(
                    Utils.parseCurrency(value.oldPrice, settingsData, formattingSymbol).toString()
                ).multiply(BigDecimal(value.quantity))
            }

            var totalPricePrevious = BigDecimal.valueOf(0L)
            for (element in cartItemsPrevious) {
                totalPricePrevious += element
            }

            val cartItems1 = cartItems.map { value ->
                BigDecimal(
                    Utils.parseCurrency(value.price, settingsData, formattingSymbol).toString()
                ).multiply(BigDecimal(value.quantity))
            }

            var totalPrice = BigDecimal.valueOf(0L)
            for (element in cartItems1) {
                totalPrice += element
            }


            val formattedSubTotalPrevious = Utils.formatCurrency(
                totalPrice.toPlainString().toString(),
                settingsData,
                formattingSymbol
            )
            val formattedSubTotal = Utils.formatCurrency(
                totalPrice.toPlainString().toString(),
                settingsData,
                formattingSymbol
            )
            if (totalPricePrevious.toDouble() > 0.0) {
                binding.tvSubtotalAmount.text = formattedSubTotal
            } else {
                binding.tvSubtotalAmount.text = formattedSubTotalPrevious
            }
            updateTotals()

        }
    }

    override fun onTitleBarOpened() {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeCartItem(index: Int) {
        try {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.removeCartProduct(index, requireContext())

            cartItems.removeAt(index)
            couponViewModel.updateCart(requireContext())
            setupCartList()
            binding.ivCouponDiscount.performClick()
            binding.ivRewardsCancel.performClick()
            rewardsViewModel.notifyCartChanged()
            couponViewModel.updateRedeemedPoints("")
            // The product list is hidden once the last item is gone; setupCartList has already
            // switched the screen to the empty state.
            if (cartItems.isEmpty()) {
                binding.rvCartProducts.visibility = View.GONE
            }
        } catch (e: Exception) {
            setupCartList()
        }
    }

    /**
     * Sums the stored quantities for the activity badge and the heading. Example: quantities "2"
     * and "3" give badge "5" and, when online, the cart title followed by " (5)". A zero total or
     * an offline device shows the bare title.
     */
    fun updateTitleBarHeading() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val totalQuantity = ApiData.instance!!.getCartProducts(
            requireContext()
        ).sumOf { it.quantity.toInt() }
        (activity as? HomeActivity)?.updateCartBadge(totalQuantity.toString())
        if (totalQuantity == 0) {
            binding.amsTitleBar.setTitleBarHeading(
                this.resources.getString(R.string.cart)
            )
        } else {
            if (Utils.isNetworkAvailable(requireContext())) {
                binding.amsTitleBar.setTitleBarHeading("${this.resources.getString(R.string.cart)} ($totalQuantity)")
            } else {
                binding.amsTitleBar.setTitleBarHeading(
                    this.resources.getString(R.string.cart)
                )
            }
        }
    }

    /**
     * Hides the cart content and shows the empty panel. isOffline chooses the no-internet image;
     * otherwise the empty-cart image matching ThemeColors.themeMode is shown.
     */
    fun setEmptyState(isOffline: Boolean) {
        binding.nestedScrollView.visibility = View.GONE
        binding.rlEmptyCart.visibility = View.VISIBLE
        if (isOffline) {
            val img = ThemeColors.noInternetImage()
            binding.ivEmptyCart.setImageResource(img)
        } else {
            val img: Int
            if (ThemeColors.themeMode == ThemeMode.DARK) {
                img = R.drawable.ic_cart_empty_dark
            } else {
                img = R.drawable.ic_cart_empty
            }
            binding.ivEmptyCart.setImageResource(img)
        }
    }



    /**
     * Only the context is used; the fragment argument has no effect on the result.
     */
    fun checkConnection(context: Context, fragment: Fragment): Boolean = Utils.isNetworkAvailable(context)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
