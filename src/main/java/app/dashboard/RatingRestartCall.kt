/*
 * Re-runs ReviewsContent on the reviews fragment with the captured rating data. It passes the
 * saved changed mask with its lowest bit set instead of the changed argument it receives.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import com.obvomex.wordpress.network.models.reviewRating.ReviewRatingData

internal class RatingRestartCall(
    private val rateHost: ReviewsFragment,
    private val ratingData: ReviewRatingData,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts the composable with the saved flags
        rateHost.ReviewsContent(
            ratingData,
            composer,
            changedFlags or 1
        )
    }
}
