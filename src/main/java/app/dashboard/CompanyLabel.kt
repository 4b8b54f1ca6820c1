/*
 * Renders the company field's label from a string resource in the fragment's accentGradient color,
 * using the secondary font family at medium weight, as a composable lambda that can be passed
 * where a label is expected.
 */
package app.dashboard

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

internal class CompanyLabel(private val fragment: ShippingDetailsFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = fragment.getString(R.string.companyOption),
            color = fragment.accentGradient,
            fontFamily = AxiformaFonts.secondaryFontFamily,
            fontWeight = FontWeight.Medium,
        )
    }
}
