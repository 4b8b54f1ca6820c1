/*
 * Draws the filled drop-down arrow icon, tinted with the fragment's accentGradient color, as a
 * composable with no arguments that fits any composable slot of that shape.
 */
package app.dashboard

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import app.dashboard.ShippingDetailsFragment as CheckoutFragment

/**
 * Icon tinted with the fragment's accent color.
 */
internal class BlankPlaceholderText(
    private val fragment: CheckoutFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "",
            tint = fragment.accentGradient
        )
    }
}
