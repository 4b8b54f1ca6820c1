/*
 * Starts registration, login, profile and auth-cookie requests on viewModelScope and publishes
 * each Result to a LiveData for observers. Registration and checkout login both write to login, so
 * an observer of login cannot tell which of the two calls produced a value. Each assignment runs
 * after the wrapped call resumes on the main dispatcher that viewModelScope uses, which is where
 * LiveData.value must be set.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AdditionalFieldRepository
import app.repository.EditUserProfileCoroutine
import app.result.Result
import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class AdditionalFieldViewModel(val repository: AdditionalFieldRepository) : ViewModel() {
    val userProfile = MutableLiveData<Result<UserProfileData>>()
    val login = MutableLiveData<Result<LoginData>>()
    val authCookies = MutableLiveData<Result<AuthCookiesData>>()
    val userProfileRefresh = MutableLiveData<Result<UserProfileData>>()

    fun registerUser(apiUrl: String, params: HashMap<String, Any?>) {
        viewModelScope.launch { registerUserCoroutine(apiUrl, params) }
    }

    fun getUserProfile(url: String, token: String, fields: HashMap<String, Any>) {
        viewModelScope.launch {
            // A new EditUserProfileCoroutine is built inside the lambda on every call, so no state
            // carries over between profile requests.
            userProfile.value = repository.safeApiCall {
                EditUserProfileCoroutine(repository, url, token, fields).execute()
            }
        }
    }

    fun loginCheckout(url: String, username: String, password: String, orderStatus: String, fromCheckout: Boolean) {
        viewModelScope.launch {
            login.value = repository.safeApiCall {
                repository.apiInterface.userLogin(
                    url,
                    repository.buildHeaders(),
                    hashMapOf("username" to username, "password" to password, "login_type" to "0")
                )
            }
        }
    }

    fun getAuthCookies(url: String, token: String) {
        viewModelScope.launch { authCookiesCoroutine(url, token) }
    }
}
