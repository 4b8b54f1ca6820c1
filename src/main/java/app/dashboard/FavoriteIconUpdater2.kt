/*
 * A callback that sets the ic_heart drawable when it receives true and leaves the current image
 * alone when it receives false. The fragment must be attached, or requireContext throws.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

class FavoriteIconUpdater2(
    private val iconView: ImageView,
    private val fragment: DashboardFragment
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        if (isFavorite) {
            val iconDrawable = ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.ic_heart
            )
            iconView.setImageDrawable(iconDrawable)
        }
    }
}
