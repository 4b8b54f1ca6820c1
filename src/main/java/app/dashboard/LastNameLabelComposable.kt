/*
 * Renders the last-name field label as Compose Text in weight W400 with the secondary Axiforma
 * font, taking its text from a string resource and its colour from the fragment's textColor.
 */
package app.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

class LastNameLabelComposable(
    private val fragment: BillingDetailsFragment,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = fragment.getString(R.string.lname_name),
            color = fragment.textColor,
            fontWeight = FontWeight.W400,
            fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
