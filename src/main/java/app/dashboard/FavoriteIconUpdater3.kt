/*
 * Boolean callback that shows the heart drawable in the given ImageView when passed true; false
 * leaves whatever image is already set.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

class FavoriteIconUpdater3(
    private val iconView: ImageView,
    private val fragment: DashboardFragment
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        if (isFavorite) {
            iconView.setImageDrawable(
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart)
            )
        }
    }
}
