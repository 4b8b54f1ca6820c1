/*
 * Callback that sets a received string as the given button's text.
 */
package app.lists

import com.obvomex.baselibrary.button.AMSButtonView

class ButtonTextUpdater(private val button: AMSButtonView) : (String) -> Unit {
    override fun invoke(it: String) {
        button.setText(it)
    }
}
