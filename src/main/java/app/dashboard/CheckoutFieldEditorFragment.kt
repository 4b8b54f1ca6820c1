/*
 * Builds the checkout address form at runtime from checkout field definitions fetched through the
 * view model. onViewCreated sets the title bar, the option rows and their listeners, then requests
 * the fields. When they arrive, showFields prefills each enabled billing and shipping field and
 * adds a view picked by the field's name or type. Every input writes back through a
 * CheckoutFieldInputLambda for its field, so the field objects carry the current answers alongside
 * isShippingVisible and the account flags. A country pick is also stored in the view model, which
 * the state dropdown reads when it gains focus.
 */
package app.dashboard

import app.common.handleLeftButton
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.common.BaseFragment2
import app.network.ServiceLocator
import app.repository.OrderRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.toast.ToastFactory
import app.translation.Translator
import app.product.ui.ViewClickListener
import app.ui2.MenuClickListener
import app.ui3.ActionClickListener
import app.ui3.TitleBarListener
import app.viewmodel.CountryStatesViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import selbetra.FragmentCheckoutBinding
import java.util.Calendar

/**
 * Checkout address step for stores with the checkout field editor plugin: the billing and shipping
 * fields the store configures, the create-account and update-profile choices, and the continue
 * button whose checks and saving run in ActionClickListener.
 */
