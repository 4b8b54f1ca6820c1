/*
 * Callback that writes translated text into a cart row's product name view.
 */
package app.lists

class TranslationSetter(
    private val holder: CartAdapter.CartViewHolder
) : Function1<String, Unit> {

    override fun invoke(translatedText: String) {
        holder.productName.setText(translatedText)
    }
}
