/*
 * Sets each given string as the held TextView's text.
 */
package app.dashboard

import android.widget.TextView

internal class TextViewSetterAlt(
    private val textView: TextView
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        textView.text = p1
    }
}
