/*
 * Shows a label whose text starts as the raw string resource. Translator.translate is handed a
 * NameChangeLambda that wraps the same state, so updating that state recomposes the Text.
 */
package app.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import app.translation.Translator
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

/**
 * Shows the first-name label text of the profile editor.
 */
class NameFieldLambda(val fragment: EditProfileFragment2) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps the state across recompositions. Without it, every recomposition would
        // reset the label to the untranslated resource.
        val amsTextInputState = remember {
            mutableStateOf(
                fragment.getString(R.string.fname_name)
            )
        }

        // The lambda is remembered with the state as its key, so the same instance is reused.
        // translate itself still runs on every recomposition.
        Translator.translate(fragment.getString(R.string.fname_name), remember(
            amsTextInputState
        ) {
            NameChangeLambda(
                amsTextInputState
            )
        })
        Text(
            text = amsTextInputState.value,
            color = fragment.fieldBackgroundColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AxiformaFonts.secondaryFontFamily,

            )
    }
}
