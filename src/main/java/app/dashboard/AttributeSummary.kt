/*
 * Formats an attribute as its name, a colon and a space, then its default selected value, so
 * "Size" and "M" give "Size: M".
 */
package app.dashboard

import com.obvomex.wordpress.network.models.asyncDashboard.Attribute

internal object AttributeSummary :
    Function1<Attribute, String> {

    override fun invoke(p1: Attribute): String {
        return p1.name + ": " + p1.defaultSelectedValue
    }
}
