/*
 * Recomputes the displayed user name on every change, ignoring the Boolean's value. It reloads the
 * profile into the profile state and then picks a name from it. With no profile the guest string
 * is used. When first and last names are both empty, it falls back to name or "". Otherwise first
 * and last are joined with a space.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class UserNameObserver(
    private val userProfileState: MutableState<UserProfileData?>,
    private val userNameState: MutableState<String>,
    private val fragment: ProfileFragment2
) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        userProfileState.value = ApiData.ApiDataHolder.instance.getUserProfileData(fragment.requireContext())
        if (userProfileState.value == null) {
            userNameState.value = fragment.getString(R.string.guest)
            return
        }
        // The join always inserts the space, so a missing part leaves it dangling: an empty first
        // name with last "Lee" gives " Lee", and first "Ann" with a null last name gives "Ann ".
        userNameState.value = when {
            userProfileState.value!!.first_name.isNullOrEmpty() -> {
                when {
                    userProfileState.value!!.last_name.isNullOrEmpty() ->
                        userProfileState.value?.name ?: ""
                    else ->
                        "${userProfileState.value?.first_name.orEmpty()} ${userProfileState.value?.last_name.orEmpty()}"
                }
            }
            else ->
                "${userProfileState.value?.first_name.orEmpty()} ${userProfileState.value?.last_name.orEmpty()}"
        }
    }
}
