/*
 * Sets each received string as the wrapped TextView's displayed text.
 */
package app.dashboard

import android.widget.TextView

class TextSetter(private val view: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        view.text = text
    }
}
