/*
 * Adapts a TextView into a String-to-Unit function that sets its text.
 */
package app.dashboard

import android.widget.TextView

class TextViewSetter3(val textView: TextView) : Function1<String, Unit> {
    override fun invoke(text: String) {
        textView.text = text
    }
}
