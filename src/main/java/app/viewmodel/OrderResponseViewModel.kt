package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.wordpress.network.models.order.CreateOrderResponse

/** Activity-wide: the order picked in the orders list, which the order details screen shows. */
class OrderResponseViewModel : ViewModel() {
    /**
     * There is no initial value, so observers see nothing until an order is set.
     */
    val selectedOrder = MutableLiveData<CreateOrderResponse>()
}
