/*
 * Wraps an attribute and its fragment as a (Composer, Int) callback that hands them to the
 * fragment's attribute-options renderer.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute

internal class AttributeContentLambda(
    private val parent: AsyncDashboardFragment,
    private val attribute: Attribute,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the stored flags are passed with the lowest bit
        // set, so 4 becomes 5 and 5 stays 5.
        AsyncDashboardFragment.renderAttributeOptions(parent, attribute, composer, changedFlags or 0b1)
    }
}
