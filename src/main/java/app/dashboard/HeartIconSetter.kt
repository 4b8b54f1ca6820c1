/*
 * Reacts to a favorite flag on a heart ImageView. A true value loads the ic_heart drawable with
 * the fragment's context and sets it on the view.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

internal class HeartIconSetter(
    private val imageView: ImageView,
    private val fragment: DashboardFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isFavorite: Boolean) {
        // A false value leaves the current image untouched, because nothing resets the icon here.
        if (isFavorite) {
            val drawable = ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.ic_heart
            )
            imageView.setImageDrawable(drawable)
        }
    }
}
