/*
 * Callback that writes the string it receives into the holder's page name view.
 */
package app.lists

internal class PageTitleLambda(private val holder: PageListAdapter.PageViewHolder) : Function1<String, Unit> {
    override fun invoke(s: String) {
        holder.binding.tvPageName.text = s
    }
}
