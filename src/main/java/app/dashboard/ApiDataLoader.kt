/*
 * Whenever the observed Boolean arrives, whatever its value, creates the shared ApiData instance
 * if it is absent, stores the fetched user profile on the fragment, then refreshes the greeting.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.ApiData

internal class ApiDataLoader(
    private val fragment: ProfileFragment
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        ApiData.instance!!.getUserProfileData(fragment.requireContext())
            .also { fragment.userProfile = it }

        fragment.updateGreeting()
    }
}
