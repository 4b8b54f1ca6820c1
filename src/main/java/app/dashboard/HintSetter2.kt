/*
 * Sets each received string as the hint of the wrapped TextInputLayout.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputLayout

class HintSetter2(private val layout: TextInputLayout) : (String) -> Unit {
    override fun invoke(hint: String) {
        layout.setHint(hint)
    }
}
