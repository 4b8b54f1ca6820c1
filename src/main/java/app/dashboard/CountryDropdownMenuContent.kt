/*
 * Fills a dropdown menu column with one item per string in the shared list state. Each item has
 * the fragment's highlightColor background, shows its string through DropdownItemContent, and runs
 * a DropdownItemSelectAction when picked.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import app.dashboard.DropdownItemContent as DropdownItemTextContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.dashboard.ShippingDetailsFragment as CheckoutFragment

internal class CountryDropdownMenuContent(
    private val states: MutableState<ArrayList<String>?>,
    private val state: MutableState<String?>,
    private val isClicked: MutableState<Boolean>,
    private val fragment: CheckoutFragment
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        // The list state must be non-null whenever the menu composes, or the !! throws. An empty
        // list draws no items.
        val list = states.value!!
        for (s in list) {
            // Because the click action is remembered with the selection state, the string and the
            // flag as keys, recomposition reuses it until one of them changes.
            val click = remember(state, s, isClicked) { DropdownItemSelectAction(state, s, isClicked) }
            val colors = Modifier.background(fragment.highlightColor)
            DropdownMenuItem(
                onClick = click,
                modifier = colors,
                content = DropdownItemTextContent(s)
            )
        }
    }
}
