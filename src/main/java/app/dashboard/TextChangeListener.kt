/*
 * After every edit, passes the full text to a CheckoutFieldUpdater; the before and during events
 * do nothing.
 */
package app.dashboard

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeListener(private val listener: CheckoutFieldUpdater) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is skipped, and the text is copied to a String before the call.
        s?.let { listener(it.toString()) }
    }
}
