package app.model

import java.io.Serializable

/**
 * A named link or term (tag, category, filter value) shown as a chip or list row; children/items
 * hold the nested entries of a filter. Serializable because WidgetSettings carries it in bundles.
 */
class PageInfo : Serializable {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var label: String? = null
    var url: String? = null
    var path: String? = null
    /**
     * Marks a filter value picked in the panel.
     */
    var selected: Boolean = false
    var count: Int = 0
    /**
     * ArrayList is Serializable, so bundles can carry the nested entries.
     */
    var children: ArrayList<PageInfo>? = null
    var items: ArrayList<PageInfo>? = null
}
