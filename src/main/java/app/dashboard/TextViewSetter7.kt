/*
 * Assigns each received value as the text of the wrapped TextView.
 */
package app.dashboard

import android.widget.TextView

class TextViewSetter7(private val view: TextView) : (String) -> Unit {

    override fun invoke(value: String) {
        view.text = value
    }
}
