/*
 * Adapts the static AMSProductListComposeView.renderContent call to a (Composer, Int) lambda. It
 * captures the view, paging items and four display flags so they can be passed as content.
 */
package app.product.ui

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductListContentWrapper(
    private val view: AMSProductListComposeView,
    private val productState: androidx.paging.compose.LazyPagingItems<ProductItem>,
    private val showImage: Boolean,
    private val showRating: Boolean,
    private val showDescription: Boolean,
    private val showActions: Boolean,
    private val changedBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the stored changedBits are passed with the
        // lowest bit forced on, so 6 becomes 7 and 7 stays 7.
        AMSProductListComposeView.renderContent(
            view,
            productState,
            showImage,
            showRating,
            showDescription,
            showActions,
            composer,
            changedBits or 1
        )
    }
}
