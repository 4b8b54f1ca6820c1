/*
 * Writes a received string into tvCategory1 of a ProductCategoriesAdapter row.
 */
package app.lists

internal class SearchTitleSetter(
    private val holder: ProductCategoriesAdapter.ProductViewHolder,
) : (String) -> Unit {
    override fun invoke(res: String) {
        holder.binding.tvCategory1.text = res
    }
}
