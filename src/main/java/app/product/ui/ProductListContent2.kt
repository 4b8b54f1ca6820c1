package app.product.ui

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

/**
 * Recomposes the view's header with the force flag set in the change mask.
 */
class ProductListContent2(
    private val view: AMSProductListComposeView,
    private val isSelected: Boolean,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The captured flags, not changedFlags, are passed on, with bit 1 forced so the header
        // recomposes.
        view.renderHeader(changed or 1, defaults, composer, isSelected)
    }
}
