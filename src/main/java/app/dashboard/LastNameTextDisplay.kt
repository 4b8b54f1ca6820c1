/*
 * Shows the current last name as Compose Text. Because lastNameState.value is read inside the
 * composable, Compose redraws this text whenever that state changes. The colour comes from the
 * host's fieldBackgroundColor.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.theme.AxiformaFonts
import app.dashboard.EditProfileFragment2 as NameEditFragment

class LastNameTextDisplay(
    private val host: NameEditFragment,
    private val lastNameState: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val lastNameText = lastNameState.value
        Text(lastNameText, color = host.fieldBackgroundColor, fontWeight = FontWeight.W400, fontFamily = AxiformaFonts.secondaryFontFamily)
    }
}
