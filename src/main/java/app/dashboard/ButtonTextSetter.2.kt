package app.dashboard

import android.widget.Button

/**
 * Shows each received string as the button label.
 */
class ButtonTextSetter(private val button: Button) : Function1<String, Unit> {
    override fun invoke(newState: String) {
        button.text = newState
    }
}
