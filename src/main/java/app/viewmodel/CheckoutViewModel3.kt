/*
 * A view model that exposes checkout, a nullable LiveData for an order-creation response, and is
 * built on ApiRepository3.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ApiRepository3
import com.obvomex.wordpress.network.models.order.CreateOrderResponse

class CheckoutViewModel3(private val repository: ApiRepository3): ViewModel() {

    val checkout = MutableLiveData<CreateOrderResponse?>()
}
