/*
 * Small composables for the billing form. Each placeholder renders empty text, both icons draw a
 * drop-down arrow, and the two menu builders emit one DropdownMenuItem per name on the fragment's
 * menu background. A country entry runs ResetFormAction with the country, expanded and state
 * holders. A state entry runs ClearInputAction with the state and expanded holders.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Placeholders, dropdown icons and dropdown entries of the billing form (CountryPickerContent).

@Composable
fun FirstNamePlaceholder() = Text(text = "")

@Composable
fun LastNamePlaceholder() = Text(text = "")

@Composable
fun CompanyPlaceholder() = Text(text = "")

@Composable
fun EmailPlaceholder() = Text(text = "")

@Composable
fun PhonePlaceholder() = Text(text = "")

@Composable
fun CountryPlaceholder() = Text(text = "")

@Composable
fun CountryPlaceholderAlt() = Text(text = "")

@Composable
fun AddressLine1Placeholder() = Text(text = "")

@Composable
fun AddressLine2Placeholder() = Text(text = "")

@Composable
fun CityPlaceholder() = Text(text = "")

@Composable
fun StatePlaceholder() = Text(text = "")

@Composable
fun StatePlaceholderAlt() = Text(text = "")

@Composable
fun ZipCodePlaceholder() = Text(text = "")

/**
 * Tinted with the fragment's text color, while the state icon keeps Icon's default tint.
 */
@Composable
fun CountryDropdownIcon(fragment: BillingDetailsFragment) =
    Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = "", tint = fragment.textColor)

@Composable
fun StateDropdownIcon() = Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = "")

@Composable
fun CountryMenuItems(
    countries: List<String>,
    country: MutableState<String>,
    expanded: MutableState<Boolean>,
    state: MutableState<String>,
    fragment: BillingDetailsFragment
) {
    for (name in countries) {
        // remember is keyed on the holders and the name, so each entry keeps one action object
        // across recompositions and gets a new one only when a key changes.
        val onClick = remember(country, name, expanded, state) { ResetFormAction(country, name, expanded, state) }
        DropdownMenuItem(onClick = onClick, modifier = Modifier.background(fragment.menuBackgroundColor)) {
            // DropdownItemContent2 returns a content lambda, which is invoked here with the menu
            // item's RowScope.
            DropdownItemContent2(name, fragment)(this)
        }
    }
}

@Composable
fun StateMenuItems(
    states: MutableState<ArrayList<String>>,
    state: MutableState<String>,
    expanded: MutableState<Boolean>,
    fragment: BillingDetailsFragment
) {
    // Reading states.value makes the menu recompose when a new list is assigned to the holder.
    // Changing the ArrayList in place does not notify it.
    for (name in states.value) {
        val onClick = remember(state, name, expanded) { ClearInputAction(state, name, expanded) }
        DropdownMenuItem(onClick = onClick, modifier = Modifier.background(fragment.menuBackgroundColor)) {
            DropdownItemContent(name)(this)
        }
    }
}
