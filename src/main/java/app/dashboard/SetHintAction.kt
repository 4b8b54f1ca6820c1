/*
 * Callback that copies each received string into the text view's hint.
 */
package app.dashboard

import android.widget.AutoCompleteTextView

internal class SetHintAction(private val view: AutoCompleteTextView) :
    (String) -> Unit {
    override fun invoke(it: String) {
        view.hint = it
    }
}
