/*
 * Most launchers hand off to a loader or coroutine helper that fills the matching LiveData. Only
 * editProfile runs its request inline and returns the Job.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.BaseRepository
import app.repository.RemoteRepository
import app.repository.editUserProfile
import app.result.Result
import com.obvomex.wordpress.network.models.changePassword.ChangePasswordData
import com.obvomex.wordpress.network.models.countries.CountryData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds one MutableLiveData per request kind. The launchers start their work in viewModelScope,
 * so it is cancelled when this ViewModel is cleared.
 */
class ProfileViewModel(val repository: RemoteRepository) : ViewModel() {

    val userProfile = MutableLiveData<Result<UserProfileData>>()

    val changePassword = MutableLiveData<Result<ChangePasswordData>>()

    val editProfile = MutableLiveData<Result<UserProfileData>>()

    val countryData = MutableLiveData<Result<CountryData>>()

    val userProfileState = MutableLiveData<Result<UserProfileData>>()

    fun changePassword(userId: String, token: String, hashMap: HashMap<String, String>) {
        viewModelScope.launch {
            changePasswordCoroutine(userId, token, hashMap)
        }
    }

    /**
     * Returning the Job lets the caller wait for or cancel this edit. The result still arrives
     * through editProfile, not as a return value.
     */
    fun editProfile(
        userId: String,
        token: String,
        hashMap: HashMap<String, Any>
    ): Job {
        return viewModelScope.launch {
            val result = BaseRepository.safeApiCall {
                repository.editUserProfile(userId, token, hashMap)
            }
            // Only editProfile receives this result; userProfileState is not set here.
            editProfile.value = result
        }
    }

    fun getUserProfile(url: String, token: String) {
        // The url argument becomes the loader's userId. The loader sets the result and then null,
        // so userProfile ends as null.
        viewModelScope.launch { ProfileUserProfileLoader(this@ProfileViewModel, url, token) }
    }

    fun getCountries(url: String) {
        // The country result stays in countryData with no null afterwards, so an observer that
        // attaches later still gets it.
        viewModelScope.launch { ProfileCountryDataLoader(this@ProfileViewModel, url) }
    }

    fun deleteUser(url: String, userId: String, token: String) {
        // Unlike editProfile, no Job is returned, so callers cannot wait for the deletion.
        viewModelScope.launch { deleteUserCoroutine(url, userId, token) }
    }
}
