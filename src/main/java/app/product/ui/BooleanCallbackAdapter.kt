package app.product.ui

/**
 * Passes a boolean through to the wrapped callback.
 */
internal class BooleanCallbackAdapter(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * Forwards every value unchanged, including repeated ones. Nothing is filtered or debounced.
     */
    override fun invoke(open: Boolean) = callback(open)
}
