/*
 * Wraps a no-argument action so it can be passed as Function0.
 */
package app.dashboard

internal class ActionInvoker2(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
