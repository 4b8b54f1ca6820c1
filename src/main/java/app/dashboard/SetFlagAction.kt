/*
 * When invoked, sets isInWishlist on the product detail fragment to true.
 */
package app.dashboard

class SetFlagAction(private val fragmentFlag: ProductDetailFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragmentFlag.isInWishlist = true
    }
}
