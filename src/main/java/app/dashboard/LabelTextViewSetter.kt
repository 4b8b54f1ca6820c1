package app.dashboard

import android.widget.TextView

// Sets the text of a TextView
class LabelTextViewSetter(private val label: TextView) : (String) -> Unit {
    /**
     * Replaces the whole label text with the input.
     */
    override fun invoke(userInput: String) {
        label.text = userInput
    }
}
