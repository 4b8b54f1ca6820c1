/*
 * Both public methods launch a coroutine in viewModelScope and call the repository through
 * safeApiCall. Each posts a Result to a LiveData: shippingMethods for methods, and userProfile for
 * profile updates made through the updateShippingDetails extension.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ShippingRepository
import app.result.Result
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class ShippingViewModel(val repository: ShippingRepository) : ViewModel() {
    val userProfile = MutableLiveData<Result<UserProfileData?>>()
    val shippingMethods = MutableLiveData<Result<List<ShippingMethodResponse?>>>()

    fun fetchShippingMethods(url: String, model: ShippingMethodModel) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value here is allowed.
            shippingMethods.value = repository.safeApiCall(call = {
                repository.getShippingMethods(url, model)
            })
        }
    }

    fun updateProfilePost(url: String, token: String, body: MutableMap<String, Any>) {
        // The map is copied because updateShippingDetails requires a HashMap. The launch ties the
        // call to viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch { updateShippingDetails(url, token, HashMap(body)) }
    }
}
