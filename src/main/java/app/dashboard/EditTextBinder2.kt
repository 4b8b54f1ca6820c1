/*
 * Same as EditTextBinder but for a plain EditText: it sets the text first, then notifies
 * onTextSelected.
 */
package app.dashboard

import android.widget.EditText

class EditTextBinder2(
    private val editText: EditText,
    private val onTextSelected: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(string: String) {
        editText.setText(string)
        onTextSelected(string)
    }
}
