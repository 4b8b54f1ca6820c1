/*
 * Composable label that shows the text of R.string.Phone in the fragment's text colour, with
 * medium weight and the secondary Axiforma font family, read from the fragment on every call.
 */
package app.dashboard

import app.theme.AxiformaFonts
import com.obvomex.wordpress.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text

class PhoneField(
    private val fragment: BillingDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = fragment.getString(R.string.Phone), color = fragment.textColor,
            fontWeight = FontWeight.Medium, fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
