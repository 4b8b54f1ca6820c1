/*
 * Callback that shows the red heart drawable on the given ImageView when it is told the item is
 * wishlisted.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

class HeartIconUpdater(
    private val imageView: ImageView,
    private val fragment: DashboardFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isWishlisted: Boolean) {
        // A false value leaves the current image as it is, because nothing resets it.
        if (isWishlisted) {
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red)
                .also { drawable -> imageView.setImageDrawable(drawable) }
        }
    }
}
