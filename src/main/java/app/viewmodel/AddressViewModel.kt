/*
 * Exposes one profile LiveData and a launcher that runs AddressUserProfileLoader in
 * viewModelScope. The loader sets the outcome and then null, so userProfile holds null once it
 * returns.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SubscriptionRepository
import app.result.Result
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

/**
 * Only holds the profile LiveData that AddressUserProfileLoader fills.
 */
class AddressViewModel(val repository: SubscriptionRepository) : ViewModel() {
    val userProfile = MutableLiveData<Result<UserProfileData>>()

    fun fetchUserProfile(url: String, token: String) {
        // The url argument is passed on as the loader's userId.
        viewModelScope.launch { AddressUserProfileLoader(this@AddressViewModel, url, token) }
    }
}
