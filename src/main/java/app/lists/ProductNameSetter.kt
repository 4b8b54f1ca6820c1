/*
 * Writes a given string into a cart row's product name view.
 */
package app.lists

internal class ProductNameSetter(
    private val holder: CartAdapter.CartViewHolder,
) : (String) -> Unit {
    override fun invoke(res: String) {
        holder.productName.text = res
    }
}
