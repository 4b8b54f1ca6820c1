package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ForgotPasswordRepository
import app.result.Result
import com.obvomex.wordpress.network.models.forgotPassword.ForgotPasswordData

class ForgotPasswordViewModel(
    private val repository: ForgotPasswordRepository
) : ViewModel() {

    /**
     * Holds the latest reset outcome; nothing in this class sets it, so whoever starts the request
     * must post to it.
     */
    val forgotPasswordResult = MutableLiveData<Result<ForgotPasswordData>>()

}
