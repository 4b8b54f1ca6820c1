package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ApiBackedRepository
import app.result.Result
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

/**
 * The repository is held but unused in this class; only userProfile is exposed.
 */
class UserProfileViewModel(private val repository: ApiBackedRepository): ViewModel() {

    val userProfile= MutableLiveData<Result<UserProfileData>>()
}
