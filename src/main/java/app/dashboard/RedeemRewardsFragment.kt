/*
 * Screen where a signed-in user redeems reward points for a cart discount. onViewCreated asks the
 * view model for the reward settings. Its observer stores rewardsData, works out availablePoints
 * and minPoints, and sets up the points input view, which calls back into onPointsEntered. That
 * method checks the entry and hands valid points to redeemPoints. redeemPoints posts the cart line
 * items to the effective-discount API, and on success shares the discount through the
 * activity-scoped CartViewModel and SessionData, then goes back. Until the settings arrive
 * availablePoints is 0, so any positive entry is rejected as too many, and the companion helpers
 * convert between points and amounts using the "points:amount" ratio string.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentRewardsComposeBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel
import com.obvomex.wordpress.network.models.rewards.LineItemsRewards
import com.obvomex.wordpress.network.models.rewards.RewardPointsDetails
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.viewmodel.CartViewModel
import app.viewmodel.RewardsViewModel
import app.repository.RewardsRepository
import app.result.ApiInterface
import app.result.Result
import app.utility.Utils
import app.common.BaseFragment2
import app.glue.ColorUtils as AppColorParser
import app.theme.ThemeColors
import app.toast.ToastFactory
import app.translation.Translator as LanguageUtils
import app.glue.ColorUtils
import app.network.ServiceLocator
import logging.AppLogger
import app.utility.Utils as SessionData
import app.rewards.PointsInputListener
import app.ui3.TitleBarListener
import java.util.Locale

class RedeemRewardsFragment :
    BaseFragment2<RewardsViewModel, FragmentRewardsComposeBinding, RewardsRepository>(), TitleBarListener,
    PointsInputListener {

    /**
     * Scoped to the activity, so the cart screen in the same activity reads the discount that is
     * set here after a successful redemption.
     */
    private val cartViewModel: CartViewModel by activityViewModels()
    /**
     * Stays null until the rewards settings call succeeds. The conversion helpers then return
     * empty text or 0 for the ratio, and getDiscountLimit returns 0.
     */
    private var rewardsData : RewardsData? = null
    private var userId : Int = 0
    /**
     * Balance used to check entries. It is the profile balance, minus the applied points once
     * discountApplied is set, and stays 0 until the settings load.
     */
    private var availablePoints : Int = 0
    /**
     * Set only after the effective-discount call succeeds. Later settings results then subtract
     * pointsDetails.appliedPoints from the balance.
     */
    private var discountApplied: Boolean = false
    /**
     * Fresh instance created with the fragment. Only its appliedPoints is read, when a discount
     * has been applied.
     */
    private val pointsDetails = RewardPointsDetails()
    /**
     * Discount value from the first element of the effective-discount response. It is passed to
     * CartViewModel as text.
     */
    private var effectiveDiscount: Double = 0.0
    /**
     * Blocks a second submission while one is being handled. It is set before checking starts, and
     * showErrorMessage or the redeem result observer clears it.
     */
    private var redeemInProgress: Boolean = false
    /**
     * Lowest number of points accepted. It stays 0.0 until settings load and becomes 1.0 when the
     * store sets no minimum discount.
     */
    private var minPoints = 0.0
    /**
     * Minimum points as text, passed to the input view as its minimum hint.
     */
    private var minPointsText: String = ""
    /**
     * Profile balance as text. It is shown in the title bar and passed to the input view as the
     * available points.
     */
    private var pointsBalanceText: String = ""
    /**
     * Raw text of the latest submission. The redeem observer stores it in
     * SessionData.redeemedPoints on success.
     */
    private var lastEnteredPoints: String = ""

    override fun getViewModelClass(): Class<RewardsViewModel> = RewardsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRewardsComposeBinding {
        return FragmentRewardsComposeBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): RewardsRepository {
        // The repository wraps the API service built from the inherited apiClient, cast to
        // ApiInterface.
        return RewardsRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getApp(): Application {
        return (requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so it is only active while this
        // fragment is. redeemPoints and onBackButtonClicked both trigger it through onBackPressed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity, back is handed to replaceFragment with this
                        // fragment. Elsewhere the fragment manager's back stack is popped. Any
                        // exception is printed and otherwise ignored.
                        if (requireActivity() is HomeActivity) {
                            val homeActivity = requireActivity() as HomeActivity
                            homeActivity.replaceFragment(this@RedeemRewardsFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())

        val userProfileData: UserProfileData? = ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())
        // Needs a stored user profile. A missing profile or id throws here before any view setup.
        // The id is read again as an Int when the settings arrive.
        userId = userProfileData?.id!!

        val hintMinimumPoints =
            getResources().getString(R.string.minimum_pointsto_redeem)

        binding.apply {
            amsTitleBar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)
            // The heading is set in the translation callback, once the translated text is ready.
            LanguageUtils.translate("Redeem Rewards") { str -> binding.amsTitleBar.setTitleBarHeading(str) }
            root.setBackgroundColor(ColorUtils.toColorInt(ThemeColors.getBackgroundColor()))
        }

        // Makes the title text from the profile balance. A balance of 1250 shows "1250pts", and
        // zero shows "0pts".
        pointsBalanceText = userProfileData?.ams_rewards_points_balance.toString()

        if (pointsBalanceText.isNotEmpty() && pointsBalanceText != "0"){
            binding.amsTitleBar.setOtherText("$pointsBalanceText" + "pts")

        }else{
            binding.amsTitleBar.setOtherText("0pts")
        }


        // The input view reports submitted and typed points back through the PointsInputListener
        // methods below.
        binding.cvRedeemRewards.setListener(this)

        binding.amsTitleBar.setTitleBarListener(this)

        // Requires the settings endpoint URL in the default data. A missing URL throws here.
        viewModel.rewardsPoints(
            defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!
        )

        binding.progressBar.visibility = ProgressBar.VISIBLE

        // Every settings result hides the progress bar first. A success then sets up the input
        // view, and anything else shows a translated retry toast and logs the error.
        viewModel.rewardPoints.observe(viewLifecycleOwner, Observer { it ->

            binding.progressBar.visibility = View.GONE

            when (it) {
                is Result.Success -> {

                    val response = it.value

                    rewardsData = response

                    // Reads the stored profile again so the balance reflects the current session
                    // data.
                    val userProfileData: UserProfileData =
                        ApiData.ApiDataHolder.instance.getUserProfileData(requireContext())!!

                    availablePoints = userProfileData.ams_rewards_points_balance

                    if (discountApplied) {
                        availablePoints -= pointsDetails.appliedPoints
                    }

                    userId = userProfileData.id.toInt()

                    // When partial redemption is enabled and points remain, no up-front check is
                    // made. A zero balance only produces a toast. The input view is still set up
                    // below either way.
                    if (availablePoints != 0 && rewardsData?.wc_points_rewards_partial_redemption_enabled == "yes"){
                        // Nothing to check up front when partial redemption is enabled
                    }else if (availablePoints == 0){

                        LanguageUtils.translate("No Rewards Points") { message ->
                            ToastFactory.error(requireContext(), message).show() }
                    }else{

                        // Modes 2 and 3 both read the maximum cart discount, so
                        // discountLimitPoints and maxCartDiscountPoints hold the same value.
                        var discountLimitPoints: Int = getDiscountLimit(rewardsData, 3)
                        var minCartDiscountPoints: Int = getDiscountLimit(rewardsData, 1)
                        var maxCartDiscountPoints = getDiscountLimit(rewardsData, 2)

                        // A balance below the minimum-discount points ends with an error toast.
                        // That also hides the progress bar and clears redeemInProgress.
                        if (availablePoints >= minCartDiscountPoints) {

                            try {

                                //All products available in cart
                                val cartProducts: java.util.ArrayList<CartProductItem> =
                                    ApiData.ApiDataHolder.instance.getCartProducts(requireContext())

                                //Get item count from cart
                                var itemCount: Int = 0
                                var itemModel: CartProductItem
                                for (x in cartProducts) {
                                    itemModel = x
                                    itemCount += itemModel.quantity.toInt()
                                }

                                // Subtotal of published, sale-flagged products at two-decimal
                                // prices. See calculateCartTotal.
                                val cartTotal: Float = calculateCartTotal(cartProducts)

                                amountToRoundedPoints(
                                    rewardsData?.wc_points_rewards_redeem_points_ratio,
                                    cartTotal.toDouble()
                                )

                                // The nested checks compare the cart total, truncated to Int, with
                                // the max-discount points or the balance. When a limit exists,
                                // they also require itemCount times that limit to reach the total.
                                // Only then is the total converted to rounded points.
                                if (discountLimitPoints > 0) {


                                    if (maxCartDiscountPoints > 0) {

                                        if (availablePoints >= maxCartDiscountPoints) {

                                            if (cartTotal.toInt() < maxCartDiscountPoints) {

                                                if (itemCount * discountLimitPoints >= cartTotal.toInt()) {

                                                    amountToRoundedPoints(
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                        cartTotal.toDouble()
                                                    )

                                                }
                                            }
                                        } else {

                                            if (cartTotal.toInt() < availablePoints) {

                                                if (itemCount * discountLimitPoints >= cartTotal.toInt()) {

                                                    amountToRoundedPoints(
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                        cartTotal.toDouble()
                                                    )

                                                }
                                            }
                                        }
                                    } else {

                                        if (cartTotal.toInt() < availablePoints) {

                                            if (itemCount * discountLimitPoints >= cartTotal.toInt()) {

                                                amountToRoundedPoints(
                                                    rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                    cartTotal.toDouble()
                                                )

                                            }
                                        }

                                    }

                                } else {

                                    if (maxCartDiscountPoints > 0) {

                                        if (availablePoints >= maxCartDiscountPoints) {

                                            if (cartTotal.toInt() < maxCartDiscountPoints) {

                                                amountToRoundedPoints(
                                                    rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                    cartTotal.toDouble()
                                                )

                                            }
                                        } else {
                                            if (cartTotal.toInt() < availablePoints) {

                                                amountToRoundedPoints(
                                                    rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                    cartTotal.toDouble()
                                                )

                                            }
                                        }

                                    } else {

                                        if (cartTotal.toInt() < availablePoints) {

                                            amountToRoundedPoints(
                                                rewardsData?.wc_points_rewards_redeem_points_ratio,
                                                cartTotal.toDouble()
                                            )

                                        }


                                    }
                                }

                            } catch (e: Exception) {
                                // Any exception in the cart checks, such as a quantity that cannot
                                // be parsed, is printed. Setting up the input view below still
                                // goes ahead.
                                e.printStackTrace()
                            }
                        }else{
                            showErrorMessage("No reward points")
                        }
                    }

                    // Converts the minimum discount amount to points. With a minimum of "5" and a
                    // ratio "100:1", "5.00" becomes 5.0, then "500.0" points, so minPoints is
                    // 500.0. A null ratio gives empty text, and minPoints falls back to 1.0.
                    if (!rewardsData?.wc_points_rewards_cart_min_discount.isNullOrEmpty()) {
                        val minRewardsDiscount = rewardsData?.wc_points_rewards_cart_min_discount
                        val stringLength =
                            String.format(Locale.ENGLISH, "%.2f", minRewardsDiscount!!.toFloat())
                        val f = stringLength.toFloat()
                        minPointsText = convertAmountToPoints(
                            rewardsData?.wc_points_rewards_redeem_points_ratio, f.toDouble())

                        minPoints =  if (minPointsText.isNotEmpty())  minPointsText.toDouble() else 1.0
                    } else {
                        minPointsText = "1"
                        minPoints = 1.0
                    }

                    val hintMinimumPoints = getString(R.string.minimum_pointsto_redeem)

                    val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
                    val buttonColor = defaultData.theme?.base_style?.button_color_object?.let {
                        AppColorParser.toColorModel(it.app_data)
                    }
                    val buttonTextColors = defaultData.theme?.base_style?.button_text_color_object?.let {
                        AppColorParser.toColorModel(it.app_data).colors
                    }
                    // Uses the first parsed button text color, if any. setReward below asserts
                    // that it and the button color are non-null.
                    val buttonTextColor = if (!buttonTextColors.isNullOrEmpty()) buttonTextColors.first() else null
                    val errorTextColor = AppColorParser.colorModel("#a1a1a1", "1").colors!![0]
                    val primaryTextColor = AppColorParser.colorModel("#a1a1a1", "1").colors!![0]
                    val minimumPoints: String = minPointsText.removeSuffix(".")
                    val pointsPrefix: String = getResources().getString(R.string.minimum_pointsto_redeem)
                    // Decodes HTML entities in the currency symbol, so "&euro;" becomes "€" in the
                    // amount prefix.
                    val valuePrefix: String =
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    // Shadows the field. The input view gets the raw profile balance text, not the
                    // reduced numeric balance.
                    val availablePoints = pointsBalanceText
                    val maxPointsLabel: String = getString(R.string.maximum_points_error)
                    // Points saved by the last successful redemption in this session, shown by the
                    // input view.
                    val redeemedPoints: String = SessionData.redeemedPoints
                    binding.cvRedeemRewards.setReward(
                        primaryTextColor!!,
                        buttonColor!!,
                        buttonTextColor!!,
                        minimumPoints,
                        pointsPrefix,
                        valuePrefix,
                        "",
                        maxPointsLabel,
                        availablePoints,
                        redeemedPoints
                    )

                }

                else -> {
                    LanguageUtils.translate(getString(R.string.plsTry)) { message ->
                        ToastFactory.error(requireContext(), message).show() }
                    AppLogger.logError(
                        RedeemRewardsFragment::class.java.name,
                        "Error in rewards API"
                    )
                }
            }
        })
    }

    /**
     * Live amount preview for typed points. Empty text, text that does not parse as an Int (such
     * as a value past Int range) or unloaded settings all give an empty string.
     */
    override fun getPointsDiscountText(points: String): String {


        return  if (points.isNotEmpty()) {
            try {
                pointsToAmount(points.toInt(), rewardsData?.wc_points_rewards_redeem_points_ratio)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        } else {
            ""
        }
    }

    /**
     * Hides the keyboard first. Without a network the entry is ignored: no message is shown and
     * lastEnteredPoints keeps its old value.
     */
    override fun onPointsEntered(string: String) {
        view?.let { v ->
            activity?.let { a ->
                val imm = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        val networkAvailable = isNetworkAvailable(requireContext(), this)

        if (networkAvailable) {

            if (redeemInProgress) {
                return
            }

            redeemInProgress = true

            // isDigitsOnly accepts empty text, so emptiness is checked separately. A sign or
            // decimal point fails here with the "digits" message.
            if (TextUtils.isDigitsOnly(string)) {

                if (!string.isEmpty()) {
                    try {
                        // An entry above the balance is rejected. When the store sets a maximum
                        // discount, the message shows that amount in points instead of the
                        // balance. With a maximum of "20" and a ratio "100:1", it shows "2000.0".
                        if (string.toInt() > availablePoints) {
                            var maxPointsLabel =
                                getResources().getString(R.string.cantEnter) + " " + availablePoints

                            if (rewardsData?.wc_points_rewards_cart_max_discount != null) {
                                val string_length = String.format(
                                    Locale.ENGLISH, "%.2f",
                                    rewardsData?.wc_points_rewards_cart_max_discount!!.toFloat()
                                )

                                val pointsRedeemOnDiscountLimit: String =
                                    convertAmountToPoints(rewardsData?.wc_points_rewards_redeem_points_ratio, string_length.toFloat().toDouble())

                                maxPointsLabel = getResources().getString(R.string.cantEnter) + " " + pointsRedeemOnDiscountLimit
                            }

                            showErrorMessage(maxPointsLabel)

                        } else {
                            // The checks run in order: zero, then below minPoints, then redeem.
                            // With minPoints 500.0, "450" gets the minimum message and "600" is
                            // sent.
                            if (string == "0") {
                                showErrorMessage("Please enter your reward points")
                            }else if (string.toDouble() < minPoints) {

                                showErrorMessage("You haven't met the minimum points to redeem")
                            }else {
                                redeemPoints(string)
                            }
                        }
                    } catch (e: NumberFormatException) {
                        // Digit strings past Int range, such as "9999999999", fail toInt and land
                        // here.
                        showErrorMessage("Please enter a smaller number")
                    }

                } else {
                    showErrorMessage("Please enter your reward points")
                }

            } else {
                showErrorMessage("Please enter digits")
            }

            // Runs after the redeem request has been started and after rejected entries too. Every
            // branch before it except redeemPoints has already cleared redeemInProgress through
            // showErrorMessage.
            lastEnteredPoints = string
        }


    }

    /**
     * Sends the entered points with the current cart contents to the effective-discount endpoint.
     * It registers an observer on viewLifecycleOwner for the result.
     */
    fun redeemPoints(pointsEntered: String) {

        val cartProducts = ApiData.ApiDataHolder.instance.getCartProducts(requireContext())

        val lineItemsList = java.util.ArrayList<LineItemsRewards>()

        for (item: CartProductItem in cartProducts) {

            val cartProductItem = LineItemsRewards()

            // An id of 0 means the line is identified by its variationId, so the variation is sent
            // as the product.
            if (item.id == 0) {
                cartProductItem.product_id =
                    item.variationId.toString()
            } else {
                cartProductItem.product_id =
                    item.id.toString()
            }

            cartProductItem.quantity =
                item.quantity.toInt()

            lineItemsList.add(cartProductItem)
        }

        // Request body with the user id from the loaded profile, the points text as entered, and
        // one line item per cart product.
        val effectiveDiscountModel = EffectiveRewardsDiscountModel(userId.toString(), pointsEntered, lineItemsList)

        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        val effectiveDiscountApi = defaultData.api_version_info?.api_ams_wc_get_pr_effective_discount?.apiUrl

        // Requires the effective-discount URL in the default data. A missing URL throws before any
        // request is made.
        viewModel.getEffectiveRewardsDiscount(effectiveDiscountApi!!, effectiveDiscountModel)

        viewModel.postedRewardPoints.observe(viewLifecycleOwner, Observer { it ->

            binding.progressBar.visibility = View.GONE
            // Each result ends the in-progress state, so a new submission is accepted after either
            // success or failure.
            redeemInProgress = false

            when (it) {
                is Result.Success -> {

                    // Takes the first response element. An empty list throws here.
                    effectiveDiscount =  it.value[0].effective_discount_value
                    discountApplied = true

                    SessionData.redeemedPoints = lastEnteredPoints
                    // Share the discount with the cart screen
                    cartViewModel.setRewardsDiscount(effectiveDiscount.toString())

                    // Triggers the back callback registered in onCreate to leave this screen once
                    // the discount is shared.
                    activity?.onBackPressedDispatcher?.onBackPressed()

                }

                is Result.Failure -> {

                    // Uses the server's error message when the body has one, otherwise the generic
                    // retry text, and shows it translated.
                    val errorMessage: String =
                        it.errorBody?.message ?: getResources().getString(R.string.plsTry)

                    when (errorMessage) {
                        else -> {
                            LanguageUtils.translate(errorMessage){ message ->
                                ToastFactory.error(requireContext(), message).show() }
                        }
                    }

                }

                else -> {
                    LanguageUtils.translate(getString(R.string.plsTry)) { message ->
                        ToastFactory.error(requireContext(), message).show() }
                }
            }

        }

        )


    }

    override fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButton) {
        // No need to implement
    }

    override fun onTitleBarClosed() {
        // No need to implement
    }


    override fun onTextChanged(textValue: String) {
        // No need to implement
    }

    override fun onBackButtonClicked(leftButtonType: AMSTitleBar.LeftButton) {
        // Uses the same dispatcher path as the system back button, so the onCreate callback
        // handles it.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPointsInputCleared() {
        // No need to implement
    }

    companion object {

        /**
         * Adds up quantity times unit price for the cart. Products not in "publish" status or
         * without an on_sale flag are skipped. On-sale items use sale_price unless it is empty.
         * Each unit price is rounded to two decimals before multiplying: a sale price "9.999"
         * becomes 10.0, so a quantity of 2 adds 20.0.
         */
        private fun calculateCartTotal(cartProducts: ArrayList<CartProductItem>): Float {

            var totalPrice = 0.0f

            val productList: ArrayList<CartProductItem> = cartProducts

            for (cartProduct: CartProductItem in productList) {
                if (cartProduct.originalProduct?.status != "publish") {
                    continue
                }
                // Products without an on-sale flag are left out of the total
                val onSale = cartProduct.originalProduct?.on_sale ?: continue
                var price: Float?
                if (onSale) {
                    val regularPrice = cartProduct.originalProduct?.price?.toFloat()
                    price =
                        if (cartProduct.originalProduct?.sale_price.isNullOrEmpty()) {
                            regularPrice
                        } else {
                            cartProduct.originalProduct?.sale_price?.toFloat()
                        }
                } else {
                    price = cartProduct.originalProduct?.price?.toFloat()
                }
                // Rounds through an English-locale format, so the decimal separator is always a
                // dot and toFloat can read it back.
                price = price?.let { String.format(Locale.ENGLISH, "%.2f", it).toFloat() }
                // A product with no usable price throws here. The caller in onViewCreated catches
                // and prints it.
                val itemPrice = price!!
                totalPrice += cartProduct.quantity.toFloat() * itemPrice
            }
            return totalPrice
        }


        /**
         * Converts points to an amount using the "points:amount" ratio.
         */
        fun pointsToAmount(points: Int, pointsRatio: String?): String {
            // Splits the ratio into points and currency, both passed through Utils.round. Points
            // are divided by the points part and multiplied by the currency part. With "100:1",
            // 250 points give 2.5 before the final round, and a null ratio gives an empty string.
            if (pointsRatio != null) {
                val ratioArray: List<String> =
                    pointsRatio.split(":")
                val pointsRatioPoints =
                    Utils.round(ratioArray[0].toFloat())
                val pointsRatioCurrency =
                    Utils.round(ratioArray[1].toFloat())
                val amountConverted0: Float =
                    points.toFloat() / pointsRatioPoints
                val amountConverted =
                    Utils.round(amountConverted0 * pointsRatioCurrency)
                return amountConverted.toString()
            } else {
                return ""
            }
        }

        /**
         * Converts an amount to points using the "points:amount" ratio.
         */
        fun convertAmountToPoints(pointsRatio: String?, amount: Double): String {
            // Inverse of pointsToAmount: amount divided by the currency part, times the points
            // part, returned as Double text. With "100:1", 5.0 becomes "500.0", and a null ratio
            // gives an empty string.
            if (pointsRatio != null) {
                val ratioArray: List<String> =
                    pointsRatio.split(":")
                val pointsRatioPoints = Utils.round(ratioArray[0].toFloat())
                val pointsRatioCurrency =
                    Utils.round(ratioArray[1].toFloat())
                val amountConverted =
                    amount / pointsRatioCurrency * pointsRatioPoints
                return amountConverted.toString()
            } else {
                return ""
            }
        }


        /**
         * Converts an amount to whole points, rounding half up by adding 0.5 before truncating.
         * With "100:1", 2.34 gives 234 and 2.345 gives 235. A null or empty ratio gives 0.
         */
        fun amountToRoundedPoints(pointsRatio: String?, amount: Double): Int {
            var amountConverted = 0
            if (!pointsRatio.isNullOrEmpty()) {
                val ratioArray: List<String> =
                    pointsRatio.split(":")
                val pointsRatioPoints = Utils.round(ratioArray[0].toFloat())
                val pointsRatioCurrency = Utils.round(ratioArray[1].toFloat())
                amountConverted =
                    ((pointsRatioPoints * (amount / pointsRatioCurrency)) + 0.5).toInt()
            }

            return amountConverted
        }

        // 1 uses the minimum cart discount, 2 and 3 the maximum cart discount
        fun getDiscountLimit(rewardsData: RewardsData?, str: Int): Int {
            // Null settings or an empty discount field give 0. Any mode other than 1, 2 or 3
            // throws. Each amount is first rounded to two decimals: a maximum of "7.5" becomes
            // 7.50, which is 750 points at "100:1".
            var amountConverted = 0
            val string_length: String?
            if (rewardsData == null) {
                return 0
            }

            when (str) {
                1 -> {
                    if (!rewardsData.wc_points_rewards_cart_min_discount.isNullOrEmpty()) {
                        string_length = String.format(
                            Locale.ENGLISH,
                            "%.2f", rewardsData.wc_points_rewards_cart_min_discount!!
                                .toFloat()
                        )

                        amountConverted =
                            amountToRoundedPoints(
                                rewardsData.wc_points_rewards_redeem_points_ratio,
                                string_length.toFloat().toDouble()
                            )
                    }
                }

                2, 3 -> {
                    if (!rewardsData.wc_points_rewards_cart_max_discount.isNullOrEmpty()) {
                        string_length = String.format(
                            Locale.ENGLISH,
                            "%.2f", rewardsData.wc_points_rewards_cart_max_discount!!
                                .toFloat()
                        )

                        amountConverted =
                            amountToRoundedPoints(
                                rewardsData.wc_points_rewards_redeem_points_ratio,
                                string_length.toFloat()
                                    .toDouble()
                            )
                    }
                }

                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }

            return amountConverted
        }
    }

    /**
     * Only the context is used for the check.
     */
    fun isNetworkAvailable(context: Context, fragment: Fragment): Boolean = Utils.isNetworkAvailable(context)

    /**
     * Every rejected entry and the low-balance case end here. Besides the toast, it hides the
     * progress bar and clears redeemInProgress so the next submission is handled.
     */
    fun showErrorMessage(errorMessage: String) {

        binding.progressBar.visibility = View.GONE
        redeemInProgress = false

        // The toast appears in the translation callback, after the message text has been
        // translated.
        LanguageUtils.translate(errorMessage) { ToastFactory.error(
            requireContext(), it).show() }
    }


}
