/*
 * Accepts new text only when TextUtils.isDigitsOnly passes, so "12a" is dropped and the state
 * keeps its earlier value.
 */
package app.dashboard

import android.text.TextUtils
import androidx.compose.runtime.MutableState

class DigitsOnlyTextSetter(
    private val state: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        if (TextUtils.isDigitsOnly(newText)) {
            state.value = newText
        }
    }
}
