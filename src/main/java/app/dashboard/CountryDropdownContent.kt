/*
 * Fills a dropdown menu with one item per country name, in list order. Each item is drawn on the
 * fragment's highlightColor and shows DropdownMenuItemContent for that name.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class CountryDropdownContent(
    private val countries: ArrayList<String>,
    private val selectedCountry: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val text: MutableState<String>,
    private val fragment: ShippingDetailsFragment,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(p1: ColumnScope) {
        for (i in countries) {
            // Keying remember on the states and the name keeps the same ResetStateAction across
            // recompositions until one of them changes. This gives each item a stable click
            // handler bound to its own name.
            val click = remember(selectedCountry, i, expanded, text) {
                ResetStateAction(selectedCountry, i, expanded, text)
            }
            DropdownMenuItem(
                onClick = click,
                modifier = Modifier.background(fragment.highlightColor),
                content = { DropdownMenuItemContent(i, fragment)(this) },
            )
        }
    }
}
