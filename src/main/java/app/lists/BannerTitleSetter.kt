/*
 * Callback that writes a given string into a blog list row's title view.
 */
package app.lists

class BannerTitleSetter(
    private val holder: BlogListAdapter.BlogListViewHolder
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        holder.binding.title.text = text
    }
}
