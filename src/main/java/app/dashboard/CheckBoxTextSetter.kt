/*
 * Adapts a CheckBox so a String callback sets its label text.
 */
package app.dashboard

import android.widget.CheckBox

internal class CheckBoxTextSetter(private val checkBox: CheckBox) : Function1<String, Unit> {
    override fun invoke(text: String) {
        checkBox.text = text
    }
}
