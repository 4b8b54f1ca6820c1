/*
 * Callback that puts a received string into a category row's text view.
 */
package app.lists

class BlogCategoryTitleSetter(private val holder: LinearCategoryAdapter.BlogCategoriesColumnsViewHolder) : (String) -> Unit {
    override fun invoke(it: String) {
        holder.binding.tvCategory.text = it
    }
}
