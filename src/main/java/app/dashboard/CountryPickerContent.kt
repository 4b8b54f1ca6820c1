/*
 * Builds a scrollable billing-address form in Compose for the fragment it is given, and takes
 * every color, string and default from that fragment. Each pass of the body first refreshes the
 * shared view model from SharedPreferences and ApiData. Eleven remembered text states are seeded
 * from view-model values on the first pass only. The country and state fields each switch between
 * free typing and a tap-to-open dropdown, depending on whether ApiData supplies countries and
 * whether the chosen country has states. A continue button at the end passes all eleven current
 * values to fragment.submitBillingDetails.
 */
package app.dashboard

import app.theme.ThemeMode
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import app.theme.AxiformaFonts as AppFonts
import theme.AppTheme
import app.theme.ThemeColors
import app.glue.ColorUtils
import app.dashboard.BillingDetailsFragment as CountryPickerFragment

/**
 * Holds nothing but the fragment reference. Content calls fragment.requireContext during
 * composition, and that throws when the fragment is not attached to a context, so the form can
 * only be composed while the fragment is attached.
 */
class CountryPickerContent(private val fragment: CountryPickerFragment) {
    /**
     * Emits the whole form as one Column. Column and Row are inline, so the state reads inside
     * them belong to this function's recompose scope. Typing in any field therefore re-runs this
     * body, including the preference and ApiData loading at the top, because that loading is not
     * wrapped in remember or an effect.
     */
    @Composable
    fun Content() {
        // background comes before verticalScroll, so the fill covers the fixed viewport while the
        // fields scroll over it.
        Column(
            modifier = Modifier
                .background(fragment.backgroundColor)
                .verticalScroll(rememberScrollState())
        ) {
            // The assignments below write into the fragment's view model on every pass, so
            // anything else reading it sees the refreshed values.
            val viewModel = fragment.sharedViewModel

            // getBoolean returns false when the key has never been written, so a missing flag
            // counts as not logged in.
            viewModel.useProfileData = fragment.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)

            // Every ApiData call in this body is preceded by this lazy creation of
            // ApiData.instance. Within one pass, the first check creates it, and the two later
            // checks find it already set unless something in between has cleared it.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The profile is reloaded from storage on each pass and replaces whatever the view
            // model held.
            viewModel.userProfile = ApiData.getUserProfileData(fragment.requireContext())
            // This stores the fragment's country list in the view model, but the dropdown below
            // takes its names from ApiData.getBillingCountries, not from this list.
            viewModel.countries = fragment.mainCountriesList

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Billing data is assigned before the remembered states below read their starting
            // values from the view model.
            viewModel.billing = ApiData.getLocalBillingData(fragment.requireContext())

            // remember reads each starting value from the view model only on first composition.
            // Later changes to the view-model properties do not reach the fields, which from then
            // on show only what the user typed or picked.
            val firstName = remember { mutableStateOf(viewModel.billingFirstName) }
            val lastName = remember { mutableStateOf(viewModel.billingLastName) }
            val company = remember { mutableStateOf(viewModel.billingCompany) }
            val email = remember { mutableStateOf(viewModel.billingEmail) }
            val phone = remember { mutableStateOf(viewModel.billingPhone) }
            // Country text shown in the field. It is also the key for the state lookup below, so
            // it must equal a country name exactly; a typed variant with different case or spacing
            // finds no states.
            val country = remember { mutableStateOf(viewModel.billingCountryName) }
            val address1 = remember { mutableStateOf(viewModel.billingAddress1) }
            val address2 = remember { mutableStateOf(viewModel.billingAddress2) }
            val city = remember { mutableStateOf(viewModel.billingCity) }
            // Written by typing, by the state dropdown items, and by the country menu items, which
            // receive this holder too.
            val stateName = remember { mutableStateOf(viewModel.billingStateName) }
            val postcode = remember { mutableStateOf(viewModel.billingPostcode) }
            // Set true only by the country overlay's tap, and set false on dismiss;
            // CountryMenuItems also receives this holder.
            val countryExpanded = remember { mutableStateOf(false) }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The country list is fetched again on every pass. When it comes back empty, the
            // country field below falls back to free text.
            val countries = ApiData.getBillingCountries(fragment.requireContext())
            // Only names are kept. The state lookup and the menu both compare plain strings, so
            // two entries with the same name cannot be told apart.
            val countryNames = countries.map { it.name }

            // Open flag for the state dropdown, raised by its overlay and lowered on dismiss;
            // StateMenuItems also receives it.
            val stateExpanded = remember { mutableStateOf(false) }
            // Starts as an empty list and survives recomposition. It is overwritten below whenever
            // the current country matches an entry; when nothing matches, it keeps its previous
            // list rather than being emptied.
            val stateList = remember { mutableStateOf(ArrayList<String>()) }

            // States offered for the currently selected country
            val matchingCountries = countries.filter { it.name == country.value }
            // Example: with countries A (states X, Y) and B (no states), picking A sets the list
            // to [X, Y] and the state field becomes a dropdown. Picking B then sets it to an empty
            // list, and the field turns back into free text.
            if (matchingCountries.isNotEmpty()) {
                // Only the first match is used when several entries share the name.
                val states = matchingCountries.first().states
                // Writing this holder during composition schedules another pass whenever the new
                // list differs from the one it held.
                stateList.value = states.map { it.name } as ArrayList<String>
            }

            // Measured pixel size of whichever dropdown field last reported its layout; the
            // country and state fields share it. Both fill the same width inside identical 16dp
            // insets, so either measurement fits both menus. It starts at Size.Zero, but a field
            // is laid out before it can be tapped.
            val textFieldSize = remember { mutableStateOf(Size.Zero) }

            // Every field row follows this pattern: 16dp side insets, a fill color behind the
            // field, and a fixed 52dp height. Only this first row has a 19.7dp top gap; later rows
            // use 10dp, or 0 directly under a divider.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 19.7.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // The frame comes from Modifier.border, a 1dp line in borderColor with 5dp
                // corners. The component's own outline is transparent in both focus states, so the
                // frame never changes on focus; only the label reacts, through focusedLabelColor.
                // Each time the label composes, a new FirstNameLabelComposable is built from the
                // fragment and invoked at once.
                OutlinedTextField(
                    value = firstName.value,
                    onValueChange = { firstName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { FirstNameLabelComposable(fragment)() },
                    placeholder = { FirstNamePlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // Same field setup as first name; only the state holder, label and placeholder
                // differ. A style change has to be repeated in every copy of this block.
                OutlinedTextField(
                    value = lastName.value,
                    onValueChange = { lastName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { LastNameLabelComposable(fragment)() },
                    placeholder = { LastNamePlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // Company uses the identical pattern and closes the first group before the
                // divider.
                OutlinedTextField(
                    value = company.value,
                    onValueChange = { company.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { CompanyLabelComposable(fragment)() },
                    placeholder = { CompanyPlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            // Divider between the name group and the contact group. The Canvas is 1dp tall, and
            // its 19dp vertical padding supplies the gap on both sides.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // The line runs along y = 0 from the left edge to size.width, which is the canvas
                // width inside the 16dp horizontal padding. No strokeWidth is passed, so
                // drawLine's default hairline is used.
                drawLine(
                    color = fragment.borderColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }

            // Top padding is 0 because the divider above already leaves 19dp of space.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { EmailFieldContent(fragment)() },
                    placeholder = { EmailPlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // KeyboardType.Number only requests a numeric keyboard. It does not filter what
                // reaches onValueChange, so pasted or hardware-typed letters still end up in
                // phone.
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { PhoneField(fragment)() },
                    placeholder = { PhonePlaceholder() },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            // Second divider, with the same geometry as the first, separating the contact fields
            // from the address group.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                drawLine(
                    color = fragment.borderColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }

            // A Box rather than a Row lets the overlay below use matchParentSize and sit exactly
            // over the field.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // With no countries from ApiData, the user types the country freely, and the typed
                // text still drives the state lookup.
                if (countryNames.isEmpty()) {
                    OutlinedTextField(
                        value = country.value,
                        onValueChange = { country.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = fragment.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular()
                        ),
                        label = { CountryField(fragment)() },
                        placeholder = { CountryPlaceholder() },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.cursorColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fragment.labelColor
                        )
                    )
                } else {
                    // With countries available, the field is read-only and gets its text only from
                    // menu selections. onGloballyPositioned records its size so the menu can match
                    // its width.
                    OutlinedTextField(
                        value = country.value,
                        onValueChange = { country.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { textFieldSize.value = it.size.toSize() }
                            .height(52.dp),
                        readOnly = true,
                        textStyle = TextStyle(
                            color = fragment.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular()
                        ),
                        label = { CountryFieldAlt(fragment)() },
                        placeholder = { CountryPlaceholderAlt() },
                        trailingIcon = { CountryDropdownIcon(fragment) },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.cursorColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fragment.labelColor
                        )
                    )
                    // Invisible layer over the field that opens the country list
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // Opening only flips this flag; the DropdownMenu shows on the
                                // recomposition that the flag change triggers.
                                if (countryNames.isNotEmpty()) {
                                    countryExpanded.value = true
                                }
                            }
                    )
                    // The width converts the measured pixels to dp with the current density; for
                    // example, 1080 px at density 3.0 gives 360dp. heightIn caps the menu at
                    // 500dp, so a longer country list scrolls inside it.
                    DropdownMenu(
                        expanded = countryExpanded.value,
                        onDismissRequest = { countryExpanded.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { textFieldSize.value.width.toDp() })
                            .heightIn(max = 500.dp)
                            .background(fragment.menuBackgroundColor)
                    ) {
                        // The items receive the state holders themselves, not their values, so a
                        // selection can write country, close the menu and change stateName
                        // directly. The state list then follows the new country on the next pass.
                        CountryMenuItems(countryNames, country, countryExpanded, stateName, fragment)
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // First address line, placed right after the country field so the address group
                // reads in order.
                OutlinedTextField(
                    value = address1.value,
                    onValueChange = { address1.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { AddressLine1Field(fragment)() },
                    placeholder = { AddressLine1Placeholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                OutlinedTextField(
                    value = address2.value,
                    onValueChange = { address2.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { AddressLine2Field(fragment)() },
                    placeholder = { AddressLine2Placeholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // City uses the same plain text-field pattern as the name rows.
                OutlinedTextField(
                    value = city.value,
                    onValueChange = { city.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { CityField(fragment)() },
                    placeholder = { CityPlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            // Built as a Box for the same reason as the country field, so an overlay can cover the
            // field exactly.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // The list is empty when the matched country has no states, or when no country has
                // matched since first composition. In both cases the state is typed freely.
                if (stateList.value.isEmpty()) {
                    OutlinedTextField(
                        value = stateName.value,
                        onValueChange = { stateName.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = fragment.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular()
                        ),
                        label = { StateField(fragment)() },
                        placeholder = { StatePlaceholder() },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.cursorColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fragment.labelColor
                        )
                    )
                } else {
                    // Unlike the country field, this one is not marked readOnly. It also writes
                    // textFieldSize, sharing that holder with the country field.
                    OutlinedTextField(
                        value = stateName.value,
                        onValueChange = { stateName.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { textFieldSize.value = it.size.toSize() }
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = fragment.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular()
                        ),
                        label = { StateFieldAlt(fragment)() },
                        placeholder = { StatePlaceholderAlt() },
                        trailingIcon = { StateDropdownIcon() },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.cursorColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fragment.labelColor
                        )
                    )
                    // Invisible layer over the field that opens the state list
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // The open flag is only raised here. The state menu reads it on
                                // the next recomposition.
                                if (stateList.value.isNotEmpty()) {
                                    stateExpanded.value = true
                                }
                            }
                    )
                    // Sized and capped the same way as the country menu, from the same shared
                    // textFieldSize.
                    DropdownMenu(
                        expanded = stateExpanded.value,
                        onDismissRequest = { stateExpanded.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { textFieldSize.value.width.toDp() })
                            .heightIn(max = 500.dp)
                            .background(fragment.menuBackgroundColor)
                    ) {
                        // StateMenuItems gets the whole stateList holder plus stateName and the
                        // open flag, so a pick can write the state and close the menu directly.
                        StateMenuItems(stateList, stateName, stateExpanded, fragment)
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.fieldBackgroundColor)
            ) {
                // Postcode is the last text field; its value is the final argument in the submit
                // call below.
                OutlinedTextField(
                    value = postcode.value,
                    onValueChange = { postcode.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = fragment.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular()
                    ),
                    label = { ZipCodeField(fragment)() },
                    placeholder = { ZipCodePlaceholder() },
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.cursorColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fragment.labelColor
                    )
                )
            }

            // The default-address toggle appears only while the fragment's isBillingFormVisible
            // flag is set.
            if (fragment.isBillingFormVisible) {
                // remember sits inside the if, so leaving and re-entering this branch drops the
                // local state and re-reads fragment.radioDefaultSelection. The click handler keeps
                // that field in step, so the shown choice survives.
                val isDefault = remember { mutableStateOf(fragment.radioDefaultSelection) }
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
                        .clickable {
                            // The local state is flipped first so Compose redraws the icon, then
                            // copied to the fragment so the choice is kept there.
                            isDefault.value = !isDefault.value
                            fragment.radioDefaultSelection = isDefault.value
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checked icon has a dark variant only for ThemeMode.DARK and uses the
                    // light one for every other mode. The unchecked icon comes from ThemeColors.
                    Image(
                        painter = painterResource(
                            if (isDefault.value) {
                                if (ThemeColors.theme == ThemeMode.DARK) {
                                    R.drawable.ic_radio_checked_2_dark
                                } else {
                                    R.drawable.ic_radio_checked_2
                                }
                            } else {
                                ThemeColors.uncheckedRadioIcon()
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    // No color is passed, so this text takes the ambient content color instead of
                    // fragment.textColor, which the fields use.
                    Text(
                        text = fragment.getString(R.string.setDefault),
                        modifier = Modifier.padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.medium()
                    )
                }
            }

            val themeColor = ThemeColors.theme
            // colors may be null. firstOrNull then yields null, as it also does for an empty list,
            // and that null is handed to textColorFor unchanged.
            val gradientColors = AppTheme.current().colors
            val firstGradientColor = gradientColors?.firstOrNull()
            // ThemeColors picks the button text color from the light and dark candidates, given
            // the first gradient color.
            val buttonTextColor = ThemeColors.textColorFor(
                ThemeColors.lightTextColor,
                ThemeColors.darkTextColor,
                firstGradientColor
            )
            // This style sets 14sp, but the Text below also passes fontSize = 16.sp. An explicit
            // Text argument overrides the style's value, so the label renders at 16sp.
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.medium()
            )

            val appData = fragment.defaultData
            val theme = appData.theme
            // The ?. chain through theme, base_style, button_color_object and app_data leaves
            // buttonGradient null when any link is missing; otherwise ColorUtils converts
            // app_data.
            val buttonGradient = theme?.base_style?.button_color_object?.app_data?.let {
                ColorUtils.toColorModel(it)
            }
            // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for text it cannot parse; nothing here catches that.
            // Example: "#FF0000" becomes opaque red and is wrapped into a Compose Color.
            val parsedColorHex = theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            // Both candidates, either of which may be null, go to ThemeColors.buttonBrush, which
            // returns the brush painted behind the button.
            val brush = ThemeColors.buttonBrush(buttonGradient, parsedColorHex)

            // The background uses the same 6dp rounded shape that the clip below applies.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(brush, RoundedCornerShape(6.dp))
                    .clickable {
                        // The eleven arguments are positional and appear in the same order as the
                        // fields on screen. They are all strings, so reordering either this call
                        // or the fragment's parameters alone would swap values silently.
                        fragment.submitBillingDetails(
                            firstName.value,
                            lastName.value,
                            company.value,
                            email.value,
                            phone.value,
                            country.value,
                            address1.value,
                            address2.value,
                            city.value,
                            stateName.value,
                            postcode.value
                        )
                    }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // The label comes from resources and is centered. The 12.3dp padding on every side
                // sets the button's height around the text.
                Text(
                    text = fragment.getString(R.string.continue_),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
