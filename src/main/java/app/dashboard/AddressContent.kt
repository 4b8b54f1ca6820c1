/*
 * Builds the shipping address form as Compose UI. Each field starts from the shared view model's
 * stored shipping or profile values and then keeps the user's edits in remembered states. The
 * country and state fields become dropdown menus when the stored shipping countries give names,
 * and plain text fields otherwise. The state list follows whichever country is currently chosen.
 * The continue button passes all ten field states to CheckoutSubmitAction. An optional
 * default-address toggle appears only when the fragment asks to update the profile at checkout.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.glue.ColorUtils
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import theme.AppTheme

/**
 * The shipping form of a ShippingDetailsFragment: name, company, country, address, city, state and
 * zip code fields, the default-address toggle and the continue button that runs CheckoutSubmitAction.
 */
class AddressContent(private val fragment: ShippingDetailsFragment) {

    @Composable
    fun renderContent() {
        val context = fragment.requireContext()
        val viewModel = fragment.sharedViewModel
        // These view model fields are reassigned on every recomposition. The fields are set before
        // the getters below read them.
        viewModel.useProfileData = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        viewModel.userProfile = ApiData.getUserProfileData(context)
        viewModel.countries = fragment.mainCountriesList
        viewModel.shipping = ApiData.getLocalShippingData(context)

        // remember keeps only the first composition's values, so stored data loaded later does not
        // overwrite text the user has typed.
        val firstName = remember { mutableStateOf(viewModel.getShippingFirstName()) }
        val lastName = remember { mutableStateOf(viewModel.getShippingLastName()) }
        val company = remember { mutableStateOf(viewModel.getShippingCompany()) }
        val country = remember { mutableStateOf(viewModel.getShippingCountryName()) }
        val address1 = remember { mutableStateOf(viewModel.getShippingAddress1()) }
        val address2 = remember { mutableStateOf(viewModel.getShippingAddress2()) }
        val city = remember { mutableStateOf(viewModel.getShippingCity()) }
        val state = remember { mutableStateOf(viewModel.getShippingState()) }
        val zipCode = remember { mutableStateOf(viewModel.getShippingPostcode()) }
        val countryExpanded = remember { mutableStateOf(false) }
        val stateExpanded = remember { mutableStateOf(false) }

        // Country and state names are rebuilt on each recomposition. States come from the country
        // whose name equals the current country text exactly. If the typed or stored name matches
        // no country, or the country has no states, stateNames is empty and state falls back to a
        // free-text field.
        val countries = ApiData.getShippingCountries(context)
        val countryNames = ArrayList(countries.map { it.name })
        val stateNames = ArrayList(countries.firstOrNull { it.name == country.value }?.states?.map { it.name } ?: emptyList())

        Column(
            modifier = Modifier
                .background(fragment.backgroundColor)
                .verticalScroll(rememberScrollState())
        ) {
            ShippingField(firstName, { FirstNameLabel(fragment)() }, top = 19.7)
            ShippingField(lastName, { LastNameLabel(fragment)() })
            ShippingField(company, { CompanyLabel(fragment)() })
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp),
                onDraw = DashedLineDrawer(fragment)
            )
            // With no shipping countries, the country is typed by hand instead of picked.
            if (countryNames.isEmpty()) {
                ShippingField(country, { CountryLabelContent(fragment)() }, top = 0.0)
            } else {
                DropdownField(country, { CountryLabelContent2(fragment)() }, countryExpanded, top = 0.0) {
                    // CountryDropdownContent also receives the state holder, so picking a country
                    // can change the state value. The state list above then follows the new
                    // country on the next recomposition.
                    CountryDropdownContent(countryNames, country, countryExpanded, state, fragment)(this)
                }
            }
            ShippingField(address1, { AddressLine1LabelContent(fragment)() })
            ShippingField(address2, { AddressLine2LabelContent(fragment)() })
            ShippingField(city, { CityLabelContent(fragment)() })
            if (stateNames.isEmpty()) {
                ShippingField(state, { StateLabelContent(fragment)() })
            } else {
                DropdownField(state, { StateLabelContent2(fragment)() }, stateExpanded) {
                    for (name in stateNames) {
                        // Keyed on state, name and stateExpanded, each item's click action is
                        // built again only when one of them changes.
                        val onClick = remember(state, name, stateExpanded) { ClearInputAction(state, name, stateExpanded) }
                        DropdownMenuItem(
                            onClick = onClick,
                            modifier = Modifier.background(fragment.highlightColor),
                            content = { DropdownMenuItemContent(name, fragment)(this) }
                        )
                    }
                }
            }
            ShippingField(zipCode, { ZipCodeLabelContent(fragment)() })

