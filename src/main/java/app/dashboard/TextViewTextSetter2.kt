/*
 * String callback that sets the held TextView's text to each value.
 */
package app.dashboard

import android.widget.TextView

class TextViewTextSetter2(private val targetTextView: TextView) : (String) -> Unit {
    override fun invoke(updatedTextValue: String) {
        targetTextView.text = updatedTextValue
    }
}
