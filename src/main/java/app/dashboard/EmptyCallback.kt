/*
 * Shared no-op callback for parameters that require a () -> Unit.
 */
package app.dashboard

object EmptyCallback : (() -> Unit) {
    override fun invoke() {}
}
