/*
 * Callback that ignores the received string and calls the owner's onPayClick with the stored
 * response and false.
 */
package app.lists

import com.obvomex.wordpress.network.models.order.CreateOrderResponse

class OrderResponseCallback(private val owner: OrdersAdapter, private val response: CreateOrderResponse) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.onPayClick.invoke(response, false)
    }
}
