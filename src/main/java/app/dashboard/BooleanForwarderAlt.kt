/*
 * A public Function1 that hands each Boolean, unchanged, to the stored callback.
 */
package app.dashboard

class BooleanForwarderAlt(
    private val callback: (Boolean) -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        callback.invoke(p1)
    }
}
