/*
 * Predicate that accepts a country item whose code equals the value in a shared Ref. The Ref is
 * read on every call, so later changes affect matching.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

internal class CountryMatchLambda(val selectedCode: Ref.ObjectRef<String?>) : Function1<CountryDataItem, Boolean> {
    override fun invoke(item: CountryDataItem): Boolean {
        return item.code == selectedCode.element
    }
}
