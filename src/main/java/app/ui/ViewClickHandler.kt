/*
 * Serves as one click listener for several screens. The action code chosen at construction selects
 * a branch, and each branch casts target to the view or fragment it expects before acting. Codes 0
 * to 3 forward the click to a listener on a custom view, code 4 finishes a checkout extra-fields
 * step, code 5 starts the first data load, and any other code runs a product-detail request. State
 * moves through the shared ApiData holder, Utils flags and the receivers' view models rather than
 * through this class.
 */
package app.ui

import app.common.replaceFragment
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.ViewUtils
import app.translation.Translator
import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView
import com.obvomex.baselibrary.settings.AMSSettingView
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.checkoutFields.MetaDataField
import com.obvomex.wordpress.R
import app.dashboard.CheckoutAdditionalFieldsFragment
import app.dashboard.ClearFlagAction
import app.dashboard.DefaultDataObserver
import app.dashboard.GettingStartedFragment
import app.dashboard.PaymentFragment
import app.dashboard.PaymentMethodFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.SetFlagAction
import app.dashboard.ShippingMethodFragment
import app.dashboard.ToastOnMessage
import app.result.AppConfig
import app.utility.Utils
import app.viewmodel.AdditionalFieldViewModel
import app.viewmodel.ProductState
import app.viewmodel.SplashViewModel

/**
 * Both values are fixed for the listener's life, so a target of the wrong type for its action
 * fails at the branch's cast on every click.
 */
