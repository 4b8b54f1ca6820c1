/*
 * Switches the given image view to the red heart drawable when the item is a favorite, loading the
 * drawable through the dashboard fragment's context.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

internal class FavoriteIconUpdater(
    private val imageView: ImageView,
    private val fragment: DashboardFragment,
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        // A false value changes nothing, so the view keeps whatever drawable it already had.
        if (isFavorite) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_heart_red,
                ),
            )
        }
    }
}
