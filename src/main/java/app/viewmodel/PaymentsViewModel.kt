/*
 * Each public method launches one request in viewModelScope, so the work is cancelled when the
 * ViewModel is cleared. The loaders and coroutine helpers put their outcome into the matching
 * LiveData.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.PaymentsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.network.models.order.GetOrderDetails
import com.obvomex.wordpress.network.models.payments.PaymentMethodResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class PaymentsViewModel(val repository: PaymentsRepository) : ViewModel() {

    val createOrderResult = MutableLiveData<Result<CreateOrderResponse>?>()

    val orderDetailsResult = MutableLiveData<Result<JsonElement>?>()

    val paymentMethods = MutableLiveData<Result<List<PaymentMethodResponse>>?>()
    /**
     * Nullable, so PaymentsUserProfileLoader can hand null to setValue after the result.
     */
    val userProfileResult = MutableLiveData<Result<UserProfileData?>?>()

    fun createOrder(paymentMethod: String?, token: String, body: HashMap<String, Any>) {
        viewModelScope.launch {
            // A null paymentMethod is passed on as an empty string.
            createOrderCoroutine(paymentMethod.orEmpty(), body, token)
        }
    }

    fun getUserProfile(url: String, token: String) {
        // The url argument becomes the loader's userId. The loader resets userProfileResult to
        // null afterwards only while it has active observers.
        viewModelScope.launch { PaymentsUserProfileLoader(this@PaymentsViewModel, url, token) }
    }

    fun getPaymentMethods(url: String) {
        // The url argument reaches PaymentMethodsLoader as its token.
        viewModelScope.launch { PaymentMethodsLoader(this@PaymentsViewModel, url) }
    }

    fun getOrderDetails(url: String, details: GetOrderDetails) {
        viewModelScope.launch { orderDetailsCoroutine(url, details) }
    }
}
