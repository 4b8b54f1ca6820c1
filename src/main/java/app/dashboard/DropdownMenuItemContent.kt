/*
 * Row content for a dropdown item: a Material Text showing the given string, coloured by the
 * fragment's primaryGradient.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.dashboard.ShippingDetailsFragment as CheckoutFragment

/**
 * The style parameter is a ShippingDetailsFragment, referenced through the CheckoutFragment alias.
 */
class DropdownMenuItemContent(val text: String, val style: CheckoutFragment) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        androidx.compose.material.Text(
            text = text,
            color = style.primaryGradient,
        )
    }
}
