/*
 * Sends profile updates through a BillingUpdateLoader that is built for each call and is given
 * this ViewModel along with the request data.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApiBackedRepository
import app.result.Result
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class UserProfileViewModel(val repository: ApiBackedRepository): ViewModel() {

    val userProfile= MutableLiveData<Result<UserProfileData>>()

    /**
     * body carries the fields to send; each call starts its own coroutine, so concurrent updates
     * are not ordered.
     */
    fun updateUserProfile(url: String, token: String, body: HashMap<String, Any>) {
        viewModelScope.launch {
            BillingUpdateLoader(this@UserProfileViewModel, url, token, body).load()
        }
    }
}
