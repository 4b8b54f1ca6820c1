/*
 * Refreshes ProfileFragment whenever the observed value changes, ignoring the value itself. It
 * rereads the logged-in flag from shared preferences and the stored login and profile data from
 * ApiData, then updates the greeting and menu visibility and fetches the profile after those
 * fields are set.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.ApiData

class LoginStateObserver(private val fragment: ProfileFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.apply {
            // Update login state
            val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // A missing key reads as logged out.
            this.isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)

            // Update login data
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!
            loginData = ApiData.getLoginData(requireContext())

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!
            userProfile = ApiData.getUserProfileData(requireContext())

            updateGreeting()
            updateMenuVisibility()

            fetchUserProfile()
        }
    }
}
