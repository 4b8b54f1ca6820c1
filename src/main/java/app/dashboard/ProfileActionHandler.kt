/*
 * Handles the profile action. A logged-in user opens EditProfileFragment2, prefilled from the
 * current profile. A logged-out user is logged out and sent to LoginFragment, but only when store
 * authorization is enabled.
 */
package app.dashboard

import app.common.openFragment
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class ProfileActionHandler(
    private val isLoggedIn: MutableState<Boolean>,
    private val userProfile: MutableState<UserProfileData?>,
    private val host: ProfileFragment2
) : () -> Unit {
    override fun invoke() {
        if (isLoggedIn.value) {
            val args = Bundle().apply {
                // Missing names are stored as empty strings, while a missing email is stored as
                // null.
                putString("first_name", userProfile.value?.first_name ?: "")
                putString("last_name", userProfile.value?.last_name ?: "")
                putString("email", userProfile.value?.email)
            }
            val myFragment = EditProfileFragment2()
            myFragment.arguments = args
            host.openFragment(myFragment)
        } else {
            // When store_authorization is 0, a logged-out user's tap does nothing.
            if (host.defaultData.store_authorization != 0) {
                host.profileViewModel.logout()
                host.openFragment(LoginFragment())
            }
        }
    }
}
