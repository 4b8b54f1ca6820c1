/*
 * Replaces the wrapped TextView's text with every string passed in.
 */
package app.dashboard

import android.widget.TextView

class TextViewTextSetter(
    private val textView: TextView,
) : (String) -> Unit {
    override fun invoke(it: String) {
        textView.text = it
    }
}
