package app.dashboard

import android.widget.TextView

// Sets the translated text on the TextView
internal class TextViewTranslationLambda(private val textView: TextView) : (String) -> Unit {
    /**
     * Replaces the whole TextView text with the translated string each time.
     */
    override fun invoke(p1: String) {
        textView.text = p1
    }
}
