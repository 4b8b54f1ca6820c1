/*
 * Callback that writes a received string into a popular-blog row's description text view.
 */
package app.lists

class PopularBlogTitleSetter(private val holder: PopularBlogsAdapter.PopularBlogViewHolder) : (String) -> Unit {
    override fun invoke(it: String) {
        holder.binding.tvGridPostDescription.text = it
    }
}
