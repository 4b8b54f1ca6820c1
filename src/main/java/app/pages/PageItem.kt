/*
 * Plain mutable holder for one page entry; children lets entries form a tree.
 */
package app.pages

class PageItem {
    var title: String? = null
    var subtitle: String? = null
    var url: String? = null
    var children: List<PageItem>? = null
    var id: String? = null
    var parentId: String? = null
    val label: String = ""
}
