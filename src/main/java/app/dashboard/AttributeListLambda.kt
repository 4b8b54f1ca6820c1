/*
 * Adapts a call to the owner fragment's renderAttributes into a two-argument function taking a
 * Composer and change flags.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute

class AttributeListLambda(
    val owner: AsyncDashboardFragment,
    val attributes: List<Attribute>,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the stored flags get bit 0 set, so 4 becomes
        // 5.
        val flags = changedFlags or 1
        owner.renderAttributes(attributes, composer, flags)
    }
}