            if (fragment.updateProfileInCheckout) {
                // The toggle starts from fragment.radioDefaultSelection on the first composition
                // only. ToggleEnabledAction keeps the same state holder afterwards.
                val isClicked = remember { mutableStateOf(fragment.radioDefaultSelection) }
                val onToggle = remember { ToggleEnabledAction(fragment, isClicked) }
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                        .clickable(onClick = onToggle),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(
                            if (isClicked.value) {
                                // The checked icon has a dark-theme variant. The unchecked icon is
                                // chosen by ThemeColors.
                                if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_radio_checked_2_dark
                                else R.drawable.ic_radio_checked_2
                            } else {
                                ThemeColors.uncheckedRadioIcon()
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        text = fragment.getString(R.string.setDefault),
                        modifier = Modifier.padding(start = 6.dp),
                        color = fragment.accentGradient,
                        fontSize = 14.sp,
                        fontFamily = AxiformaFonts.primaryFontFamily
                    )
                }
            }

            val theme = fragment.defaultData.theme
            // The button background comes from the theme's gradient object and its plain colour.
            // Either may be null when the theme leaves it out.
            val buttonGradient = theme?.base_style?.button_color_object?.app_data?.let { ColorUtils.toColorModel(it) }
            // android.graphics.Color.parseColor throws IllegalArgumentException on a string it
            // cannot parse, such as a colour without its leading "#".
            val buttonColor = theme?.base_style?.button_color?.let { Color(android.graphics.Color.parseColor(it)) }
            val buttonTextColor = ThemeColors.textColorFor(
                ThemeColors.lightTextColor,
                ThemeColors.darkTextColor,
                AppTheme.current().colors?.firstOrNull()
            )
            // Remembered without keys, so the action is built once. It holds the state holders
            // themselves, which stay the same objects across recompositions, not the text they
            // held at that moment.
            val onSubmit = remember {
                CheckoutSubmitAction(fragment, firstName, lastName, country, address1, city, state, zipCode, company, address2)
            }
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(ThemeColors.buttonBrush(buttonGradient, buttonColor), RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(onClick = onSubmit)
            ) {
                Text(
                    text = fragment.getString(R.string.continue_),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    style = TextStyle(
                        color = buttonTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AxiformaFonts.primaryFontFamily
                    )
                )
            }
        }
    }

    @Composable
    private fun ShippingField(value: MutableState<String>, label: @Composable () -> Unit, top: Double = 10.0) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = top.dp, end = 16.dp)
                .background(fragment.surfaceColor)
        ) {
            OutlinedTextField(
                value = value.value,
                onValueChange = { value.value = it },
                modifier = fieldModifier(),
                textStyle = fieldTextStyle(),
                label = label,
                singleLine = true,
                colors = fieldColors()
            )
        }
    }

    @Composable
    private fun DropdownField(
        value: MutableState<String>,
        label: @Composable () -> Unit,
        expanded: MutableState<Boolean>,
        top: Double = 10.0,
        items: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = top.dp, end = 16.dp)
                .background(fragment.surfaceColor)
        ) {
            // readOnly stops typing, so a value can change only through a menu item writing to the
            // same state.
            OutlinedTextField(
                value = value.value,
                onValueChange = { value.value = it },
                modifier = fieldModifier(),
                readOnly = true,
                textStyle = fieldTextStyle(),
                label = label,
                trailingIcon = { BlankPlaceholderText(fragment)() },
                singleLine = true,
                colors = fieldColors()
            )
            // This invisible box fills the field and is drawn above it, so a tap anywhere on the
            // read-only field opens the menu.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .alpha(0f)
                    .clickable { expanded.value = true }
            )
            // The height cap of 500 dp keeps a long country or state list from covering the whole
            // screen.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier
                    .heightIn(max = 500.dp)
                    .background(fragment.highlightColor),
                content = items
            )
        }
    }

    /**
     * The visible border is this gradient stroke. fieldColors makes the text field's own outline
     * transparent in both focus states.
     */
    private fun fieldModifier(): Modifier = Modifier
        .fillMaxWidth()
        .border(BorderStroke(1.dp, fragment.primaryGradient), RoundedCornerShape(5.dp))
        .height(52.dp)

    private fun fieldTextStyle(): TextStyle = TextStyle(
        color = fragment.secondaryGradient,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    @Composable
    private fun fieldColors() = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = Color.Transparent,
        cursorColor = fragment.highlightColor,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        focusedLabelColor = fragment.themeColor
    )
}
