package app.dashboard

import android.widget.TextView

/**
 * Callback that sets the received string as the text of the given TextView, with no formatting.
 */
class TextViewSetter(
    private val textView: TextView
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        textView.text = p1
    }
}
