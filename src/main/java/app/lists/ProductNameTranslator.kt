/*
 * Callback that receives a (needsTranslation, sourceLanguage) pair; when translation is needed, it
 * translates the cart item's name from that language and passes the result to TranslationSetter
 * for the row.
 */
package app.lists

import app.translation.translateFrom
import com.obvomex.wordpress.network.models.cart.CartProductItem

class ProductNameTranslator(
    private val item: CartProductItem,
    private val holder: CartAdapter.CartViewHolder
) : Function1<Pair<Boolean, String>, Unit> {

    override fun invoke(result: Pair<Boolean, String>) {
        val (needsTranslation, sourceLanguage) = result
        if (!needsTranslation) return

        translateFrom(
            item.name,
            sourceLanguage,
            TranslationSetter(holder)
        )
    }
}
