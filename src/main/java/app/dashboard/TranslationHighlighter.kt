package app.dashboard

/** Shows the translated reward-points message of the product detail screen. */
class TranslationHighlighter(private val fragment: ProductDetailFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Replaces the rewards text as a whole, with no added formatting.
        fragment.binding.tvRewards.text = text
    }
}
