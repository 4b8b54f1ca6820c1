/*
 * Handles clicks for several unrelated screens through one listener: actionId picks a branch in
 * onClick, and target is cast to the type that branch expects, so a target of the wrong type for a
 * given id fails at the cast. Ids 0 and 1 act on title bars. Id 2 validates the checkout form,
 * then builds and stores billing and shipping data before opening the next checkout step. Id 3
 * opens the cart from a product page, and every other id toggles a password field's visibility.
 * Each branch returns on its own, and nothing is kept between clicks beyond the two constructor
 * values.
 */
package app.ui3

import app.common.addFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.dashboard.CartFragment
import app.dashboard.CheckoutAdditionalFieldsFragment
import app.dashboard.CheckoutFieldEditorFragment
import app.dashboard.ProductDetailFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.State
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import textinput.PasswordFieldHolder
import app.toast.ToastFactory

class ActionClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any id not matched by 0 to 3, negative ones included, falls through to the password
        // toggle in else.
        when (actionId) {
            0 -> {
                val button = target as AMSTitleBar

                try {
                    // Does nothing when the title bar has no listener; any exception thrown by the
                    // listener is printed and swallowed, so the click itself does not propagate
                    // it.
                    val listener = button.listener
                    if (listener != null) {
                        val rightButton = AMSTitleBar.RightButton.OFFLINE
                        listener.onRightButtonClick(rightButton);
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                return
            }

            1 -> {
                val button = target as AMSWebViewTitleBar
                // Builds a plain VIEW intent for a fixed web address, so whichever app handles web
                // links opens it; it is started from the title bar's context with no options
                // bundle.
                val i = Intent("android.intent.action.VIEW", Uri.parse("https://www.builder.example/?utm_source=app&utm_medium=watermark"));
                val context = button.getContext();
                ContextCompat.startActivity(context, i, null);

                return
            }

            2 -> {
                val button = target as CheckoutFieldEditorFragment
                // Hides the soft keyboard first, using the fragment view's window token; this is
                // skipped when the fragment has no view or no activity.
                button.getView()?.let { view ->
                    button.getActivity()?.let { activity ->
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                };

                // The labeled run lets any check return false at once, so only the first failing
                // field gets a toast and checking stops there; getting through every check yields
                // true.
                val isValid = run validate@{
                    // Validate required fields and field formats
                    button.checkoutFields.checkout_billing_fields?.let { fields ->
                        for (field in fields) {
                            // Disabled billing fields are skipped entirely, both for the required
                            // check and for the format checks.
                            if (field.isEnabled) {
                                if (field.isRequired) {
                                    // Null and empty input both count as missing; whitespace-only
                                    // input passes as present.
                                    if (field.userInput == null || field.userInput!!.isEmpty()) {
                                        ToastFactory.error(
                                            button.requireContext(),
                                            field.getCustomField(button.requireContext()).fieldName + button.getString(R.string.is_required)
                                        ).show();
                                        return@validate false;
                                    }
                                }
                                // Each entry of validations is compared case-insensitively with
                                // phone, email and number; any other entry is ignored.
                                for (item in field.validations) {
                                    if (item.equals("phone", ignoreCase = true)) {
                                        val userInput = field.userInput
                                        // Phone is only a length check of 6 to 14 characters
                                        // inclusive, so 12345 (5 characters) fails and a
                                        // 14-character value passes, whatever the characters are.
                                        if (!(userInput != null && userInput.length in 6..14)) {
                                            ToastFactory.error(
                                                button.requireContext(),
                                                button.getString(
                                                    R.string.invalid_checkout_field,
                                                    field.getCustomField(button.requireContext()).fieldName
                                                )
                                            ).show();
                                            return@validate false;
                                        }
                                    } else if (item.equals("email", ignoreCase = true)) {
                                        // A null input turns into the text null here, which does
                                        // not match the pattern, so an absent email fails.
                                        if (!Patterns.EMAIL_ADDRESS.matcher(field.userInput.toString()).matches()) {
                                            ToastFactory.error(
                                                button.requireContext(),
                                                button.getString(
                                                    R.string.invalid_checkout_field,
                                                    field.getCustomField(button.requireContext()).fieldName
                                                )
                                            ).show();
                                            return@validate false;
                                        }
                                    } else if (item.equals("number", ignoreCase = true)) {
                                        // The flag starts false only for null input, so an empty
                                        // string passes as a number, while 12a fails on the a;
                                        // return@forEach just moves on to the next character, with
                                        // the flag already false.
                                        var isValid = field.userInput != null
                                        field.userInput?.forEach { ch ->
                                            if (!Character.isDigit(ch)) {
                                                isValid = false
                                                return@forEach
                                            }
                                        }
                                        if (!isValid) {
                                            ToastFactory.error(
                                                button.requireContext(),
                                                button.getString(
                                                    R.string.invalid_checkout_field,
                                                    field.getCustomField(button.requireContext()).fieldName
                                                )
                                            ).show();
                                            return@validate false;
                                        }
                                    }
                                }
                            }
                        }
                    } ?: run {
                        // A null billing field list is reported as a generic error rather than
                        // treated as an empty form.
                        ToastFactory.error(
                            button.requireContext(),
                            button.getString(R.string.some_error_occured)
                        ).show();
                        return@validate false;
                    }

                    // Shipping is checked only when it is both enabled and visible, and only for
                    // required values, with no isEnabled filter and no format checks; a null
                    // shipping list passes.
                    if (button.isShippingEnabled && button.isShippingVisible) {
                        button.checkoutFields.checkout_shipping_fields?.let { fields ->
                            for (field in fields) {
                                if (field.isRequired) {
                                    if (field.userInput == null || field.userInput!!.isEmpty()) {
                                        ToastFactory.error(
                                            button.requireContext(),
                                            field.getCustomField(button.requireContext()).fieldName + button.getString(R.string.is_required)
                                        ).show();
                                        return@validate false;
                                    }
                                }
                            }
                        }
                    }
                    true
                }

                if (isValid) {
                    // Starts as an empty list, not null, so the billing_state branch can use !!
                    // even when no country was matched.
                    var billingStates: ArrayList<State>? = arrayListOf();
                    var billingFirstName = "";
                    var billingLastName = "";
                    var billingCompany = "";
                    var billingCountry = "";
                    var billingAddress1 = "";
                    var billingAddress2 = "";
                    var billingCity = "";
                    var billingState = "";
                    var billingPostcode = "";
                    var billingPhone = "";
                    var billingEmail = "";

                    // Validation already returned false for a null list, so the !! holds here;
                    // names are matched exactly, and any field not named below is ignored.
                    for (field in button.checkoutFields.checkout_billing_fields!!) {
                        if (field.field_name == "billing_first_name") {
                            billingFirstName = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_last_name") {
                            billingLastName = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_company") {
                            billingCompany = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_country") {
                            // Creates the shared ApiData instance on first use; the same guard
                            // comes before every later ApiData call.
                            if (ApiData.instance == null)
                                ApiData.instance = ApiData()
                            val countries = ApiData.instance!!.getAllCountries(button.requireContext())
                            // The typed country name is compared case-insensitively with the
                            // country list; on no match the country code stays empty and the state
                            // list stays as it was.
                            val country = countries.firstOrNull { it.name.equals(field.userInput, ignoreCase = true) }
                            country?.let {
                                billingCountry = it.code;
                                billingStates = it.states;
                            }
                        }
                        if (field.field_name == "billing_address_1") {
                            billingAddress1 = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_address_2") {
                            billingAddress2 = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_city") {
                            billingCity = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_state") {
                            // Relies on billing_country coming earlier in the list: if the state
                            // comes first, billingStates is still empty and the raw input is
                            // stored. With states known, a name match stores that state's code,
                            // and an unmatched entry falls back to the typed text.
                            if (billingStates!!.isNotEmpty()) {
                                billingState = billingStates!!.firstOrNull { it.name.equals(field.userInput, ignoreCase = true) }?.code ?: field.userInput ?: "";
                            } else {
                                billingState = field.userInput ?: "";
                            }
                        }
                        if (field.field_name == "billing_postcode") {
                            billingPostcode = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_phone") {
                            billingPhone = field.userInput ?: "";
                        }
                        if (field.field_name == "billing_email") {
                            billingEmail = field.userInput ?: "";
                        }
                    }
                    // Arguments are positional, so this order must match the Billing constructor's
                    // parameter order.
                    val billing = Billing(
                        billingAddress1,
                        billingAddress2,
                        billingCity,
                        billingCompany,
                        billingCountry,
                        billingEmail,
                        billingFirstName,
                        billingLastName,
                        billingPhone,
                        billingPostcode,
                        billingState
                    );

                    var shippingStates: ArrayList<State>? = arrayListOf();
                    var shippingFirstName = "";
                    var shippingLastName = "";
                    var shippingCompany = "";
                    var shippingCountry = "";
                    var shippingAddress1 = "";
                    var shippingAddress2 = "";
                    var shippingCity = "";
                    var shippingState = "";
                    var shippingPostcode = "";

                    // Runs whether or not shipping was validated above; a null shipping list
                    // leaves every shipping value "".
                    for (field in button.checkoutFields.checkout_shipping_fields.orEmpty()) {
                        if (field.field_name == "shipping_first_name") {
                            shippingFirstName = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_last_name") {
                            shippingLastName = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_company") {
                            shippingCompany = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_country") {
                            // Country and state lookups run only for non-empty input, so a blank
                            // shipping country or state stays empty and no lookup runs.
                            if (field.userInput != null && !field.userInput!!.isEmpty()) {
                                if (ApiData.instance == null)
                                    ApiData.instance = ApiData()
                                val countries = ApiData.instance!!.getAllCountries(button.requireContext())
                                val country = countries.firstOrNull { it.name.equals(field.userInput, ignoreCase = true) }
                                country?.let {
                                    shippingCountry = it.code;
                                    shippingStates = it.states;
                                }
                            }
                        }
                        if (field.field_name == "shipping_address_1") {
                            shippingAddress1 = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_address_2") {
                            shippingAddress2 = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_city") {
                            shippingCity = field.userInput ?: "";
                        }
                        if (field.field_name == "shipping_state") {
                            if (field.userInput != null && !field.userInput!!.isEmpty()) {
                                // Same order rule as billing: shipping_country must come before
                                // shipping_state for the name-to-code lookup to apply.
                                if (shippingStates!!.isNotEmpty()) {
                                    shippingState = shippingStates!!.firstOrNull { it.name.equals(field.userInput, ignoreCase = true) }?.code ?: field.userInput ?: "";
                                } else {
                                    shippingState = field.userInput ?: "";
                                }
                            }
                        }
                        if (field.field_name == "shipping_postcode") {
                            shippingPostcode = field.userInput ?: "";
                        }
                    }
                    // Shipping carries no email or phone; as with Billing, the arguments are
                    // positional.
                    val shipping = Shipping(
                        shippingAddress1,
                        shippingAddress2,
                        shippingCity,
                        shippingCompany,
                        shippingCountry,
                        shippingFirstName,
                        shippingLastName,
                        shippingPostcode,
                        shippingState
                    );

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // Stores billing, shipping and the whole checkout field set, user inputs
                    // included, through ApiData before the next step is opened.
                    ApiData.instance!!.saveLocalBillingData(button.requireContext(), billing);
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.saveLocalShippingData(button.requireContext(), shipping);
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.saveCheckoutFields(button.requireContext(), button.checkoutFields);

                    // Each flag is true only when its section is visible and account updates are
                    // enabled; a hidden section or disabled updates gives false.
                    button.viewModel.createAccount.value = button.binding.clCreateAccount.visibility == View.VISIBLE && button.isAccountUpdateEnabled;
                    button.viewModel.updateAccount.value = button.binding.clUpdateAccount.visibility == View.VISIBLE && button.isAccountUpdateEnabled;
                    button.viewModel.createAccount.value = button.binding.clCreateAccount.visibility == View.VISIBLE && button.isAccountUpdateEnabled;
                    button.viewModel.updateAccount.value = button.binding.clUpdateAccount.visibility == View.VISIBLE && button.isAccountUpdateEnabled;
                    // Reached only after all three saves; an invalid form stays on this screen
                    // with its toast shown.
                    button.addFragment(CheckoutAdditionalFieldsFragment());
                }
                return
            }

            3 -> {
                val button = target as ProductDetailFragment
                // Opens the cart and hides the product page's bottom view; nothing in this branch
                // shows it again.
                button.addFragment(CartFragment());
                button.binding.bottomView.getRoot().setVisibility(View.GONE);
                return
            }
            else -> {
                // Every id other than 0 to 3 lands here, so target must be a PasswordFieldHolder;
                // a null passwordEditText makes the click do nothing.
                val guard = target as PasswordFieldHolder

                guard.passwordEditText?.let { editText ->
                    val selectionEnd = editText.selectionEnd;

                    // A PasswordTransformationMethod means the text is hidden, so clearing it
                    // shows plain text; any other method, null included, switches back to hidden.
                    if (editText.getTransformationMethod() is PasswordTransformationMethod) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // Changing the transformation can move the cursor, so the selection end read
                    // before the switch is restored; it is -1 when there is no selection or
                    // cursor, which skips this.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    // Called after the switch so the icon matches the new state.
                    guard.updateToggleIcon();
                }
                return
            }
        }
    }
}
