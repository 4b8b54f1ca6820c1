/*
 * Callback that shows the translated text followed by the rating count in parentheses, e.g.
 * "Reviews (12)".
 */
package app.dashboard

import com.obvomex.wordpress.network.models.asyncDashboard.Value

class RatingCountSetter(
    private val fragment: ProductDetailFragment,
    private val value: Value
) : (String) -> Unit {
    override fun invoke(translatedText: String) {
        fragment.binding.ratingCount.text = translatedText + " (${value.rating_count})"
    }
}