class ViewClickHandler(val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val receiver = target as AMSForgotPasswordView
                receiver.tilEmail.error = ""
                // Only non-empty text matching Patterns.EMAIL_ADDRESS reaches onEmailSubmit; empty
                // or malformed input ends with the error set to null and no callback.
                if (receiver.etEmail.text.toString().isEmpty()) {
                    receiver.tilEmail.error = null
                } else {
                    val emailStr = receiver.etEmail.text.toString()
                    val emailRegex = Patterns.EMAIL_ADDRESS
                    if (!emailRegex.matcher(emailStr).matches()) {
                        receiver.tilEmail.error = null
                    } else {
                        receiver.listener?.onEmailSubmit(receiver.etEmail.text.toString())
                    }
                }
            }
            1 -> {
                val receiver = target as AMSSettingView
                // Codes 1 to 3 only forward the click; a null listener turns the click into a
                // no-op.
                receiver.settingsView?.onSettingsClicked()
            }
            2 -> {
                val receiver = target as AMSSubSideMenuView
                receiver.sideMenuListener?.onMenuClosed()
            }
            3 -> {
                val receiver = target as AMSWebViewTitleBar
                // Exceptions from the listener are printed and swallowed rather than propagated.
                try {
                    receiver.titleBarListener?.onTitleBarClick(AMSTitleBar.LeftButton.MENU)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val receiver = target as CheckoutAdditionalFieldsFragment
                // Hides the soft keyboard first, only when both the fragment's view and its
                // activity exist.
                receiver.view?.let { v -> receiver.activity?.let { a -> (a.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0) } }
                // Collects billing, then shipping, then additional fields, keeping only enabled
                // non-default ones; a missing name or input becomes an empty string.
                val list = mutableListOf<MetaDataField>()
                val activeData = receiver.checkoutFields
                if (activeData != null) {
                    val billingFields = activeData.checkout_billing_fields ?: emptyList()
                    billingFields.forEach { field ->
                        if (field.isEnabled && !field.isDefaultField) {
                            list.add(MetaDataField(key = field.field_name ?: "", value = field.userInput ?: ""))
                        }
                    }

                    val shippingFields = activeData.checkout_shipping_fields ?: emptyList()
                    shippingFields.forEach { field ->
                        if (field.isEnabled && !field.isDefaultField) {
                            list.add(MetaDataField(key = field.field_name ?: "", value = field.userInput ?: ""))
                        }
                    }

                    val additionalFields = activeData.checkout_additional_fields ?: emptyList()
                    additionalFields.forEach { field ->
                        if (field.isEnabled && !field.isDefaultField) {
                            list.add(MetaDataField(key = field.field_name ?: "", value = field.userInput ?: ""))
                        }
                    }
                }
                // Saved before the branch choice and even when checkoutFields is null, in which
                // case the stored JSON is the empty array [].
                ApiData.ApiDataHolder.instance?.saveAdditionalFieldsToLocal(receiver.requireContext(), com.google.gson.Gson().toJson(list))
                val isTextAreaVisible = receiver.isTextAreaVisible
                // A null flag counts as false; either flag being true registers the user instead
                // of navigating.
                if (isTextAreaVisible == true || receiver.isProcessing == true) {
                    val apiDataInstance = ApiData.ApiDataHolder.instance
                    val context = receiver.requireContext()
                    val billingData = apiDataInstance?.getLocalBillingData(context)

                    // Without saved billing data, neither the progress bar nor registration is
                    // started.
                    if (billingData != null) {
                        receiver.binding.progressBar.visibility = View.VISIBLE
                        // Requires the register URL in defaultData; a null anywhere along that
                        // chain throws NullPointerException.
                        receiver.viewModel.registerUser(
                            apiUrl = receiver.defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!,
                            params = hashMapOf<String, Any?>(
                                "email" to billingData.email,
                                "password" to "",
                                "first_name" to billingData.first_name,
                                "last_name" to billingData.last_name,
                                "register_type" to "0",
                                "social_access_token" to "",
                                "social_id" to "",
                                "phone" to "",
                                "billing" to billingData
                            ).apply {
                                val apiDataInstance = ApiData.ApiDataHolder.instance
                                val context = receiver.requireContext()
                                val shippingData = apiDataInstance?.getLocalShippingData(context)

                                // Shipping is added only when saved shipping data exists, so the
                                // map may lack that key.
                                shippingData?.let {
                                    set("shipping", it)
                                }
                            }
                        )
                    }
                } else {
                    // After a first launch, a zero total opens PaymentFragment with order_status
                    // processing, and a non-zero total opens PaymentMethodFragment; otherwise
                    // ShippingMethodFragment follows.
                    if (Utils.isFirstLaunch) {
                        // Exact float comparison: 0f matches, but a total such as 0.001f goes to
                        // PaymentMethodFragment.
                        if (receiver.orderTotal == 0f) {
                            val paymentFragment = PaymentFragment()
                            Bundle().apply {
                                putString("order_status", "processing")
                                paymentFragment.arguments = this
                            }
                            receiver.replaceFragment(paymentFragment)
                        } else {
                            receiver.replaceFragment(PaymentMethodFragment())
                        }
                    } else {
                        receiver.replaceFragment(ShippingMethodFragment())
                    }
                }
            }
            5 -> {
                val receiver = target as GettingStartedFragment
                // Credentials are stored before the network check, so they are saved online and
                // offline alike.
                Utils.saveClientCredentials(
                    receiver.requireContext(),
                    ViewUtils.clientId,
                    ViewUtils.clientToken,
                    receiver.getString(R.string.app_name)
                )
                receiver.binding.progressBar.visibility = View.VISIBLE
                // Online, default data is fetched from AppConfig.baseUrl plus /api/default and
                // handled by DefaultDataObserver; offline, the stored copy, possibly null, goes
                // straight to processDefaultData.
                if (Utils.isNetworkAvailable(receiver.requireContext())) {
                    val dataResult = receiver.viewModel
                    var uri = AppConfig.baseUrl + "/api/default"
                    dataResult.fetchDefaultDataV2(uri)
                    // Each click registers a new DefaultDataObserver.
                    dataResult.defaultDataResult.observe(receiver.viewLifecycleOwner, DefaultDataObserver(receiver))
                } else {
                    val defaultData = ApiData.ApiDataHolder.instance?.getDefaultData(receiver.requireContext())
                    receiver.processDefaultData(defaultData)
                }
            }
            else -> {
                // Every code outside 0 to 5 lands here, negatives included.
                val receiver = target as ProductDetailFragment
                // Offline, the network_offline string goes to Translator.translate with a
                // ToastOnMessage and no product request is made.
                if (!Utils.isNetworkAvailable(receiver.requireContext())) {
                    val string = receiver.getString(com.obvomex.wordpress.R.string.network_offline)
                    Translator.translate(string, ToastOnMessage(receiver))
                } else {
                    var productId = receiver.viewModel.product
                    // Non-simple products with a non-zero parent use the parent id: id 42 with
                    // parent_id 17 gives 17, while parent_id 0 or null gives 42; simple products
                    // use their own id.
                    var id = if (productId.type == "simple") productId.id.toString() else if (productId.parent_id != null && productId.parent_id != 0) productId.parent_id.toString() else productId.id.toString()
                    // Wishlist membership picks the request: fetchPrice with ClearFlagAction when
                    // in it, fetchAvailability with SetFlagAction otherwise.
                    if (receiver.isInWishlist) {
                        receiver.fetchPrice(id, ClearFlagAction(receiver))
                    } else {
                        receiver.fetchAvailability(id, SetFlagAction(receiver))
                    }
                }
            }
        }
    }
}
