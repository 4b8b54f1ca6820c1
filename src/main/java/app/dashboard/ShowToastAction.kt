/*
 * Shows a message as a short platform toast; requireContext throws if the fragment is detached.
 */
package app.dashboard

import android.widget.Toast

internal class ShowToastAction(
    private val fragment: DashboardFragment
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(
            fragment.requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
