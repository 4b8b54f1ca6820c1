package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import app.common.BaseRepository
import app.repository.RemoteRepository
import app.result.Result
import com.obvomex.wordpress.network.models.changePassword.ChangePasswordData
import com.obvomex.wordpress.network.models.countries.CountryData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds one t per request kind. The launchers start their work in viewModelScope, so it is
 * cancelled when this ViewModel is cleared.
 */
class ProfileViewModel(val repository: RemoteRepository) : ViewModel() {

    val userProfile1 = t<Result<UserProfileData>>()

    val changePassword = t<Result<ChangePasswordData>>()

    val editProfile1 = t<Result<UserProfileData>>()

    val countryData1 = t<Result<CountryData>>()

    val profileUpdate = t<Result<UserProfileData>>()

    fun changePassword(userId: String?, token: String, hashMap: HashMap<String, Any>?) {
        viewModelScope.launch {
            // The arguments are passed in the same order as this method takes them, so userId
            // comes before token.
            ChangePasswordCoroutine(this@ProfileViewModel, userId, token, hashMap)
        }
    }

    fun editProfile(
        userId: String?,
        token: String,
        hashMap: HashMap<String, Any>?
    ): Job {
        return viewModelScope.launch {
            val result = BaseRepository.safeApiCall {
                repository.editUserProfile(userId, token, hashMap)
            }
            // Only editProfile1 receives this result; profileUpdate is not set here.
            editProfile1.i(result)
        }
    }

}
