package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import app.repository.PaymentsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.network.models.payments.PaymentMethodResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class PaymentsViewModel(val repository: PaymentsRepository) : ViewModel() {

    val orderResult1 = t<Result<CreateOrderResponse>?>()

    val paymentResult = t<Result<JsonElement>?>()

    val paymentMethods = t<Result<List<PaymentMethodResponse>>?>()
    /**
     * Nullable, so PaymentsUserProfileLoader can hand null to i after the result.
     */
    val userProfile1 = t<Result<UserProfileData?>?>()

    /**
     * CreateOrderCoroutine takes body before token, which is the reverse of this method's own
     * parameter order.
     */
    fun createOrder(paymentMethod: String?, token: String, body: HashMap<String, Any>) {
        viewModelScope.launch {
            // The launched coroutine runs in viewModelScope and stops when this ViewModel is
            // cleared.
            CreateOrderCoroutine(this@PaymentsViewModel, paymentMethod, body, token)
        }
    }
}
