/*
 * Observer that refreshes three Compose states from the user profile stored in ApiData each time
 * the observed flag changes. The emitted value is ignored, because every change simply reloads the
 * stored profile.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

internal class UserProfileObserver(
    private val userProfileState: androidx.compose.runtime.MutableState<UserProfileData?>,
    private val fragment: ProfileFragment2,
    private val userNameState: androidx.compose.runtime.MutableState<String>,
    private val isGuestState: androidx.compose.runtime.MutableState<Boolean>
) : Observer<Boolean?> {

    override fun onChanged(isSuccess: Boolean?) {

        userProfileState.value =
            ApiData.ApiDataHolder.instance.getUserProfileData(fragment.requireContext())

        if (userProfileState.value == null) {
            userNameState.value = fragment.getString(R.string.guest)
            // With no stored profile the name falls back to the guest string.
            isGuestState.value = true
        } else {
            // A non-empty first or last name wins. Only when both are empty does the name field
            // apply, falling back to an empty string. For example, first_name "A" with an empty
            // last_name gives "A".
            userNameState.value =
                if (userProfileState.value!!.first_name.isNullOrEmpty() &&
                    userProfileState.value!!.last_name.isNullOrEmpty()
                ) {
                    userProfileState.value?.name ?: ""
                } else {
                    listOf(userProfileState.value?.first_name, userProfileState.value?.last_name).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                }

            isGuestState.value = false
        }
    }
}
