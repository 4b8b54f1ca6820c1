/*
 * Composable content that draws the filled ArrowDropDown icon tinted with the fragment's text
 * colour, taking the composer and the changed flags directly.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown

class EmptyTextPlaceholder(
    private val fragment: BillingDetailsFragment
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, i: Int) {
        // When the flags masked with 0xb equal 2 and the composer can skip, the icon is not
        // emitted again.
        if ((i and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Icon with an empty content description, tinted in the text colour
            Icon(Icons.Filled.ArrowDropDown, "", null, fragment.textColor, c, 48, 4)
        }
    }
}
