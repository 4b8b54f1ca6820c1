/*
 * Fills a lazy list with three placeholder cart rows, each drawn by a new CartItemsContent that
 * shares the same quantities and colors.
 */
package app.dashboard

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

internal class CartListBuilder(
    private val quantities: SnapshotStateList<Int>,
    private val backgroundColor: Color,
    private val borderColor: Color
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // The count is fixed at 3, so indexes 0 to 2 are read and quantities must hold at least
        // three entries.
        scope.items(
            count = 3
        ) { index ->
            CartItemsContent(quantities, backgroundColor, borderColor).invoke(this, index)
        }
    }
}
