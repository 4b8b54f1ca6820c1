/*
 * Puts a new value into the text input, then passes the same value to the change callback.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText

class TextFieldBinder(
    private val textInput: TextInputEditText,
    private val onTextChange: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(newValue: String) {
        textInput.setText(newValue)
        onTextChange(newValue)
    }
}
