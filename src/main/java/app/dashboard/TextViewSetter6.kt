/*
 * Callback that shows each passed string in the given TextView.
 */
package app.dashboard

import android.widget.TextView

class TextViewSetter6(private val textView: TextView) : (String) -> Unit {
    override fun invoke(value: String) {
        textView.text = value
    }
}
