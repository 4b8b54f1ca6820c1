/*
 * Shows each received string as a short Toast in the fragment's context.
 */
package app.dashboard

import android.widget.Toast

class ToastMessageHandler(private val fragment: ProductFragment) : (String)->Unit {
	override fun invoke(value: String) = Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
}
