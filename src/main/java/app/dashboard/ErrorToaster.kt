/*
 * Shows a message as a short toast (0 is Toast.LENGTH_SHORT) in the dashboard fragment's context.
 */
package app.dashboard

import android.widget.Toast

internal class ErrorToaster(
    private val fragment: DashboardFragment
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        Toast.makeText(fragment.requireContext(), message, 0).show()
    }
}
