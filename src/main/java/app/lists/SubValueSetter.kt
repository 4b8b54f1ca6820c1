/*
 * Callback that writes a given string into an order item row's variations text.
 */
package app.lists

class SubValueSetter(private val holder: OrderItemsAdapter.OrderItemViewHolder) : Function1<String, Unit> {
    override fun invoke(it: String) { holder.variationsText.text = it }
}
