/*
 * On every emission, true or false, it reloads the stored user profile, marks the fragment logged
 * in, then refreshes the menu and greeting in that order.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.ApiData

internal class UserDataObserver(private val fragment: ProfileFragment) : Observer<Boolean> {
    override fun onChanged(value : Boolean) {
        // Creates the shared ApiData instance if it is missing, before the profile is read.
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }
        fragment.userProfile = ApiData.getUserProfileData(fragment.requireContext())
        fragment.isLoggedIn = true
        fragment.updateMenuVisibility()
        fragment.updateGreeting()
    }
}
