/*
 * Hides the product detail fragment's bottom view by calling gone() on its root.
 */
package app.dashboard

class HideBottomViewAction(private val fragment: ProductDetailFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.binding.bottomView.root.gone()
    }
}
