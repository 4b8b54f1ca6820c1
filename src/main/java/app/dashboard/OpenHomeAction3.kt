/*
 * Opens ChangePasswordFragment through the host HomeActivity; any other host activity makes the
 * cast throw.
 */
package app.dashboard

import com.obvomex.wordpress.ui.activities.HomeActivity

class OpenHomeAction3(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.requireActivity() as HomeActivity) {
            showFragment(ChangePasswordFragment(), true)
        }
    }
}
