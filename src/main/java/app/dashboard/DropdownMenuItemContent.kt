package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Row content for a dropdown item, drawing the text in the fragment's primaryGradient colour.
 */
class DropdownMenuItemContent(val text: String, val style: CheckoutFragment) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, intValue: Int) {
        androidx.compose.material.Text(
            text = text,
            color = style.primaryGradient,
        )
    }
}
