package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AdditionalFieldRepository
import app.result.Result
import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

/**
 * Each LiveData holds the most recent Result from its coroutine extension; authCookies is reset to
 * null after every delivery.
 */
class AdditionalFieldViewModel(val repository: AdditionalFieldRepository) : ViewModel() {
    val userProfile = MutableLiveData<Result<UserProfileData>>()
    val login = MutableLiveData<Result<LoginData>>()
    val authCookies = MutableLiveData<Result<AuthCookiesData>>()
    val userProfileRefresh = MutableLiveData<Result<UserProfileData>>()
}
