/*
 * Composable label content with no arguments that draws one Text, reading its string and color
 * from the checkout fragment each time it composes.
 */
package app.dashboard

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.dashboard.ShippingDetailsFragment as CheckoutFragment
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

/**
 * Address line 2 field label.
 */
internal class AddressLine2LabelContent(
    private val fragment: CheckoutFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the string resource sets this label apart. Color, Medium weight and the secondary
        // font family are the same as in the other label classes.
        Text(
            text = fragment.getString(R.string.addressLin2),
            color = fragment.accentGradient,
            fontWeight = FontWeight.Medium,
            fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
