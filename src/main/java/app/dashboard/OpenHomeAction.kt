/*
 * Pushes a new SettingsFragment onto the back stack through the host HomeActivity; the cast throws
 * under any other activity.
 */
package app.dashboard

import com.obvomex.wordpress.ui.activities.HomeActivity

// Opens the settings fragment in HomeActivity
class OpenHomeAction(private val fragment: ProfileFragment2) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).showFragment(
            SettingsFragment(),
            addToBackStack = true
        )
    }
}
