package app.dashboard

import android.widget.TextView

// Sets a translated string on a TextView
class TranslatedTextViewSetter(private val textView: TextView) : (String) -> Unit {
    /**
     * Replaces the whole text with the translation.
     */
    override fun invoke(translation: String) {
        textView.text = translation
    }
}
