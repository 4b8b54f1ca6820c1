/*
 * Callback that writes a translated string into a blog row's title view.
 */
package app.lists

class TitleSetter(
    val holder: BlogViewHolder
) : Function1<String, Unit> {

    override fun invoke(translated: String) {
        holder.binding.tvTitle.setText(translated)
    }
}
