/*
 * A composable that shows the current email text in the fragment's fieldBackgroundColor, with
 * medium weight and the secondary font. Because it reads emailState.value while composing, it is
 * redrawn whenever that state changes.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.theme.AxiformaFonts
import app.dashboard.EditProfileFragment2 as EmailFormFragment

class EmailTextContent(
    private val fragment: EmailFormFragment,
    private val emailState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = emailState.value,
            color = fragment.fieldBackgroundColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AxiformaFonts.secondaryFontFamily
        )
    }
}
