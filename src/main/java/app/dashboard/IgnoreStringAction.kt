/*
 * Shared string callback that does nothing when invoked.
 */
package app.dashboard

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value : String) {}
}
