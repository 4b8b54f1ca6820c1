/*
 * Orders pages by the text of their rendered title.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.pagesData.PagesDataItem

class PagesTitleComparator : Comparator<PagesDataItem> {
    override fun compare(o1: PagesDataItem, o2: PagesDataItem): Int {
        val title1 = o1.title?.rendered
        val title2 = o2.title?.rendered
        // A null title sorts before any non-null title; other titles compare case-sensitively.
        return compareValues(title1, title2)
    }
}
