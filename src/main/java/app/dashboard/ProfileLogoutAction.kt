/*
 * Logs the user out once the confirmation dialog is confirmed. It shows the guest name, clears the
 * login flag and the stored profile, address, wish list and recently-viewed preferences, and
 * raises flags on the fragment's view models. It then resets the API client and its auth cookies
 * and clears the web view caches. If the store is closed to guests, it also calls logout, hides
 * the bottom bar and opens LoginFragment. Dismissing the dialog does nothing.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import app.common.DialogCallback as Callback
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import prefs.removePreference
import prefs.setBoolean

/**
 * The fragment must be attached to a HomeActivity. requireContext and requireActivity throw when
 * it is detached, and the casts below fail under any other activity.
 */
class ProfileLogoutAction(
    private val userName: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val fragment: ProfileFragment2
) : Callback {
    override fun onConfirm() {
        userName.value = fragment.getString(R.string.guest)
        fragment.requireContext().setBoolean("isLoggedIn", false)
        fragment.requireContext().removePreference("login_data")
        fragment.requireContext().removePreference("user_profile_data")
        fragment.requireContext().removePreference("local_billing_data")
        fragment.requireContext().removePreference("local_shipping_data")
        // wish list and recently viewed products are cleared on logout too
        fragment.requireContext()
            .removePreference("wish_list")
        fragment.requireContext()
            .removePreference("recently_viewed_products")

        fragment.wishlistViewModel.dashboardFlag.value = true
        fragment.authViewModel.postCouponMessage("ProfileFragmentCompose")
        fragment.profileViewModel.loginUpdated.value = true
        ApiData.newInstance()
        ApiData.saveAuthCookies(fragment.requireContext(), "")
        (fragment.requireActivity() as HomeActivity).clearWebViewCaches()

        // This is true only when the whole chain is non-null, the guest-browsing value's toInt()
        // is not 1 (for example 0), and store_authorization is not 0. A null anywhere leaves the
        // user on the current screen as a guest.
        if (fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.let { it.toInt() != 1 } == true
            && fragment.defaultData.store_authorization != 0
        ) {
            (fragment.profileViewModel)
                .logout()
            (fragment.requireActivity() as HomeActivity).hideBottomBar()
            (fragment.requireActivity() as HomeActivity).showFragment(
                LoginFragment(),
                true
            )
        }
        // This runs last, on both branches, so the loading indicator stays up until all the state
        // above has changed.
        isLoading.value = false
    }

    override fun onDismiss() = Unit
}
