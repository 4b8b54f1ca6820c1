/*
 * Predicate true when an item's code equals the shared reference's current value, which is re-read
 * on every call.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

internal class CountryCodeMatcher2(private val selectedCode: Ref.ObjectRef<String?>) :
    kotlin.jvm.functions.Function1<CountryDataItem, Boolean> {
    override fun invoke(selectedItem: CountryDataItem): Boolean {
        return selectedItem.code == selectedCode.element
    }
}
