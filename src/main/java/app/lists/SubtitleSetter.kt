/*
 * Callback that writes a given string into an order item row's product name.
 */
package app.lists

class SubtitleSetter(private val holder: OrderItemsAdapter.OrderItemViewHolder) : Function1<String, Unit> {
    override fun invoke(it: String) { holder.productName.text = it }
}
