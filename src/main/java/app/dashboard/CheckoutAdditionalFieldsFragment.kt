/*
 * Builds the checkout extra-fields screen from a field configuration cached as JSON in shared
 * preferences. It adds one input row per configured field, and each edit writes back into that
 * field object's value. If no fields are configured, a single order-comments box is shown instead.
 * After a login result, a chain of observers runs: login, then user profile, then auth cookies.
 * Once the cookies are saved, the next screen is chosen from Utils.isFirstLaunch (set from the
 * cart view model's loading flag) and orderTotal (set from the cart total).
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.navigateTo
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import app.translation.Translator
import app.network.ServiceLocator
import app.result.ApiInterface
import app.result.Result
import app.repository.AdditionalFieldRepository
import app.toast.ToastFactory
import app.viewmodel.AdditionalFieldViewModel
import app.viewmodel.AddressViewModel2
import app.viewmodel.CartViewModel
import app.utility.Utils
import app.ui3.TitleBarListener
import app.theme.ThemeColors
import app.common.BaseFragment2
import java.util.Calendar
import selbetra.FragmentAdditionalFieldBinding

/**
 * Fragment built on BaseFragment2, which receives the view model class, binding and repository
 * through the overrides below.
 */
class CheckoutAdditionalFieldsFragment :
    BaseFragment2<AdditionalFieldViewModel, FragmentAdditionalFieldBinding, AdditionalFieldRepository>() {
    /**
     * Set only by the isSaved observer registered in onViewCreated.
     */
    var isTextAreaVisible = false
    /**
     * Set only by the isValid observer registered in onViewCreated.
     */
    var isProcessing = false
    private val checkoutViewModel: AddressViewModel2 by activityViewModels()
    private val couponViewModel: CartViewModel by activityViewModels()
    /**
     * Updated from couponViewModel.cartTotal. When the cookies arrive, a value of exactly 0F sends
     * the user straight to PaymentFragment with a "processing" status.
     */
    var orderTotal : Float = 0.0F

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAdditionalFieldBinding {
        // Inflated with the container so layout params resolve, but not attached, because the base
        // fragment owns attaching the root.
        val view = inflater.inflate(R.layout.fragment_additional_field, container, false)
        return FragmentAdditionalFieldBinding.bind(view)
    }

    /**
     * Assigned at the start of onViewCreated. The login observer and loadAuthCookies read it, so
     * they depend on that assignment having run first.
     */
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    /**
     * Theme colors read once when the fragment is constructed and applied to every dynamically
     * added row.
     */
    private val backgroundColorRes = ThemeColors.backgroundColor
    private val textColorRes = ThemeColors.textColor
    private val hintColorRes = ThemeColors.hintColor

    override fun createPresenter(): AdditionalFieldRepository {
        // The repository wraps the service that ServiceLocator builds for apiClient, cast to
        // ApiInterface.
        return AdditionalFieldRepository(
            ServiceLocator.create(
                apiClient
            ) as ApiInterface
        )
    }

    override fun getViewModelClass(): Class<AdditionalFieldViewModel> {
        return AdditionalFieldViewModel::class.java
    }

    /**
     * The exact inverse of showEmptyState: the same three views with the opposite visibility.
     */
    override fun showContent() {
        binding.ivNoInternet.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.amsButton.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE
    }

    /**
     * Holds the parsed configuration. The field objects in it receive the user's input through the
     * callbacks passed to the add*Field builders.
     */
    var checkoutFields: CheckoutFieldData? = null

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before any observer is registered, because the login and cookie requests take
        // their URLs from it.
        defaultData = ApiData.getDefaultData(requireContext())
        loginData = ApiData.getLoginData(requireContext())

        // Only the left button does anything here; the other title-bar callbacks are empty.
        binding.amsTitleBar.apply{
            Translator.translate(getString(R.string.addTxt)) {setTitleBarHeading(it)}
            setTitleBarListener(object : TitleBarListener {
                override fun onRetryClicked() {}

                override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}

                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
                    handleLeftButton(leftButton,this@CheckoutAdditionalFieldsFragment)
                }
                override fun onRefresh() {}
                override fun onTextChanged(textValue: String) {}
            })
        }
        binding.clParent.setBackgroundColor(backgroundColorRes.toArgb())

        val sharedPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // An empty default means no saved configuration. The toString turns the nullable result
        // into a non-null String.
        val checkoutFieldsData =
            sharedPreferences.getString("checkout_fields_data", "").toString()

        // An empty string becomes null rather than being handed to Gson, which leads to the plain
        // comments box below.
        val response = if (checkoutFieldsData.isEmpty()) {
            null
        } else {
            Gson().fromJson(checkoutFieldsData, CheckoutFieldData::class.java)
        }

        checkoutFields = response

        // Without configured fields only the plain order comments box is shown
        if (checkoutFields?.checkout_additional_fields == null){

            binding.llContainer.visibility = View.GONE
            binding.layoutCustomFieldTextArea.llTextAreaParent.visibility = View.VISIBLE
            binding.layoutCustomFieldTextArea.apply {
                Translator.translate(getString(R.string.order_comments)) { tvLabel.text = it }
                Translator.translate(getString(R.string.extra_order_comments)) { etValue.hint = it }
            }

        }else{
            // Fields are handled in list order, and addCustomFieldView appends, so screen order
            // matches configuration order. A field with a null type or an unlisted type string
            // adds no view. "password" reuses addTextField, which chooses its input type from the
            // custom field's own fieldType.
            checkoutFields?.checkout_additional_fields?.let { fields ->
                binding.llContainer.visibility = View.VISIBLE
                binding.layoutCustomFieldTextArea.llTextAreaParent.visibility = View.GONE

                for (field in fields) {
                    field.type?.let { type ->
                        when (type) {
                            "text" -> addTextField(field) { value -> field.value = value }
                            "select" -> addDropdownField(field) { value -> field.value = value }
                            "checkbox" -> addCheckBoxField(field) { value -> field.value = value.toString() }
                            "date" -> addDateField(field) { value -> field.value = value }
                            "multiselect" -> addMultiSelectField(field) { value -> field.value = value }
                            "radio" -> addRadioButtonField(field) { value -> field.value = value }
                            "heading" -> addHeadingCustomField(field)
                            "textarea" -> addTextAreaField(field) { value -> field.value = value }
                            "password" -> addTextField(field) { value -> field.value = value }
                        }
                    }
                }
            }
        }

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        checkoutViewModel.isSaved.observe(viewLifecycleOwner) { isSaved ->
            isTextAreaVisible = isSaved
        }

        checkoutViewModel.isValid.observe(viewLifecycleOwner) { isValid ->
            isProcessing = isValid
        }

        Translator.translate(getString(R.string.continue_)) {binding.amsButton.setText(it)}
        // The continue button's click is handled by ViewClickHandler with this fragment and the
        // argument 4.
        binding.amsButton.setOnClickListener(app.ui.ViewClickHandler(this, 4))

        // Observed with the activity as lifecycle owner, so this observer outlives the fragment's
        // view. It sets the global flag that later picks the navigation target.
        couponViewModel.loading.observe(activity as LifecycleOwner) { loading ->
            Utils.isFirstLaunch = loading
        }

        // First step of the chain. A success stores the login, marks the user as logged in, and
        // requests the user profile.
        viewModel.login.observe(viewLifecycleOwner) { login ->
            binding.progressBar.isVisible = false
            when (login) {
                is Result.Success -> {
                    loginData = login.value
                    // The login is saved as JSON so ApiData.getLoginData can restore it on later
                    // screens.
                    Gson().toJson(loginData).apply {
                        ApiData.saveLoginData(requireContext(), this)
                    }
                    checkoutViewModel.setLoading(true)
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                        putBoolean("isLoggedIn", true)
                    }
                    loginData?.let {
                        binding.progressBar.isVisible = true
                        // The double-bang throws if the defaults carry no user-profile API URL.
                        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                        // Authorization header value: a token_type of "Bearer" and an access_token
                        // of "abc" give "Bearer abc".
                        val token = it.token_type + " " + it.access_token
                        // Only the locally stored addresses that exist are sent; with neither
                        // present the map is empty.
                        val addressMap = HashMap<String, Any>()
                        ApiData.getLocalBillingData(requireContext())?.let { billing ->
                            addressMap["billing"] = billing
                        }
                        ApiData.getLocalShippingData(requireContext())?.let { shipping ->
                            addressMap["shipping"] = shipping
                        }
                        viewModel.getUserProfile(
                            apiUrl,
                            token,
                            addressMap
                        )
                    }
                }
                is Result.Failure -> {
                    ToastFactory.error(
                        requireContext(),
                        login.errorBody?.message.toString()
                    ).show()
                }
            }
        }

        // Second step of the chain. On success the profile is stored, the local address copies are
        // deleted, and the cookie request follows. On failure only a toast is shown, so the chain
        // stops here.
        viewModel.userProfile.observe(viewLifecycleOwner) { userProfile ->
            binding.progressBar.isVisible = false
            when (userProfile) {
                is Result.Success -> {
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(userProfile.value))
                    checkoutViewModel.setLoading(true)
                    val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    // Each removal uses its own editor and asynchronous apply.
                    sharedPreferences.edit().remove("local_billing_data").apply()
                    sharedPreferences.edit().remove("local_shipping_data").apply()
                    loadAuthCookies()
                }
                is Result.Failure ->{
                    ToastFactory.error(
                        requireContext(),
                        userProfile.errorBody?.message.toString()
                    ).show()
                }
            }
        }

        // Last step of the chain. A non-success result is ignored. On success the target is chosen
        // like this: isFirstLaunch true with total 0F goes to PaymentFragment, true with total
        // 12.5 goes to PaymentMethodFragment, and false goes to ShippingMethodFragment. The total
        // compared is whatever cartTotal last delivered.
        viewModel.authCookies.observe(viewLifecycleOwner) { authCookies ->
            if (authCookies is Result.Success) {
                ApiData.saveAuthCookies(requireContext(), Gson().toJson(authCookies.value))

                if (Utils.isFirstLaunch) {
                    if(orderTotal == 0F){
                        val paymentFragment = PaymentFragment().apply {
                            arguments = Bundle().apply {
                                putString("order_status", "processing")
                            }
                        }
                        navigateTo(paymentFragment)
                    } else{
                        navigateTo(PaymentMethodFragment())
                    }
                } else {
                    navigateTo(ShippingMethodFragment())
                }
            }
        }

        // Unlike userProfile, this path requests cookies whether the refresh succeeded or failed,
        // and only saves the profile on success. A null result does nothing.
        viewModel.userProfileRefresh.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = false
            result?.let { profileResult ->
                if (profileResult is Result.Success) {
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(profileResult.value))
                }
                loadAuthCookies()
            }
        }

        couponViewModel.cartTotal.observe(viewLifecycleOwner){
            orderTotal = it
        }
    }

    /**
     * Does nothing when loginData is null. The double-bang throws if the defaults lack the
     * auth-cookies URL.
     */
    private fun loadAuthCookies() {
        loginData?.let {
            viewModel.getAuthCookies(
                defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
                it.token_type + " " + it.access_token
            )
        }
    }

    /**
     * Opens on today's date and reports the choice as zero-padded year-month-day. The dialog's
     * month is zero-based, hence the +1: month index 0 with day 9 yields "-01-09" after the padded
     * year.
     */
    fun showDatePicker(onDateSelected:(String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selectedYear, selectedMonth, selectedDay ->
                val formattedDate = "%04d-%02d-%02d".format(
                    selectedYear,
                    selectedMonth + 1,
                    selectedDay
                )
                onDateSelected(formattedDate)
            },
            year, month, day
        )
        datePickerDialog.show()
    }

    /**
     * Inflates with llContainer as parent for layout params but without attaching, then appends
     * explicitly. Each call therefore adds one row at the end, and the row is returned so callers
     * can look up its child views.
     */
    fun addCustomFieldView(layoutResId: Int): View {
        val view = layoutInflater.inflate(layoutResId, binding.llContainer, false)
        binding.llContainer.addView(view)
        return view
    }

    /**
     * Shared by the "text" and "password" configuration types. The keyboard and masking come from
     * the custom field's fieldType, not from the configuration type.
     */
    fun addTextField(field: CustomCheckoutField,onValueChanged:(String) -> Unit) {
        val view = addCustomFieldView(R.layout.layout_custom_field_textview)
        val tilLabel = view.findViewById<TextInputLayout>(R.id.til_label)!!
        val etValue = view.findViewById<TextInputEditText>(R.id.et_value)!!

        tilLabel.setHintTextColor(ColorStateList.valueOf(hintColorRes.toArgb()))
        tilLabel.setDefaultHintTextColor(ColorStateList.valueOf(hintColorRes.toArgb()))

        etValue.setTextColor(textColorRes.toArgb())
        etValue.setHintTextColor(hintColorRes.toArgb())
        val customField = field.getCustomField(requireContext())
        Translator.translate(customField.fieldName) {tilLabel.hint = it}
        customField.fieldType.let {
            // "email" selects the email text variation. "number" uses the phone keypad class,
            // which also allows characters like + and -. Any other type gets multi-line plain
            // text.
            when (it) {
                "email" -> {
                    etValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                "password" -> {
                    etValue.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    etValue.transformationMethod = PasswordTransformationMethod()
                }
                "number" -> {
                    etValue.inputType = InputType.TYPE_CLASS_PHONE
                }
                else -> {
                    etValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                }
            }
        }

        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Reports the whole current text after every edit, so the bound field value always
            // equals the box contents; clearing the box reports an empty string.
            override fun afterTextChanged(p0: Editable?) {
                p0?.let { onValueChanged(it.toString()) }
            }
        })
    }

    /**
     * The label comes from the custom field name. The hint comes from the placeholder, falling
     * back to an empty string when there is none.
     */
    private fun addTextAreaField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val view = addCustomFieldView(R.layout.layout_custom_field_textarea)
        val tvLabel = view.findViewById<TextView>(R.id.tv_label)!!
        val etValue = view.findViewById<EditText>(R.id.et_value)!!

        tvLabel.setTextColor(hintColorRes.toArgb())
        etValue.setTextColor(textColorRes.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { tvLabel.text = it }
        Translator.translate(field.placeholder ?: "") { etValue.hint = it }

        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                p0?.let { onValueChanged(it.toString()) }
            }
        })
    }

    /**
     * A value is reported only when a list item is picked; text typed into the box is not passed
     * on. With null options the adapter gets an empty list.
     */
    private fun addDropdownField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val tvValue = addCustomFieldView(R.layout.layout_custom_field_dropdown)
            .findViewById<AutoCompleteTextView>(R.id.tv_value)!!

        tvValue.setTextColor(textColorRes.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { tvValue.hint = it }

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown,
            field.options ?: ArrayList<String>()
        )
        tvValue.setOnItemClickListener { parent, _, position, _ ->
            onValueChanged(parent.getItemAtPosition(position).toString())
        }
        tvValue.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // Returning false leaves the touch to the view's normal handling after the list is opened.
        tvValue.setOnTouchListener { _, _ ->
            tvValue.showDropDown()
            false
        }
    }

    /**
     * The date row reports a value only through the picker, and the picked text is also shown in
     * the box.
     */
    private fun addDateField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val view = addCustomFieldView(R.layout.layout_custom_field_dateview)
        val tilLabel = view.findViewById<TextInputLayout>(R.id.til_label)!!
        val etValue = view.findViewById<TextInputEditText>(R.id.et_value)!!

        tilLabel.setHintTextColor(ColorStateList.valueOf(hintColorRes.toArgb()))
        etValue.setTextColor(textColorRes.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { tilLabel.hint = it }

        // The value is only picked from the date dialog, never typed
        etValue.inputType = InputType.TYPE_NULL
        // Both a click and gaining focus open the picker, so the first tap that focuses the box
        // already shows the dialog.
        etValue.setOnClickListener {
            showDatePicker { date ->
                etValue.setText(date)
                onValueChanged(date)
            }
        }
        etValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker { date ->
                    etValue.setText(date)
                    onValueChanged(date)
                }
            }
        }
    }

    /**
     * Buttons are added in option order, which lets the checked button's child index be mapped
     * back to its option string.
     */
    private fun addRadioButtonField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val view = addCustomFieldView(R.layout.layout_custom_field_radio)
        val tvLabel = view.findViewById<TextView>(R.id.tv_label)!!
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)!!

        tvLabel.setTextColor(hintColorRes.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { tvLabel.text = it }

        field.options?.let { options ->
            for (option in options) {
                val radioButton = RadioButton(requireContext())
                // Each button needs its own id for the RadioGroup to keep only one checked and to
                // report which one in the listener.
                radioButton.id = View.generateViewId()
                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margin and padding values are raw pixels, not density-scaled.
                params.setMargins(0, 30, 0, 0)
                radioButton.setPadding(15, 0, 0, 0)
                radioButton.layoutParams = params
                radioButton.text = option
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
                radioButton.setButtonDrawable(R.drawable.bg_radio_button)
                radioGroup.addView(radioButton)
            }
            // indexOfChild returns -1 when the checked id has no matching child, for example when
            // the selection is cleared, and that case reports nothing.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val index = group.indexOfChild(group.findViewById(checkedId))
                if (index >= 0) {
                    onValueChanged(options[index])
                }
            }
        }
    }

    /**
     * Selection state lives in optionList, so it persists between dialog openings. The value sent
     * on is the comma-joined names of the checked options.
     */
    private fun addMultiSelectField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val view = addCustomFieldView(R.layout.layout_custom_field_multiselect)
        val tilLabel = view.findViewById<TextInputLayout>(R.id.til_label)!!
        val etValue = view.findViewById<EditText>(R.id.et_value)!!

        Translator.translate(field.getCustomField(requireContext()).fieldName) { tilLabel.hint = it }
        tilLabel.setHintTextColor(ColorStateList.valueOf(hintColorRes.toArgb()))
        etValue.setTextColor(textColorRes.toArgb())
        tilLabel.hint = field.getCustomField(requireContext()).fieldName

        // A null options list gives an empty list, and the dialog then has no items.
        val options = field.options as ArrayList<String>? ?: ArrayList()
        val optionList = ArrayList<MultipleOptionData>()
        for (option in options) {
            optionList.add(MultipleOptionData(option, false))
        }

        etValue.setOnClickListener {
            // The arrays are rebuilt from optionList on every click, so the dialog reopens with
            // the earlier ticks.
            val names = optionList.map { it.name }.toTypedArray()
            val checked = optionList.map { it.isSelected }.toBooleanArray()
            AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(names, checked) { _, which, isChecked ->
                    optionList[which].isSelected = isChecked
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val selected = optionList.filter { it.isSelected }.joinToString(", ") { it.name }
                    etValue.setText(selected)
                    onValueChanged(selected)
                }
                .show()
        }
    }

    /**
     * A heading is display only: it takes no callback and sets no field value.
     */
    private fun addHeadingCustomField(field: CustomCheckoutField) {
        val tvHeading = addCustomFieldView(R.layout.layout_custom_field_heading)
            .findViewById<TextView>(R.id.tv_heading)!!

        Translator.translate(field.getCustomField(requireContext()).fieldName) { tvHeading.text = it }
        tvHeading.text = field.getCustomField(requireContext()).fieldName
        tvHeading.setTextColor(textColorRes.toArgb())
    }

    /**
     * Reports a Boolean on every toggle. The caller in onViewCreated stores it as the string
     * "true" or "false". A checkbox never touched leaves the field value unchanged.
     */
    private fun addCheckBoxField(field: CustomCheckoutField, onValueChanged: (Boolean) -> Unit) {
        val checkBox = addCustomFieldView(R.layout.layout_custom_field_checkbox)
            .findViewById<CheckBox>(R.id.checkbox)!!

        checkBox.setTextColor(textColorRes.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { checkBox.text = it }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            onValueChanged(isChecked)
        }
    }
}
