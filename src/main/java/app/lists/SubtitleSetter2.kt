/*
 * Callback that writes a translated string into a cart row's variations text.
 */
package app.lists

class SubtitleSetter2(
    private val holder: CartAdapter.CartViewHolder
) : Function1<String, Unit> {

    override fun invoke(translated: String) {
        holder.variations.text = translated
    }
}
