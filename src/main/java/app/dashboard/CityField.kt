package app.dashboard

import app.theme.AxiformaFonts
import com.obvomex.wordpress.R
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text

/**
 * Composable label for the city field in the fragment's text colour and secondary font.
 */
class CityField(
    private val fragment: BillingDetailsFragment
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, i: Int) {
        // Unchanged inputs with a skipping composer keep the previous label.
        if ((i and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Label in the secondary font and the fragment's text colour; other parameters keep their defaults
            Text(
                fragment.getString(R.string.city), null, fragment.textColor, 0L, null,
                FontWeight.Medium, AxiformaFonts.secondaryFontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, c, 196608, 0, 130970
            )
        }
    }
}
