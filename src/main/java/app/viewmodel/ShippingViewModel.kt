package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.WishListRepository
import app.result.Result
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class ShippingViewModel(val repository: WishListRepository) : ViewModel() {
    val userProfile = MutableLiveData<Result<UserProfileData?>>()
    val shippingMethods = MutableLiveData<Result<List<ShippingMethodResponse?>>>()

    /**
     * Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
     * Overlapping calls each set the value, and the last to finish wins.
     */
    fun getShippingMethods(url: String, model: ShippingMethodModel) {
        viewModelScope.launch {
            shippingMethods.value = repository.safeApiCall(call = {
                repository.getShippingMethods(url, model)
            })
        }
    }
}
