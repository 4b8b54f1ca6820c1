package app.lists

import com.obvomex.wordpress.network.models.order.CreateOrderResponse

/** Tap on a product line inside an order row: opens that order, like a tap on the row itself. */
class OrderItemTextClickListener(
    private val adapter: OrdersAdapter,
    private val order: CreateOrderResponse
) : (String) -> Unit {
    override fun invoke(productId: String) {
        // false opens the order rather than paying, as ItemClickListener does.
        adapter.onPayClick(order, false)
    }
}
