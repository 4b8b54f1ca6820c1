package app.dashboard

/** Hands the outcome of a wishlist call (true when it succeeded) to onResult. */
class WishlistResultCallback(private val onResult: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * Forwards the result unchanged; no state is kept between calls.
     */
    override fun invoke(result: Boolean) = onResult(result)
}
