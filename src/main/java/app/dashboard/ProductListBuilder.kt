/*
 * Fills a lazy list with one ProductListItem per value in the snapshot list, giving every item the
 * same primary and accent colors.
 */
package app.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ProductListBuilder(
    private val items: SnapshotStateList<Int>,
    private val primaryColor: Long,
    private val accentColor: Long
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The size is read once when the list content is built, and items are indexed later as
        // they are drawn.
        val count = items.size
        // Each value is turned into text, and any ".00" in it is removed before display.
        scope.items(count) { index ->
            ProductListItem(
                productItem = items[index].toString().replace(
                    ".00",
                    ""
                ),
                primaryColor = primaryColor,
                accentColor = accentColor
            )
        }
    }
}
