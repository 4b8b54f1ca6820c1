/*
 * Shows each received message by assigning it to the wrapped TextView's text.
 */
package app.dashboard

import android.widget.TextView

class TextViewBinder3(private val view: TextView) : (String) -> Unit {
    override fun invoke(message: String) {
        view.text = message
    }
}
