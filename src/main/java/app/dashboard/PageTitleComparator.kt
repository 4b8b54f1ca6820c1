/*
 * Orders PagesDataItem values by rendered title, with null titles sorting first, as compareValues
 * does. Passing anything other than a PagesDataItem throws ClassCastException.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.pagesData.PagesDataItem
import java.util.Comparator

class PageTitleComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o1 as PagesDataItem).title?.rendered,
            (o2 as PagesDataItem).title?.rendered
        )
    }
}
