/*
 * Calls HomeActivity.showFragment with a new AddressFragment and true; the cast fails under any
 * other host activity.
 */
package app.dashboard

import com.obvomex.wordpress.ui.activities.HomeActivity

class OpenHomeAction2(private val fragment: ProfileFragment2) : (() -> Unit) {
    override fun invoke() {
        fragment.requireActivity().let {
            (it as HomeActivity)
                .showFragment(AddressFragment(), true)
        }
    }
}
