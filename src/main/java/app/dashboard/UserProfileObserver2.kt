/*
 * Handles a profile result. On success it stores the profile on the fragment, saves a non-null
 * profile as JSON through ApiData, and then refreshes the greeting. A null value returns early,
 * and other results change nothing.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.Gson

class UserProfileObserver2(private val fragment: ProfileFragment) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        val r = result as Result<*>? ?: return
        if (r is Result.Success) {
            fragment.userProfile = r.value as UserProfileData?
            fragment.userProfile?.let {
                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.saveUserProfileData(
                    fragment.requireContext(),
                    Gson().toJson(fragment.userProfile)
                )
            }
            fragment.updateGreeting()
        } else {
            val z = r is Result.Failure
        }
    }
}
