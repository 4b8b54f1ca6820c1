package app.dashboard

import android.widget.TextView

// Sets the text of a TextView
class TextViewSetter(private val binding: TextView) : (String) -> Unit {
    /**
     * Replaces the whole text with the input.
     */
    override fun invoke(userInput: String) {
        binding.text = userInput
    }
}
