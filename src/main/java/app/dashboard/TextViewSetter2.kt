package app.dashboard

import android.widget.TextView

/**
 * Usable wherever a (String) -> Unit is expected, such as a translation callback.
 */
class TextViewSetter2(private val textView: TextView) : (String) -> Unit {
    override fun invoke(translation: String) {
        textView.text = translation // Update the text in the TextView
    }
}
