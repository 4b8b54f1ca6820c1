/*
 * Wraps a Boolean callback as a Function1 and passes each value straight through.
 */
package app.dashboard

internal class BooleanForwarder(
    private val callback: (Boolean) -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
