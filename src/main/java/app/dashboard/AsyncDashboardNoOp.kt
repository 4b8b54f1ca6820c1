/*
 * A zero-argument callback that does nothing when invoked and returns Unit.
 */
package app.dashboard

internal object AsyncDashboardNoOp : Function0<Unit> {

    override fun invoke() {

    }
}
