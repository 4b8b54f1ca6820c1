/*
 * Declares one lazy list entry per current paging item count. Each entry builds a
 * ReviewItemsContent from the paging items and the reviews fragment, then calls it with that
 * entry's index.
 */
package app.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.obvomex.wordpress.network.models.reviews.ReviewDataItem

internal class ReviewListBuilder(
    private val reviews: LazyPagingItems<ReviewDataItem>,
    private val reviewStyle: ReviewsFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemCount = reviews.itemCount
        scope.items(itemCount) { index ->
            with(ReviewItemsContent(
                reviews = reviews,
                style = reviewStyle
            )) { ReviewItemsContent(index) }
        }
    }
}
