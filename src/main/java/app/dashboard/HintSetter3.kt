/*
 * Callback that sets each string it receives as the wrapped text field's hint.
 */
package app.dashboard

import android.widget.EditText

class HintSetter3(private val editText: EditText) : (String) -> Unit {
    override fun invoke(hint: String) {
        editText.hint = hint
    }
}
