/*
 * Row content that shows the stored string as a Text, or skips to the group end when the 0x51 mask
 * check gives 16 and the composer is skipping.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer

class DropdownItemText(private val text: String) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, inner: Composer, mask: Int) {
        // Skip when nothing changed since the last composition
        if ((mask and 0x51) == 16 && inner.skipping) {
            inner.skipToGroupEnd()
        } else {
            Text(text)
        }
    }
}
