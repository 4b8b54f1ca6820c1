/*
 * Draws five tappable star images side by side in Compose. It keeps the chosen rating in
 * remembered state and reports each tap through a callback.
 */
package app.utility

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The write-a-review star picker: five stars of the given size; a tap rates 1 to 5 and reports it. */
class NewReviewStar {
    @Composable
    fun StarRating(fullStarResId: Int, emptyStarResId: Int, dimensionRes: Float, changeRating: (Int) -> Unit) {
        // Starts at 0, so every star is empty until the first tap; nothing outside can set it.
        var rating by remember { mutableStateOf(0) }
        Row {
            for (star in 1..5) {
                Image(
                    painter = painterResource(id = if (star <= rating) fullStarResId else emptyStarResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionRes.dp)
                        .clickable {
                            // Tapping star 3 fills stars 1 to 3 and calls changeRating(3); tapping
                            // the same star again reports 3 again.
                            rating = star
                            changeRating(star)
                        }
                )
            }
        }
    }
}
