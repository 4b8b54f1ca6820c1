package bottomnav

import android.widget.TextView

/** Puts a (translated) label into its TextView. */
class TextBinding(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        // Each call replaces the whole text; an empty string clears the label.
        textView.text = text
    }
}
