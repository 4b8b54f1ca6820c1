package app.pages

import java.util.HashMap

/**
 * Keeps at most one item per index; putting again replaces it.
 */
class ItemCache {
    val items = HashMap<Int, ContentItem>()

    fun setItem(index: Int, item: ContentItem) {
        items.put(index, item)
    }

    /** [setItem] under the name the detail observers call. */
    fun addItem(index: Int, item: ContentItem) = setItem(index, item)
}
