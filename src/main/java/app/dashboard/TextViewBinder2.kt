/*
 * Shows each received string as the wrapped TextView's text.
 */
package app.dashboard

import android.widget.TextView

class TextViewBinder2(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        textView.setText(text)
    }
}
