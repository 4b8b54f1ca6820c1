/*
 * Callback that sets the given string as this button's text on each call.
 */
package app.dashboard

import com.obvomex.baselibrary.button.AMSButtonView

class ButtonTextSetter(private val button: AMSButtonView) : (String) -> Unit {
    override fun invoke(text: String) {
        button.setText(text)
    }
}
