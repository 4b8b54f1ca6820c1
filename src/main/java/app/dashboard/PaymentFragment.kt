/*
 * Runs the checkout payment step. It builds a create-order request from cached cart, address,
 * shipping, payment, coupon and checkout-field data, submits it, and uses the returned order to
 * choose between opening the payment page in a web view and counting down to a redirect. While the
 * payment page is shown, orderDetailsTimer and the order-details observer form a loop that fetches
 * the order again every ten seconds until a status ends it. timeoutTimer limits the whole wait to
 * five minutes. Every redirect goes through showRedirectCountdown, which stops both timers,
 * detaches the polling observer and posts one delayed redirect.
 */
package app.dashboard

import app.common.handleLeftButton
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import app.common.BaseFragment
import app.glue.ColorUtils
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.checkoutFields.MetaData
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.network.models.order.GetOrderDetails
import com.obvomex.wordpress.network.models.order.ShippingMethod
import com.obvomex.wordpress.network.models.payments.PaymentMethodResponse
import com.obvomex.wordpress.network.models.rewards.RewardLines
import com.obvomex.wordpress.network.models.shipping.Coupons
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import selbetra.PaymentsBinding
import app.myapps.ActionClickListener
import app.translation.Translator as TextTranslator
import app.ui3.TitleBarListener
import logging.AppLogger
import app.result.ApiInterface
import app.result.Result
import app.repository.PaymentsRepository
import app.network.ServiceLocator
import app.theme.ThemeColors
import app.toast.ToastFactory
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.PaymentsViewModel
import webconfig.WebViewConfig
import androidx.fragment.app.Fragment
import app.dashboard.SuccessFragmentRunnable as RedirectRunnable
import app.dashboard.TimerDismissClickListener as ConfirmCancelListener

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class PaymentFragment : BaseFragment<PaymentsBinding, PaymentsViewModel, PaymentsRepository>(), TitleBarListener {

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Turns a JSON array string into orders. An empty string gives an empty list. Callers read
         * element DEFAULT_INDEX, so they need the array to hold at least one order.
         */
        private fun parseOrderList(s: String): List<CreateOrderResponse> {
            val jsonString = s.toString()
            val gson = Gson()
            var orderList: List<CreateOrderResponse> = arrayListOf()
            if (jsonString.isNotEmpty()) {
                val orderType: Type = object : TypeToken<List<CreateOrderResponse>>() {}.type
                orderList = gson.fromJson(jsonString, orderType)
            }
            return orderList
        }
    }

    /**
     * Five-minute payment window created in onViewCreated. Each tick publishes the remaining time
     * to Utils.paymentTimer, and finishing sends the user to the failure redirect.
     */
    @JvmField var timeoutTimer: CountDownTimer? = null
    /**
     * Ten-second delay between order-details fetches. It has no tick work, and its finish calls
     * loadOrderDetails, whose result may start it again, which keeps the polling loop going.
     */
    @JvmField var orderDetailsTimer: CountDownTimer? = null
    /**
     * Read from shared preferences in submitOrder and used later by the create-order observer to
     * decide whether to refresh the user profile.
     */
    private var loggedIn = false
    /**
     * Set once the delayed redirect has been posted. It stops a second post and stops onResume
     * from restarting the timers.
     */
    private var redirectPosted = false
    /**
     * Set at the start of submitOrder, so the catch in onViewCreated only submits when no
     * submission has begun yet.
     */
    private var orderSubmitted = false
    /**
     * Marks that onPause cancelled the timers, so onResume restarts them only after a real pause.
     */
    private var timersPaused = false
    /**
     * True when the screen was opened with the from_my_order argument. It selects which status
     * rules the order-details observer applies.
     */
    private var fromMyOrder = false
    /**
     * submitOrder appends to these collections and places them into orderFields, which becomes the
     * body of the create-order request.
     */
    private val shippingMethods = ArrayList<ShippingMethod>()
    private val couponLines = ArrayList<Coupons>()
    private val lineItems = ArrayList<HashMap<String, Any>>()
    private val orderFields: HashMap<String, Any> = HashMap()
    private val shippingAddress: HashMap<String, String> = HashMap()
    private val billingAddress: HashMap<String, String> = HashMap()
    private val cartViewModel: CartViewModel by activityViewModels()
    /**
     * Status passed in through arguments. When it is non-empty, it is sent as the order status,
     * and any successful create or details result goes straight to the success redirect.
     */
    private var orderStatus = ""
    /**
     * Comes from the arguments, or from the created order's id, and is the id that
     * loadOrderDetails asks for.
     */
    private var orderId: String = ""
    private val rewardLines: ArrayList<RewardLines> = ArrayList()
    /**
     * Five-second countdown shown beside the redirect message. Its finish does nothing, because
     * the redirect itself is posted separately in showRedirectCountdown.
     */
    @JvmField val redirectTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The count is the seconds within the current minute: for 4300 ms, toSeconds gives 4
            // and toMinutes gives 0, so the text reads 4.
            val redirectingCounter = String.format(
                "%d",
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                millisUntilFinished
                            )
                        )
            )
            binding.tvRedirection.text = Html.fromHtml("Redirecting in $redirectingCounter seconds")
        }

        override fun onFinish() {
        }
    }

    /**
     * Asks for confirmation before leaving the payment step. The dialog cannot be dismissed from
     * outside, so only its two buttons close it.
     */
    @SuppressLint("InflateParams")
    override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
        val alertDialog = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_custom, null)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)!!
        val dialogMessage = dialogView.findViewById<TextView>(R.id.dialog_message)!!
        val positiveButton = dialogView.findViewById<Button>(R.id.positive_button)!!
        val negativeButton = dialogView.findViewById<Button>(R.id.negative_button)!!

        dialogTitle.setTextColor(ColorUtils.toArgb(ThemeColors.getPrimaryTextColor()))
        dialogMessage.setTextColor(ColorUtils.toArgb(ThemeColors.getPrimaryTextColor()))
        dialogView.setBackgroundColor(ColorUtils.toArgb(ThemeColors.getSurfaceVariantColor()))
        negativeButton.setTextColor(ColorUtils.toArgb(ThemeColors.getBorderColor()))
        positiveButton.setTextColor(ColorUtils.toArgb(ThemeColors.getPrimaryTextColor()))
        // Each label is filled in asynchronously by the translator callback, so the texts can
        // appear after the dialog is already shown.
        TextTranslator.translate(getString(R.string.alert_text)) { dialogTitle.text = it }
        TextTranslator.translate(getString(R.string.cancelTransac)) { dialogMessage.text = it }
        TextTranslator.translate(getString(R.string.yes_)) { positiveButton.text = it }
        TextTranslator.translate(getString(R.string.no_)) { negativeButton.text = it }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.setCancelable(false)
        val alertdialog = alertDialog.create()
        alertdialog.show()
        // The listeners are attached after show(), which is allowed because the button views come
        // from the inflated dialog layout.
        positiveButton.setOnClickListener(
            ConfirmCancelListener
                (
                this,
                b,
                alertdialog
            )
        )
        negativeButton.setOnClickListener(ActionClickListener(alertdialog, 3))
    }

    /**
     * Inflated without attaching to the parent; the base fragment is expected to supply the
     * parent.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymentsBinding =
        PaymentsBinding.inflate(inflater, parent, false)

    override fun onTextChanged(textValue: String) {
    }

    fun onPaymentReset() {
    }

    /**
     * The repository wraps the API interface that ServiceLocator builds from apiClient.
     */
    override fun createPresenter(): PaymentsRepository =
        PaymentsRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass(): Class<PaymentsViewModel> = PaymentsViewModel::class.java

    /**
     * All three timers stop when the fragment pauses, so no tick or finish touches the binding off
     * screen. After a pause the timeout and polling timers restart on resume while the payment
     * page is shown.
     */
    override fun onPause() {
        super.onPause()
        timeoutTimer?.cancel()
        orderDetailsTimer?.cancel()
        redirectTimer.cancel()
        timersPaused = true
    }

    /**
     * CountDownTimer.start begins again from the full duration, so after a pause the payment
     * window restarts at five minutes and the next poll comes ten seconds later.
     */
    override fun onResume() {
        super.onResume()
        // The web view's visibility shows that the payment page was reached. Before that point, or
        // once a redirect is posted, the timers stay stopped.
        if (timersPaused && !redirectPosted && binding.wvPayments.visibility == View.VISIBLE) {
            timeoutTimer?.start()
            orderDetailsTimer?.start()
        }
        timersPaused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val color = ColorUtils.toArgb(ThemeColors.getSurfaceVariantColor())
        binding.rootLayout.setBackgroundColor(color)

        // The arguments pick one of three starts: open an existing order's payment URL, submit a
        // new order, or submit with a preset status.
        if (arguments != null) {
            try {
                if (requireArguments().containsKey("order_status")) {
                    orderStatus = requireArguments().getString("order_status") ?: ""
                }

                if (requireArguments().containsKey("from_my_order")) {
                    fromMyOrder = true
                    orderId = requireArguments().getString("order_id") ?: ""

                    // The value of from_my_order chooses the path. True opens payment_url directly
                    // and requires it to be present, while false submits a fresh order.
                    val isNavigateToWebViewRequired = requireArguments().getBoolean("from_my_order")
                    val paymentUrl = requireArguments().getString("payment_url")
                    if (isNavigateToWebViewRequired) {
                        loadPaymentUrl(paymentUrl!!)
                    } else {
                        submitOrder()
                    }
                } else {
                    submitOrder()
                }
            } catch (e: Exception) {
                // A failure before submission still submits the order. A failure from inside
                // submitOrder, where orderSubmitted is already true, is only printed.
                if (!orderSubmitted) {
                    submitOrder()
                } else {
                    e.printStackTrace()
                }
            }
        } else {
            submitOrder()
        }

        // Registered after submitOrder may already have run. LiveData gives an active observer the
        // latest value, so a result set earlier is still delivered.
        viewModel.createOrderResult.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    Utils.redeemedPoints = ""
                    // A logged-in user's profile is fetched again with the same token_type plus
                    // access_token header used for the order. The result is stored by the
                    // userProfileResult observer.
                    if (loggedIn) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val loginResponse1 =
                            ApiData.instance!!.getDefaultData(requireContext())
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val loginResponse =
                            ApiData.instance!!.getLoginData(requireContext())
                        viewModel.getUserProfile(
                            loginResponse1.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                            "${loginResponse?.token_type} ${loginResponse?.access_token}"
                        )
                    }
                    // The created id is kept so that the polling in loadOrderDetails asks for this
                    // order.
                    orderId = it.value.id.toString()
                    cartViewModel.resetData()
                    // Routing of a new order. Cancelled or failed goes to the failure redirect.
                    // Processing or completed opens the payment URL. An unpaid bank-transfer, cash
                    // or cheque order opens the page only when on hold and otherwise redirects to
                    // success. Any other unpaid method, or any paid order, opens the payment page.
                    if (orderStatus.isNotEmpty()) {
                        showRedirectCountdown(true)
                    } else {
                        if (it.value.status == "cancelled" || it.value.status == "failed") {
                            showRedirectCountdown(false)
                        } else if (it.value.status == "procesing" || it.value.status == "completed" || it.value.status == "processing") {
                            loadPaymentUrl(it.value.order_checkout_payment_url!!)
                        } else {
                            if (it.value.date_paid == null || it.value.date_paid == "") {
                                // An unpaid order with an empty payment method matches none of
                                // these branches, so the screen stays as it is with only the
                                // timeout running.
                                if (it.value.payment_method.isNotEmpty()) {
                                    if (it.value.payment_method.contains(
                                            "bacs",
                                            true
                                        ) || it.value.payment_method.contains("cod", true) || it.value.payment_method.contains(
                                            "cheque",
                                            true
                                        )
                                    ) {
                                        if (it.value.status == "on_hold") {
                                            loadPaymentUrl(it.value.order_checkout_payment_url!!)
                                        } else {
                                            showRedirectCountdown(true)
                                        }
                                    } else {
                                        loadPaymentUrl(it.value.order_checkout_payment_url!!)
                                    }
                                }
                            } else {
                                loadPaymentUrl(it.value.order_checkout_payment_url!!)
                            }
                        }
                    }
                }

                is Result.Failure -> {
                    // Both failure and any other result show the same retry toast and leave the
                    // timers running.
                    ToastFactory.error(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }

                else -> {
                    ToastFactory.error(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }
            }
        }
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)
        // The title bar's right text shows the payment countdown that timeoutTimer publishes, for
        // example 2:5 for 125 seconds left.
        Utils.paymentTimer.observe(
            viewLifecycleOwner
        ) {
            val value = it as String
            binding.titleBar.setOtherText(value)
        }
        // Handles each poll result. Restarting orderDetailsTimer schedules the next fetch in ten
        // seconds, while showRedirectCountdown removes this observer and ends the loop.
        viewModel.orderDetailsResult.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    if (orderStatus.isNotEmpty()) {
                        cartViewModel.resetData()
                        showRedirectCountdown(true)
                    } else {
                        var orderDetails: CreateOrderResponse
                        // The response is read as text, parsed first as one order, and on failure
                        // parsed as a list from which the first order is taken.
                        val orderJson: Any = it.value.toString()
                        if (orderJson is JsonObject) {
                            val gson = Gson()
                            val jsonObject = orderJson
                            orderDetails = gson.fromJson(
                                jsonObject.toString(),
                                CreateOrderResponse::class.java
                            )
                        } else if (orderJson is JsonArray) {
                            val jsonArray = orderJson
                            val orderList = parseOrderList(jsonArray.toString())
                            orderDetails = orderList[DEFAULT_INDEX]
                        } else {
                            val orderType: Type = object : TypeToken<CreateOrderResponse>() {}.type
                            val gson: Gson = Gson()
                            try {
                                orderDetails =
                                    gson.fromJson(orderJson.toString(), orderType)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val orderList = parseOrderList(orderJson.toString())
                                orderDetails = orderList[DEFAULT_INDEX]
                            }
                        }
                        // For an order reopened from the order list: cancelled or failed redirects
                        // to failure; processing, completed or paid keeps polling; an unpaid
                        // bank-transfer, cash or cheque order redirects to success when on hold
                        // and keeps polling when pending. Any other case stops polling without a
                        // redirect.
                        if (fromMyOrder) {
                            if (orderDetails.status == "cancelled" || orderDetails.status == "failed") {
                                showRedirectCountdown(false)
                            } else if (orderDetails.status == "procesing" || orderDetails.status == "completed" || orderDetails.status == "processing") {
                                orderDetailsTimer?.start()
                            } else {
                                if (orderDetails.date_paid != null) {
                                    orderDetailsTimer?.start()
                                } else {
                                    if (orderDetails.payment_method != "") {
                                        if (orderDetails.payment_method.contains(
                                                "bacs",
                                                true
                                            )
                                            || orderDetails.payment_method.contains("cod", true)
                                            || orderDetails.payment_method.contains(
                                                "cheque",
                                                true
                                            )
                                        ) {
                                            if (orderDetails.status == "on_hold" || orderDetails.status == "on-hold") {
                                                showRedirectCountdown(true)
                                            }
                                            if (orderDetails.status == "pending") {
                                                orderDetailsTimer?.start()
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a newly created order: cancelled or failed redirects to failure.
                            // A bank-transfer, cash or cheque order keeps polling while on hold
                            // and otherwise redirects to success. Any other named payment method
                            // keeps polling.
                            if (orderDetails.status == "cancelled" || orderDetails.status == "failed") {
                                showRedirectCountdown(false)
                            } else {
                                if (orderDetails.payment_method != "") {
                                    if (orderDetails.payment_method.contains(
                                            "bacs",
                                            true
                                        ) || orderDetails.payment_method.contains(
                                            "cod",
                                            true
                                        ) || orderDetails.payment_method.contains("cheque", true)
                                    ) {
                                        if (orderDetails.status == "on_hold" || orderDetails.status == "on-hold") {
                                            orderDetailsTimer?.start()
                                        } else {
                                            showRedirectCountdown(true)
                                        }
                                    } else {
                                        orderDetailsTimer?.start()
                                    }
                                } else {
                                    if (orderDetails.date_paid == null && orderDetails.date_paid == "") {
                                        if (orderDetails.status == "procesing" || orderDetails.status == "completed" || orderDetails.status == "processing") {
                                            orderDetailsTimer?.start()
                                        }
                                    } else {
                                        orderDetailsTimer?.start()
                                    }
                                }
                            }
                        }
                    }
                }

                is Result.Failure -> {
                    ToastFactory.error(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }

                else -> {
                    ToastFactory.error(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    )
                        .show()
                }
            }
        }
        // The length is 30 × 10000 = 300000 ms, which is five minutes, ticking once a second. It
        // starts here and starts again from full length when loadPaymentUrl runs.
        timeoutTimer = object : CountDownTimer((30 * 10000).toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Minutes, then the seconds left in that minute, without zero padding: 125000 ms
                // gives 2 and 125 − 120 = 5, so the text reads 2:5.
                val timerText = String.format(
                    "%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    millisUntilFinished
                                )
                            )
                )
                Utils.paymentTimer.setValue(timerText)
            }

            // When time runs out, the user goes to the failure redirect, which also stops polling.
            override fun onFinish() {
                showRedirectCountdown(false)
            }
        }.start()

        // Created but not started here. loadPaymentUrl and the details observer start it.
        orderDetailsTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                loadOrderDetails()
            }
        }

        // The profile is saved as JSON for later reads. Any failure is only logged, so the payment
        // flow goes on.
        viewModel.userProfileResult.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.saveUserProfileData(requireContext(),
                        Gson().toJson(it.value)
                    )
                }

                else -> {
                    AppLogger.log("UserProfileError-------->", "Error")
                }
            }
        }
    }

    override fun onRightButtonClick(b: AMSTitleBar.RightButton) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPaymentUrl(paymentUrl: String) {
        binding.wvPayments.visibility = View.VISIBLE
        val config: WebViewConfig = WebViewConfig()
        config.displayMode = "0"
        binding.wvPayments.setConfig(config)
        binding.wvPayments.setStatusHeight(0f)
        binding.wvPayments.loadWebUrl(paymentUrl)
        binding.wvPayments.setLoaderVisibility(View.GONE, false)
        timeoutTimer?.start()
        orderDetailsTimer?.start()
        loadOrderDetails()
    }

    fun onClearState() {
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    fun onLeftButtonClick(button: AMSTitleBar.LeftButton, fragment: Fragment) = handleLeftButton(button, fragment)

    /**
     * Requests the current state of orderId from the order-details endpoint, and the answer
     * arrives in orderDetailsResult. If anything throws, including a missing URL, it is only
     * printed and no request is made, so the polling loop stops until something starts
     * orderDetailsTimer again.
     */
    private fun loadOrderDetails() {
        try {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val loginResponse1 =
                ApiData.instance!!.getDefaultData(activity?.applicationContext!!)
            val orderDeatials = GetOrderDetails()
            orderDeatials.order_id = orderId
            viewModel.getOrderDetails(
                loginResponse1.api_version_info?.api_ams_wc_get_order_details?.apiUrl!!,
                orderDeatials
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the order body from cached data and sends it to the logged-in or guest create
     * endpoint. Its result drives the createOrderResult observer. It expects the default data to
     * hold both create URLs, and the !! throws otherwise.
     */
    private fun submitOrder() {
        orderSubmitted = true
        val loginResponse1 =
            ApiData.ApiDataHolder.getInstance().getDefaultData(requireContext())
        val createOrderUrl =
            loginResponse1.api_version_info?.api_ams_wc_post_create_order?.apiUrl!!
        val guestOrderUrl =
            loginResponse1.api_version_info?.api_ams_wc_post_create_guest_order?.apiUrl!!
        var paymentMethodResponse: PaymentMethodResponse? = null

        val paymentMethodData =
            ApiData.ApiDataHolder.getInstance()
                .getPaymentMethodResponse(requireContext()).toString()
        // The payment method is read from its cached JSON. With no cache it stays null, and the
        // body then carries empty method fields.
        if (paymentMethodData.isNotEmpty()) {
            paymentMethodResponse =
                Gson().fromJson(paymentMethodData, PaymentMethodResponse::class.java)
        }

        var shippingLocalData =
            ApiData.ApiDataHolder.getInstance().getLocalShippingData(requireContext())
        val billingLocalData =
            ApiData.ApiDataHolder.getInstance().getLocalBillingData(requireContext())
        val shippingResponse =
            ApiData.ApiDataHolder.getInstance().getShippingMethodResponse(requireContext())
        // With no cached shipping response, an empty ShippingMethod is still built, but it reaches
        // the body only when a titled response exists.
        var shippingMethod = ShippingMethod()
        if (shippingResponse != null) {
            shippingMethod = ShippingMethod(
                shippingResponse.cost,
                shippingResponse.title,
                shippingResponse.method_id,
                shippingResponse.id
            )
        }

        // Locally entered addresses come first. When either one is missing, the copy from the
        // stored user profile is used.
        var billingData = billingLocalData ?: ApiData.ApiDataHolder.getInstance().getUserProfileData(
            requireContext())?.billing

        var shippingData = shippingLocalData ?: ApiData.ApiDataHolder.getInstance().getUserProfileData(
            requireContext())?.shipping

        // With no shipping address at all, each non-empty billing field is copied into the
        // shipping address.
        if (shippingData == null) {
            if (!billingData?.address_1.isNullOrEmpty()) {
                shippingAddress["address_1"] = billingData?.address_1!!
            }
            if (!billingData?.address_2.isNullOrEmpty()) {
                shippingAddress["address_2"] = billingData?.address_2!!
            }
            if (!billingData?.city.isNullOrEmpty()) {
                shippingAddress["city"] = billingData?.city!!
            }
            if (!billingData?.company.isNullOrEmpty()) {
                shippingAddress["company"] = billingData?.company!!
            }
            if (!billingData?.country.isNullOrEmpty()) {
                shippingAddress["country"] = billingData?.country!!
            }
            if (!billingData?.first_name.isNullOrEmpty()) {
                shippingAddress["first_name"] = billingData?.first_name!!
            }
            if (!billingData?.last_name.isNullOrEmpty()) {
                shippingAddress["last_name"] = billingData?.last_name!!
            }
            if (!billingData?.postcode.isNullOrEmpty()) {
                shippingAddress["postcode"] = billingData?.postcode!!
            }
            if (!billingData?.state.isNullOrEmpty()) {
                shippingAddress["state"] = billingData?.state!!
            }
        } else {
            if (!billingData?.address_1.isNullOrEmpty()) {
                shippingAddress["address_1"] = shippingData.address_1
            }
            if (!billingData?.address_2.isNullOrEmpty()) {
                shippingAddress["address_2"] = shippingData.address_2
            }
            if (!billingData?.city.isNullOrEmpty()) {
                shippingAddress["city"] = shippingData.city
            }
            if (!billingData?.company.isNullOrEmpty()) {
                shippingAddress["company"] = shippingData.company
            }
            if (!billingData?.country.isNullOrEmpty()) {
                shippingAddress["country"] = shippingData.country
            }
            if (!billingData?.first_name.isNullOrEmpty()) {
                shippingAddress["first_name"] = shippingData.first_name
            }
            if (!billingData?.last_name.isNullOrEmpty()) {
                shippingAddress["last_name"] = shippingData.last_name
            }
            if (!billingData?.postcode.isNullOrEmpty()) {
                shippingAddress["postcode"] = shippingData.postcode
            }
            if (!billingData?.state.isNullOrEmpty()) {
                shippingAddress["state"] = shippingData.state
            }
        }

        // Only non-empty billing values are sent, so blank fields are left out instead of sent as
        // empty strings.
        if (!billingData?.address_1.isNullOrEmpty()) {
            billingAddress["address_1"] = billingData?.address_1!!
        }
        if (!billingData?.address_2.isNullOrEmpty()) {
            billingAddress["address_2"] = billingData?.address_2!!
        }
        if (!billingData?.city.isNullOrEmpty()) {
            billingAddress["city"] = billingData?.city!!
        }
        if (!billingData?.company.isNullOrEmpty()) {
            billingAddress["company"] = billingData?.company!!
        }
        if (!billingData?.country.isNullOrEmpty()) {
            billingAddress["country"] = billingData?.country!!
        }
        if (!billingData?.first_name.isNullOrEmpty()) {
            billingAddress["first_name"] = billingData?.first_name!!
        }
        if (!billingData?.last_name.isNullOrEmpty()) {
            billingAddress["last_name"] = billingData?.last_name!!
        }
        if (!billingData?.postcode.isNullOrEmpty()) {
            billingAddress["postcode"] = billingData?.postcode!!
        }
        if (!billingData?.state.isNullOrEmpty()) {
            billingAddress["state"] = billingData?.state!!
        }
        if (!billingData?.phone.isNullOrEmpty()) {
            billingAddress["phone"] = billingData?.phone!!
        }
        if (!billingData?.email.isNullOrEmpty()) {
            billingAddress["email"] = billingData?.email!!
        }
        shippingMethods.add(shippingMethod)
        // The coupons the cart handed on are read at submit time, before the order fields are
        // read below (an observer registered here would only hear them once the view starts).
        cartViewModel.coupons.value?.let { couponLines.addAll(it) }
        val cartItems =
            ApiData.ApiDataHolder.getInstance().getCartProducts(requireContext())
        for (i in cartItems.indices) {
            val item = HashMap<String, Any>()
            val meta = HashMap<String, Any>()
            // Mapping of cart items: an id of 0 sends the variation id as product_id, and an item
            // without a variation sends its own id. A variation sends both ids plus its chosen
            // attributes. For example, id 42 with variation "57" and slug pa_color set to red
            // gives product_id "42", variation_id "57" and variation {attribute_pa_color: red}.
            if (cartItems[i].id == 0) {
                item["product_id"] = cartItems[i].variationId ?: ""
            } else if (cartItems[i].variationId.isNullOrEmpty()) {
                item["product_id"] = cartItems[i].id.toString()
            } else {
                item["variation_id"] = cartItems[i].variationId ?: ""
                item["product_id"] = cartItems[i].id.toString()
                for (j in cartItems[i].selectedAttributes) {
                    meta["attribute_" + j.slug] = j.option ?: ""
                }
            }
            item["variation"] = meta
            // The quantity is stored as text in the cart and is parsed here. A non-numeric value
            // throws.
            item["quantity"] = Integer.parseInt(cartItems[i].quantity)
            lineItems.add(item)
        }
        loggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        // Points redeemed earlier in checkout travel as an order meta entry. The create-order
        // observer clears Utils.redeemedPoints after a success.
        if (Utils.redeemedPoints.isNotEmpty()) {
            rewardLines.add(
                RewardLines(
                    key = "_ams_wc_points_redeemed",
                    value = Utils.redeemedPoints
                )
            )
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val checkoutFieldsData = ApiData.instance!!.getCheckoutFieldsResponse(requireContext())
        val checkoutFields: MetaData? = if (checkoutFieldsData.isEmpty()) {
            null
        } else {
            Gson().fromJson(checkoutFieldsData, MetaData::class.java)
        }
        // The cached checkout fields are added only when present. An empty cache gives null here
        // and adds nothing.
        if (checkoutFields != null && checkoutFields.size > 0) {
            for (position in 0 until checkoutFields.size) {
                rewardLines.add(
                    RewardLines(
                        key = checkoutFields[position].key,
                        value = checkoutFields[position].value
                    )
                )
            }
        }

        // The body holds customer, payment method, currency, both addresses, line items, coupons
        // and meta data. shipping_lines is added only when a shipping response with a title
        // exists.
        orderFields["customer_id"] = loginResponse1.user_id.toString()
        orderFields["payment_method"] = paymentMethodResponse?.id ?: ""
        orderFields["payment_method_title"] = paymentMethodResponse?.method_title ?: ""
        orderFields["currency"] = loginResponse1.currency.toString()
        orderFields["shipping"] = shippingAddress
        orderFields["billing"] = billingAddress
        if (shippingResponse?.title != null) {
            orderFields["shipping_lines"] = shippingMethods
        }
        orderFields["line_items"] = lineItems

        // coupon_lines is always present, as an empty list when the cart passed no coupons.
        if (couponLines.isNotEmpty()) {
            orderFields["coupon_lines"] = couponLines
        } else {
            orderFields["coupon_lines"] = java.util.ArrayList<String>()
        }
        if (orderStatus.isNotEmpty()) {
            orderFields["status"] = orderStatus
        }

        // Cash on delivery overrides any preset status with processing.
        if (paymentMethodResponse?.id == "cod") {
            orderFields["status"] = "processing"
        }
        orderFields["meta_data"] = rewardLines

        // A logged-in user posts to the authenticated endpoint with a "token_type access_token"
        // header. A guest posts to the guest endpoint with an empty header.
        if (loggedIn) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val loginResponse =
                ApiData.instance!!.getLoginData(requireContext())
            viewModel.createOrder(
                createOrderUrl,
                "${loginResponse?.token_type} ${loginResponse?.access_token}", orderFields
            )
        } else {
            viewModel.createOrder(
                guestOrderUrl,
                "", orderFields
            )
        }
        // Cash on delivery needs no payment page, so the success redirect and the stopping of the
        // timers happen as soon as the request is issued, without waiting for its result.
        if (paymentMethodResponse?.id.equals("cod", true)) {
            showRedirectCountdown(true)
            timeoutTimer?.cancel()
            orderDetailsTimer?.cancel()
        }
    }

    /**
     * Ends the payment step. It clears the stored cart, stops both timers and the title countdown,
     * starts the visible five-second counter and removes the polling observer so that no later
     * details result routes again. It then posts the redirect, success or failure, to run after
     * 5000 ms.
     */
    private fun showRedirectCountdown(success: Boolean) {

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("cart_products").apply()
        timeoutTimer?.cancel()
        orderDetailsTimer?.cancel()

        binding.titleBar.setOtherText("")
        redirectTimer.start()
        val observers = viewModel.orderDetailsResult
        observers.removeObservers(viewLifecycleOwner)
        binding.llRedirection.visibility = View.VISIBLE
        val duration: Long = 5000
        // The redirectPosted guard allows at most one redirect post, even when both the create and
        // the details results lead here.
        if (!redirectPosted) {
            Handler(Looper.getMainLooper()).postDelayed(
                RedirectRunnable(this, success),
                duration
            )
        }
        redirectPosted = true
    }
}
