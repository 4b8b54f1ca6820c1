/*
 * Handles a click in the logout dialog. It clears the stored session preferences, resets the
 * profile screen to a guest greeting, saves auth cookies through the ApiData singleton and clears
 * the activity's web view caches. It may then send the user to LoginFragment, and it closes the
 * dialog.
 */
package app.dashboard

import android.content.DialogInterface
import app.utility.Utils.clearPreference
import app.utility.Utils.saveClientCredentials as saveBoolean
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity

class LogoutClickListener(val fragment: ProfileFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Clear user session data
        saveBoolean(fragment.requireContext(), "isLoggedIn", false)
        clearPreference(fragment.requireContext(), "login_data")
        clearPreference(fragment.requireContext(), "user_profile_data")
        clearPreference(fragment.requireContext(), "local_billing_data")
        clearPreference(fragment.requireContext(), "local_shipping_data")

        // Update UI
        fragment.binding.tvUsername.text = fragment.getString(R.string.hi) + " " + fragment.getString(
            R.string.guest
        )
        fragment.binding.tvEmail.text = ""
        fragment.isLoggedIn = false
        fragment.profileViewModel.logoutState.setValue(true)
        fragment.updateMenuVisibility()

        // Creates the ApiData singleton if needed, so the !! on the next line finds an instance.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!.saveAuthCookies(fragment.requireContext(), "auth_cookies")
        (fragment.requireActivity() as HomeActivity).clearWebViewCaches()

        // Display appropriate fragment
        val isGuestBrowsingAllowed: Int? =
            fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.toInt()
        // A null setting, such as missing theme data, skips the redirect. A value of 0 with
        // store_authorization 1 logs out and shows the login screen. A value of 1 leaves the guest
        // on this screen.
        if (isGuestBrowsingAllowed != null && isGuestBrowsingAllowed != 1) {
            if (fragment.defaultData.store_authorization != 0) {
                fragment.profileViewModel.logout()
                (fragment.requireActivity() as HomeActivity).hideBottomBar()
                (fragment.requireActivity() as HomeActivity).showFragment(LoginFragment(), true)
            }
        }
        // Runs on every path, whether or not the login screen was shown.
        fragment.mDialog.dismiss()
    }
}
