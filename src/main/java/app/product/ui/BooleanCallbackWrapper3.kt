/*
 * Casts an untyped single argument to Boolean and passes it on; any non-Boolean argument throws at
 * the cast.
 */
package app.product.ui

class BooleanCallbackWrapper3(
    private val callback: (Boolean) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback(value as Boolean)
    }
}
