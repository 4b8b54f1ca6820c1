/*
 * Draws five star images in a row, choosing each icon by comparing the rating with the star's
 * position.
 */
package utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/** A review's read-only row of five stars: full, half or empty for its rating. */
class RatingBar {
    @Composable
    fun RatingStars(rating: Float, fullStarIcon: Int, emptyStarIcon: Int, halfStarIcon: Int, spacing: Dp) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            for (star in 1..5) {
                val icon = when {
                    // For 3.5, stars 1 to 3 are full, star 4 is half since 3.5 >= 3.5, and star 5
                    // is empty. A rating of 3.4 would leave star 4 empty.
                    rating >= star -> fullStarIcon
                    rating >= star - 0.5f -> halfStarIcon
                    else -> emptyStarIcon
                }
                Image(painter = painterResource(id = icon), contentDescription = null)
            }
        }
    }
}
