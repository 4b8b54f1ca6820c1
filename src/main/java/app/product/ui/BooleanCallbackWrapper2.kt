/*
 * Adapts a boolean lambda into a class and passes each value straight through to it.
 */
package app.product.ui

class BooleanCallbackWrapper2(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
