/*
 * Shows the red heart drawable when given true; false leaves the current image unchanged.
 */
package app.dashboard

import android.widget.ImageView
import androidx.core.content.ContextCompat.getDrawable
import com.obvomex.wordpress.R

class HeartIconSetter2(private val imageView: ImageView, private val fragment: ProductFragment) : (Boolean)->Unit {
	override fun invoke(value: Boolean) {
		if (value) imageView.setImageDrawable(getDrawable(fragment.requireContext(), R.drawable.ic_heart_red))
	}
}
