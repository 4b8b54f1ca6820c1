/*
 * Singleton no-op callback for places that require a Function0 but need no action.
 */
package app.dashboard

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
