/*
 * Callback that sets the ImageView to the heart drawable, resolved through the fragment's context,
 * when called with true; false leaves the image unchanged.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

internal class HeartIconToggleListener(
    private val imageView: ImageView,
    private val fragment: DashboardFragment
) : (Boolean) -> Unit {
    override fun invoke(isLiked: Boolean) {
        if (isLiked) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_heart
                )
            )
        }
    }
}
