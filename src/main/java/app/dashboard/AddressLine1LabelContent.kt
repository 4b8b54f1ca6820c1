package app.dashboard

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

/**
 * Address line 1 field label.
 */
internal class AddressLine1LabelContent(
    private val fragment: CheckoutFragment
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the address line 1 label in the fragment's accent color with the secondary font; the
     * string is read from resources on every recomposition.
     */
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        Text(
            text = fragment.getString(R.string.addressLine1),
            color = fragment.accentGradient,
            fontWeight = FontWeight.Medium,
            fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
