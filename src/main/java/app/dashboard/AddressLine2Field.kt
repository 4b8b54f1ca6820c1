/*
 * Composable label that shows the text of R.string.addressLin2 in the fragment's text colour, with
 * medium weight and the secondary Axiforma font family; the text is re-read from the fragment each
 * time it runs.
 */
package app.dashboard

import app.theme.AxiformaFonts
import com.obvomex.wordpress.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text

class AddressLine2Field(
    private val fragment: BillingDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = fragment.getString(R.string.addressLin2), color = fragment.textColor,
            fontWeight = FontWeight.Medium, fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