class CheckoutFieldEditorFragment :
    BaseFragment2<CountryStatesViewModel, FragmentCheckoutBinding, OrderRepository>(), TitleBarListener {

    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Assigned only when a fields request succeeds, so it stays uninitialized if the URL is
     * missing or the request fails.
     */
    lateinit var checkoutFields: CheckoutFieldData
    /**
     * False when billing doubles as shipping. It decides whether the ship-to-different-address row
     * exists on screen at all.
     */
    var isShippingEnabled = false
    /**
     * Starts false, so the separate shipping fields start hidden until the first toggle.
     */
    var isShippingVisible = false

    @JvmField
    var isAccountUpdateShown = false
    val isAccountUpdateEnabled: Boolean get() = isAccountUpdateShown

    /**
     * Picked once when the fragment object is constructed, from the theme at that moment. A later
     * theme switch is not reflected until a new fragment is made.
     */
    @JvmField
    val checkedIconRes = if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_radio_checked_2_dark else R.drawable.ic_radio_checked_2

    @JvmField
    val uncheckedIconRes = ThemeColors.radioUncheckedRes

    /**
     * The colors below are read from ThemeColors at construction time, like the icons above.
     */
    val backgroundColor: Color = ThemeColors.getSurfaceColor()

    val foregroundColor: Color = ThemeColors.getPrimaryTextColor()

    val hintColor: Color = ThemeColors.getHintTextColor()

    val textColorRes: Color get() = foregroundColor
    val backgroundColorRes: Color get() = backgroundColor
    /**
     * Unlike the stored colors, this getter asks ThemeColors on every access, so it follows the
     * current value.
     */
    val accentColorRes: Color get() = ThemeColors.getSurfaceVariantColor()

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckoutBinding =
        FragmentCheckoutBinding.inflate(inflater, container, false)

    /**
     * The repository wraps a client made from apiClient. The cast throws ClassCastException if
     * ServiceLocator returns anything that is not an ApiInterface.
     */
    override fun createPresenter(): OrderRepository = OrderRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass(): Class<CountryStatesViewModel> = CountryStatesViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded first because the account row checks, the shipping flag and the fields URL below
        // all read it.
        defaultData = ApiData.getDefaultData(requireContext())
        binding.rootLayout.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setTitleBarListener(this)
        // Translator answers through callbacks, so each label appears whenever its translation is
        // delivered, not necessarily in this order.
        Translator.translate(getString(R.string.billing)) { binding.amsTitleBar.setTitleBarHeading(it) }
        Translator.translate(getString(R.string.shipToDifferentAddress)) { binding.tvShipping.text = it }
        Translator.translate(getString(R.string.createAccount)) { binding.tvCreateAccount.text = it }
        Translator.translate(getString(R.string.updateProfile)) { binding.tvUpdateAccount.text = it }
        Translator.translate(getString(R.string.continue_)) { binding.bottomView.setText(it) }
        listOf(binding.tvShipping, binding.tvCreateAccount, binding.tvUpdateAccount).forEach {
            it.setTextColor(foregroundColor.toArgb())
        }

        // The login flag is read from the "CMS_SHARED_PREFERENCES" file, and a missing key counts
        // as logged out.
        val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        // Sign-up is offered only when the account setting with this id is exactly "yes". An
        // absent setting means no create-account row.
        val signupAtCheckout = defaultData.account_settings.any {
            it.id == "woocommerce_enable_signup_and_login_from_checkout" && it.value == "yes"
        }
        val updateProfileAtCheckout = defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout == 1
        // The two rows exclude each other. Guests may see create-account and signed-in users may
        // see update-profile, each only when its store setting allows it.
        binding.clCreateAccount.visibility = if (!isLoggedIn && signupAtCheckout) View.VISIBLE else View.GONE
        binding.clUpdateAccount.visibility = if (isLoggedIn && updateProfileAtCheckout) View.VISIBLE else View.GONE
        // All three option icons start unchecked, and the click listeners swap them afterwards.
        binding.icon.setImageResource(uncheckedIconRes)
        binding.checkIcon.setImageResource(uncheckedIconRes)
        binding.shippingIcon.setImageResource(uncheckedIconRes)

        // When billing is used as shipping the row is hidden, so the shipping fields stay hidden
        // too.
        isShippingEnabled = !ApiData.ApiDataHolder.instance.useBillingAsShipping
        binding.clShipping.visibility = if (isShippingEnabled) View.VISIBLE else View.GONE

        // Each listener gets this fragment and an integer code. The shipping row uses
        // app.myapps.ActionClickListener, a different class from the imported app.ui3 one on the
        // continue button.
        binding.clShipping.setOnClickListener(app.myapps.ActionClickListener(this, 2))
        binding.clCreateAccount.setOnClickListener(MenuClickListener(this, 3))
        binding.clUpdateAccount.setOnClickListener(ViewClickListener(this, 5))
        binding.bottomView.setOnClickListener(ActionClickListener(this, 2))

        // Any result hides the progress bar. A success with a null value shows nothing, a failure
        // only toasts, and other result kinds are ignored.
        viewModel.checkoutFields.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Result.Success -> result.value?.let { showFields(it) }
                is Result.Failure -> ToastFactory.error(requireContext(), getString(R.string.plsTry)).show()
                else -> {}
            }
        }
        // Without a URL no request is made, so the form stays empty and the progress bar never
        // appears.
        val url = defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl
        if (url != null) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.getCheckoutFields(url)
        }
    }

    /** Shows or hides the separate shipping fields; the flag tells the continue button to check them. */
    fun toggleShippingSection() {
        // The flag, the panel and the icon change together, so the shown state and the flag read
        // by the continue button always match.
        isShippingVisible = !isShippingVisible
        binding.llShippingFields.visibility = if (isShippingVisible) View.VISIBLE else View.GONE
        binding.shippingIcon.setImageResource(if (isShippingVisible) checkedIconRes else uncheckedIconRes)
    }

    /**
     * The picker opens on today's date, and the chosen date reaches onDateSelected through
     * DateSetListener.
     */
    fun showDatePicker(onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero based, which is also what DatePickerDialog expects, so it is
        // passed unchanged.
        DatePickerDialog(
            requireContext(),
            DateSetListener(onDateSelected),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        ).show()
    }

    private fun showFields(fields: CheckoutFieldData) {
        // Stored before any view is built, because the field objects in it receive the answers
        // that other code reads later.
        checkoutFields = fields
        val context = requireContext()
        // Locally saved addresses win over the profile's, each side on its own. For example, saved
        // billing with no saved shipping takes shipping from the profile.
        val billing = ApiData.getLocalBillingData(context) ?: ApiData.getUserProfileData(context)?.billing
        val shipping = ApiData.getLocalShippingData(context) ?: ApiData.getUserProfileData(context)?.shipping
        // Cleared first so that a second result replaces the fields instead of adding duplicates.
        binding.llBillingFields.removeAllViews()
        binding.llShippingFields.removeAllViews()
        // Disabled fields get neither a view nor a prefill, and a null field list adds nothing.
        fields.checkout_billing_fields?.filter { it.isEnabled }?.forEach { field ->
            field.userInput = field.getCustomField(context, billing, shipping).fieldText
            // Billing fields get the billing countries and shipping fields the shipping countries,
            // for use in their country dropdowns.
            addField(binding.llBillingFields, field, ApiData.getBillingCountries(context))
        }
        fields.checkout_shipping_fields?.filter { it.isEnabled }?.forEach { field ->
            field.userInput = field.getCustomField(context, billing, shipping).fieldText
            addField(binding.llShippingFields, field, ApiData.getShippingCountries(context))
        }
    }

    private fun addField(container: LinearLayout, field: CustomCheckoutField, countries: List<CountryDataItem>) {
        // Here it is used only for the display name of the label or hint.
        val customField = field.getCustomField(requireContext())
        // One writer per field. Every input kind below sends its value through it, so the field
        // keeps the latest answer.
        val onDataInput = CheckoutFieldInputLambda(field)
        // Name checks run before type checks, so a country or state field becomes a dropdown
        // whatever its configured type.
        val isCountry = field.field_name == "billing_country" || field.field_name == "shipping_country"
        val isState = field.field_name == "billing_state" || field.field_name == "shipping_state"
        when {
            // Countries are shown by name. A pick also stores the full country list together with
            // the chosen name in the view model.
            isCountry -> addDropdownField(container, field, ArrayList(countries.map { it.name })) {
                onDataInput(it)
                viewModel._countryData = Pair(countries, it)
            }
            isState -> addStateField(container, field, onDataInput)
            // A select field with no options shows an empty dropdown.
            field.type == "select" -> addDropdownField(container, field, ArrayList(field.options ?: emptyList()), onDataInput)
            field.type == "radio" -> {
                val view = layoutInflater.inflate(R.layout.layout_custom_field_radio, container, false)
                container.addView(view)
                val label = view.findViewById<TextView>(R.id.tv_label)!!
                val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)!!
                label.setTextColor(hintColor.toArgb())
                Translator.translate(customField.fieldName) { label.text = it }
                val options = field.options ?: emptyList()
                // Each option becomes a RadioButton with a generated id. No button starts checked,
                // even when the field was prefilled.
                for (option in options) {
                    radioGroup.addView(RadioButton(requireContext()).apply {
                        id = View.generateViewId()
                        text = option
                        setTextColor(foregroundColor.toArgb())
                        setButtonDrawable(R.drawable.bg_radio_button)
                    })
                }
                radioGroup.setOnCheckedChangeListener(RadioGroupSelectionListener(options, onDataInput))
            }
            field.type == "checkbox" -> {
                // The checkbox layout's root must be a CheckBox, otherwise this cast throws.
                val checkBox = layoutInflater.inflate(R.layout.layout_custom_field_checkbox, container, false) as CheckBox
                container.addView(checkBox)
                checkBox.setTextColor(foregroundColor.toArgb())
                Translator.translate(customField.fieldName) { checkBox.text = it }
                checkBox.setOnCheckedChangeListener(ToggleCheckListener(onDataInput))
            }
            // Headings only show translated text and take no input, so they never call the writer.
            field.type == "heading" -> {
                val heading = layoutInflater.inflate(R.layout.layout_custom_field_heading, container, false) as TextView
                container.addView(heading)
                heading.setTextColor(foregroundColor.toArgb())
                Translator.translate(customField.fieldName) { heading.text = it }
            }
            // Multiselect gets its dialog field. Every type not matched above, including an absent
            // one, becomes a text field.
            field.type == "multiselect" -> addMultiSelectField(container, field, onDataInput)
            else -> addTextField(container, field, onDataInput)
        }
    }

    private fun addTextField(container: LinearLayout, field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        // The box starts with the prefilled answer, and a null answer gives an empty box.
        val customField = field.getCustomField(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_custom_field_textview, container, false)
        container.addView(view)
        val layout = view.findViewById<TextInputLayout>(R.id.til_label)!!
        val input = view.findViewById<TextInputEditText>(R.id.et_value)!!
        input.setTextColor(foregroundColor.toArgb())
        input.setText(field.userInput ?: "")
        Translator.translate(customField.fieldName) { layout.hint = it }
        // The switch uses the custom field's fieldType, not field.type. Types not listed here keep
        // the layout's input type.
        when (customField.fieldType) {
            "email" -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "number", "tel" -> input.inputType = InputType.TYPE_CLASS_PHONE
            "date" -> {
                // TYPE_NULL keeps the keyboard away, so a date only arrives through the picker
                // that a tap opens.
                input.inputType = InputType.TYPE_NULL
                input.setOnClickListener { showDatePicker(TextWatcherSetter(input, onDataInput)) }
            }
        }
        // Attached after setText, so the prefill itself is not written back. Every later change
        // is, with an emptied box written as "".
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onDataInput(s?.toString() ?: "")
            }
        })
    }

    private fun addDropdownField(container: LinearLayout, field: CustomCheckoutField, items: ArrayList<String>, onDataInput: (String) -> Unit) {
        val dropdown = addDropdownView(container, field)
        // The adapter gets this fragment as well as the item names.
        dropdown.setAdapter(DropdownAdapter(items, this, requireContext()))
        dropdown.setOnItemClickListener(ItemPickListener(onDataInput))
        dropdown.setOnTouchListener(DropdownOrTapTouchListener(dropdown, 0))
    }

    private fun addStateField(container: LinearLayout, field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val dropdown = addDropdownView(container, field)
        // States are fetched each time the field gains focus, so they follow the latest country
        // pick. A country with no states gives an empty list.
        dropdown.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val states = viewModel.getCountryStates().states ?: ArrayList()
                dropdown.setAdapter(DropdownAdapter(ArrayList(states.map { it.name }), this, requireContext()))
            }
        }
        dropdown.setOnItemClickListener(ItemPickListener(onDataInput))
        dropdown.setOnTouchListener(StateDropdownTouchListener(dropdown, this))
        // Typed text is written as well as list picks, so a state missing from the list can still
        // be entered.
        dropdown.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onDataInput(s?.toString() ?: "")
            }
        })
    }

    private fun addDropdownView(container: LinearLayout, field: CustomCheckoutField): AutoCompleteTextView {
        val view = layoutInflater.inflate(R.layout.layout_custom_field_dropdown, container, false)
        container.addView(view)
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.tv_value)!!
        dropdown.setTextColor(foregroundColor.toArgb())
        // The prefill is set before the caller attaches any listener, so it is not echoed back as
        // input.
        dropdown.setText(field.userInput ?: "")
        Translator.translate(field.getCustomField(requireContext()).fieldName) { dropdown.hint = it }
        return dropdown
    }

    private fun addMultiSelectField(container: LinearLayout, field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val view = layoutInflater.inflate(R.layout.layout_custom_field_multiselect, container, false)
        container.addView(view)
        val layout = view.findViewById<TextInputLayout>(R.id.til_label)!!
        val input = view.findViewById<EditText>(R.id.et_value)!!
        input.setTextColor(foregroundColor.toArgb())
        Translator.translate(field.getCustomField(requireContext()).fieldName) { layout.hint = it }
        // Options start unselected and their choices live only in this list. A tick made in the
        // dialog stays in the list even if the dialog closes without OK, while the text and the
        // answer change only on OK.
        val options = ArrayList((field.options ?: emptyList()).map { MultipleOptionData(it, false) })
        input.setOnClickListener {
            // The checked states are copied from the list every time the dialog opens.
            val checked = options.map { it.isSelected }.toBooleanArray()
            AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(options.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                    options[which].isSelected = isChecked
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val selected = options.filter { it.isSelected }.joinToString(", ") { it.name }
                    input.setText(selected)
                    onDataInput(selected)
                }
                .show()
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    companion object {
        const val ZERO = 0
        const val DEFAULT_STATE = 0
    }
}
