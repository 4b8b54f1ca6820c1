/*
 * Wraps one item click as a no-argument function that forwards the item.
 */
package app.product.ui

class ActionInvoker(
    val owner: ItemActions,
    val arg: ProductItem
) : () -> Unit {
    override fun invoke() {
        owner.onItemClick(arg)
    }
}
