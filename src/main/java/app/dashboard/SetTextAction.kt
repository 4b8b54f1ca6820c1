/*
 * Shows each string it receives as the text of the given TextView.
 */
package app.dashboard

import android.widget.TextView

class SetTextAction(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        textView.text = text
    }
}
