/*
 * Callback that displays each translated string in the given TextView.
 */
package app.dashboard

import android.widget.TextView

class TextSetterL(private val view: TextView) : Function1<String, Unit> {
    override fun invoke(translated: String) {
        view.text = translated
    }
}
