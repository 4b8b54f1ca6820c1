/*
 * Fetches the variations of one product through ProductDetailsRepository's api, with freshly built
 * headers.
 */
package app.repository

class ProductVariationsCoroutine(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        return repository.api.getProductVariations(productId, headers)
    }
}
