/*
 * Adapts a TextView so a String callback replaces its displayed text.
 */
package app.dashboard

import android.widget.TextView

/**
 * Lambda class that wraps setText.
 */
internal class TextViewSetter5(private val textView: TextView) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(text: String) {
        textView.text = text
    }
}
