/*
 * Ignores the received boolean and always sets the fragment's isInWishlist to false.
 */
package app.dashboard

class ClearFlagAction(private val viewModel: ProductDetailFragment) : (Boolean) -> Unit {
	override fun invoke(value: Boolean) { viewModel.isInWishlist = false }
}
