/*
 * Renders the email label as Compose text for LoginFragment. It reads the string resource and hint
 * color from the fragment on each composition and uses normal weight with the secondary font
 * family.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

class EmailComposable(private val fragment: LoginFragment) {
    @Composable
    operator fun invoke() {
        Text(
            text = fragment.getString(R.string.email),
            color = fragment.hintColor,
            fontWeight = FontWeight.Normal,
            fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
