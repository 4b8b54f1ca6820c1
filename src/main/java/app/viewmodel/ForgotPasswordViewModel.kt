/*
 * Holds the forgot-password result in LiveData and, on request, starts a coroutine in
 * viewModelScope, which is cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ForgotPasswordRepository
import app.result.Result
import com.obvomex.wordpress.network.models.forgotPassword.ForgotPasswordData
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    val repository: ForgotPasswordRepository
) : ViewModel() {

    val forgotPasswordResult = MutableLiveData<Result<ForgotPasswordData>>()

    fun onForgotPassword(url: String, email: String) {
        // The loader takes email before url, the reverse of this method's parameter order.
        viewModelScope.launch { ForgotPasswordLoader(this@ForgotPasswordViewModel, email, url) }
    }
}
