/*
 * Writes a received string into tvCategory2 of a ProductCategoriesAdapter row.
 */
package app.lists

internal class SearchSubtitleSetter(
    private val holder: ProductCategoriesAdapter.ProductViewHolder,
) : (String) -> Unit {
    override fun invoke(res: String) {
        holder.binding.tvCategory2.text = res
    }
}
