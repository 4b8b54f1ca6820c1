/*
 * Each public method starts one request in viewModelScope. register and verify store the Result of
 * repository.safeApiCall in their LiveData directly, and the other methods run top-level helpers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LoginRepository
import app.repository.RegisterUserCoroutine
import app.repository.VerifyUserCoroutine
import app.result.Result
import app.viewmodel.fetchLoginUserProfile as loadLoginUserProfile
import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

/**
 * Login screen view model: login, registration and user check, then auth cookies and the profile
 * that launch the home screen.
 */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {
    val loginResult = MutableLiveData<Result<Any>?>()
    val registerResult = MutableLiveData<Result<Any?>?>()
    val verifyResult = MutableLiveData<Result<Any>?>()
    val userAuthCookies = MutableLiveData<Result<AuthCookiesData>?>()
    val launchHome = MutableLiveData<Result<UserProfileData>?>()

    fun login(url: String, body: HashMap<String, String>) {
        viewModelScope.launch { performLogin(url, body) }
    }

    fun register(url: String, email: String, password: String) {
        viewModelScope.launch {
            // No loading value is set first; the field changes only when the call returns.
            registerResult.value = repository.safeApiCall {
                RegisterUserCoroutine(repository, url, email, password)()
            }
        }
    }

    fun verify(url: String, email: String) {
        viewModelScope.launch {
            verifyResult.value = repository.safeApiCall {
                VerifyUserCoroutine(repository, url, email)()
            }
        }
    }

    fun fetchCookies(url: String, token: String) {
        viewModelScope.launch { fetchLoginAuthCookies(url, token) }
    }

    fun fetchLoginUserProfile(url: String, token: String) {
        // The imported alias is needed here: inside this class the plain name would resolve to
        // this member, because members win over top-level functions and extensions, and the method
        // would call itself forever.
        viewModelScope.launch { loadLoginUserProfile(url, token) }
    }
}
