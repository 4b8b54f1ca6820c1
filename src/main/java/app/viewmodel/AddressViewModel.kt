package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import app.repository.SubscriptionRepository
import app.result.Result
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

/**
 * Only holds the profile t that AddressUserProfileLoader fills.
 */
class AddressViewModel(val repository: SubscriptionRepository) : ViewModel() {
    val userProfile1 = t<Result<UserProfileData>>()

}
