/*
 * Replaces a TextView's text with the translated string it receives.
 */
package app.dashboard

import android.widget.TextView

internal class TranslatedTextSetter(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(translation: String) {
        textView.text = translation
    }
}
