/*
 * Click handler that raises a cart item's quantity by one by asking ApiData.setCartQuantity for
 * the new amount, and it changes the UI only when that call returns true. On success it writes the
 * new quantity into the holder's quantity field and has the adapter recompute the price with
 * updatePrice. It then reports item, false, position and the new quantity to adapter.listener, in
 * that order. Sold-individually items never change, and stock-managed items stop at
 * stock_quantity. Items with no original product or no stock management always try the increase.
 */
package app.lists

import android.view.View
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CartProductItem

/**
 * When plus (+) button is clicked for a cart item
 *
 * @property item CartProductItem
 * @property holder CartAdapter.CartViewHolder
 * @property adapter CartAdapter
 * @property position Int
 */
class CartQuantityClickListener(
    private val item: CartProductItem,
    private val holder: CartAdapter.CartViewHolder,
    private val adapter: CartAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        item.originalProduct?.let { originalProduct ->
            // items sold individually cannot be increased
            if (!originalProduct.sold_individually) {
                // The current quantity is read back from the text field, which must hold an
                // integer; toInt throws NumberFormatException on anything else, such as an empty
                // field.
                var newQuantity = holder.quantity.text.toString().toInt()
                val productValue = item.value
                // The is-check is false when value is null or manage_stock is not a Boolean, and
                // both cases fall through to an unchecked increase.
                if (productValue?.manage_stock is Boolean) {
                    if (productValue.manage_stock) {
                        // A null stock_quantity becomes -1, which blocks the increase. Example:
                        // with stock 5 and the field at 4, 5 is sent; with the field at 5, no
                        // request is made.
                        val totalStock = productValue.stock_quantity ?: -1
                        if (totalStock != -1 && newQuantity < totalStock) {
                            newQuantity += 1
                            val success: Boolean =
                                ApiData.instance!!.setCartQuantity(
                                    adapter.context,
                                    item.id,
                                    newQuantity.toString()
                                )
                            // Field, price and listener are updated only after setCartQuantity
                            // reports success, so a failed call leaves the row showing the old
                            // quantity.
                            if (success) {
                                holder.quantity.setText(newQuantity.toString())
                                holder.quantity.text.toString().toFloat().apply {
                                    adapter.updatePrice(
                                        item,
                                        holder
                                    )
                                    adapter.listener.invoke(
                                        item,
                                        false,
                                        position,
                                        newQuantity
                                    )
                                }
                            }
                        }
                    } else {
                        addingDirectly(newQuantity)
                    }
                } else {
                    addingDirectly(newQuantity)
                }

            }
        } ?: run {
            // With no original product there is no stock or sold-individually check; the field
            // value plus one is sent, so 2 becomes 3.
            val success: Boolean =
                ApiData.instance!!.setCartQuantity(
                    adapter.context,
                    item.id,
                    (holder.quantity.text.toString().toInt() + 1).toString()
                )
            if (success) {
                // setText runs before the listener call, which reads the already incremented value
                // back from the field.
                holder.quantity.setText((holder.quantity.text.toString().toInt() + 1).toString())
                holder.quantity.text.toString().toFloat().apply {
                    adapter.updatePrice(
                        item,
                        holder
                    )
                    adapter.listener.invoke(
                        item,
                        false,
                        position,
                        holder.quantity.text.toString().toInt()
                    )
                }
            }
        }
    }

    /**
     * Takes the quantity before the increase and adds one itself for both the request and the UI,
     * so callers pass the unchanged field value.
     */
    private fun addingDirectly(newQuantity: Int) {
        val success: Boolean =
            ApiData.instance!!.setCartQuantity(
                adapter.context,
                item.id,
                (newQuantity + 1).toString()
            )
        if (success) {
            holder.quantity.setText((newQuantity + 1).toString())
            holder.quantity.text.toString().toFloat().apply {
                adapter.updatePrice(
                    item,
                    holder
                )
                adapter.listener.invoke(
                    item,
                    false,
                    position,
                    newQuantity + 1
                )
            }
        }
    }


}
