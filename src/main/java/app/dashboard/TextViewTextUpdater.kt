/*
 * Replaces the TextView's text with every string passed in.
 */
package app.dashboard

import android.widget.TextView

class TextViewTextUpdater(private val textView: TextView) : (String) -> Unit {
    override fun invoke(updatedText: String) {
        textView.text = updatedText
    }
}
