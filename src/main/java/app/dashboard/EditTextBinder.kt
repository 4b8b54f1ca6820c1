/*
 * Callback that writes the chosen text into a Material text field, then forwards the same text to
 * onTextSelected.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText

class EditTextBinder(
    private val editText: TextInputEditText,
    private val onTextSelected: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        editText.setText(text)
        onTextSelected(text)
    }
}
