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
}
