package app.common

import app.dashboard.ProductDetailFragment

/** Posted by the product detail screen 2 s after its view is created; the callers show no work for it to do. */
class DelayedAction(private val fragment: ProductDetailFragment, private val type: Int) : Runnable {
    /**
     * Running it has no effect, so posting or dropping it changes nothing.
     */
    override fun run() {}
}
