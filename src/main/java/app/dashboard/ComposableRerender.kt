/*
 * Calls ShippingMethodFragment.composeContent again for the stored fragment with the given
 * Composer, setting bit 1 in the saved flags (6 becomes 7). The incoming Int is ignored.
 */
package app.dashboard

import androidx.compose.runtime.Composer

internal class ComposableRerender(
    private val content: ShippingMethodFragment,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        ShippingMethodFragment.composeContent(
            fragment = content,
            composer = p1,
            changed = changedFlags or 1
        )
    }
}
