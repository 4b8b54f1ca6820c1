/*
 * Callback that puts each string it receives onto the wrapped button's label.
 */
package app.dashboard

import android.widget.Button

class ButtonTextSetter2(private val button: Button) : (String) -> Unit {
    override fun invoke(it: String) {
        button.text = it
    }
}
