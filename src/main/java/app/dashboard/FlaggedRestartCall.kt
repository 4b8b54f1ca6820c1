/*
 * Re-invokes ComposeOrdersScreen on the orders fragment with the captured refresh value. It passes
 * the saved changed mask with its lowest bit set and leaves the incoming changed argument unused.
 */
package app.dashboard

import androidx.compose.runtime.Composer

internal class FlaggedRestartCall(
    private val host: MyOrdersFragment,
    private val refreshValue: Int,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts the composable with the saved flags
        host.ComposeOrdersScreen(
            refreshValue,
            composer,
            changedFlags or 1
        )
    }
}
