/*
 * On each call, puts the text into the edit text first, then passes the same text to onChanged.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText

class TextWatcherSetter(
    private val editText: TextInputEditText,
    private val onChanged: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        editText.setText(text)
        onChanged(text)
    }
}
