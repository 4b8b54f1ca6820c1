/*
 * Puts the text into the EditText first, then passes the same text on to the callback.
 */
package app.dashboard

import android.widget.EditText

class EditTextBinder3(
    private val editText: EditText, private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        editText.setText(text)
        callback.invoke(text)
    }
}
