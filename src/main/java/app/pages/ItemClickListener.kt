package app.pages

import android.view.View
import app.lists.OrdersAdapter
import com.obvomex.wordpress.network.models.order.CreateOrderResponse

/** Tap on an order row of the orders list: hands the order to the list's callback to open it (not to pay). */
class ItemClickListener(
    kind: Int,
    private val adapter: OrdersAdapter,
    private val order: CreateOrderResponse
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // false opens the order rather than starting payment.
        adapter.onPayClick(order, false)
    }
}
