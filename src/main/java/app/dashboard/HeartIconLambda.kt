package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.obvomex.wordpress.R

// Shows the red heart icon when the result is true
internal class HeartIconLambda(private val imageView: ImageView, private val fragment: DashboardFragment) : (Boolean) -> Unit {
    /**
     * A false result leaves the current icon unchanged; it never switches back.
     */
    override fun invoke(p1: Boolean) {
        if (p1) {
            val heartDrawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red)
            imageView.setImageDrawable(heartDrawable)
        }
    }
}
