/*
 * Sets the bound TextView's text to each string it receives.
 */
package app.dashboard

import android.widget.TextView

class TextViewTextBinder(
    private val label: TextView,
) : (String) -> Unit {
    override fun invoke(it: String) {
        label.text = it
    }
}
