/*
 * Callback that sets each passed string as the TextInputLayout's hint.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputLayout

class HintSetter(private val inputLayout: TextInputLayout) : (String) -> Unit {
    override fun invoke(hint: String) {
        inputLayout.hint = hint
    }
}
