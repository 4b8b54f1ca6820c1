/*
 * Forwards each invocation to the view listener's onRetry, or does nothing when no listener is
 * set.
 */
package app.product.ui

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductViewStopAction(private val view: AMSProductListComposeView) : () -> Unit {
    override fun invoke() {
        view.listener?.onRetry()
    }
}
