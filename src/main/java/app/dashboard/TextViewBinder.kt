/*
 * Callback that shows each received string in the given TextView.
 */
package app.dashboard

import android.widget.TextView

class TextViewBinder(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        textView.setText(text)
    }
}
