/*
 * Fetches products related to one product, using headers that ProductDetailsRepository builds
 * before each request.
 */
package app.repository

class RelatedProductsCoroutine(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke(): Any{
        val headers = repository.buildHeaders()
        return repository.api.getRelatedProducts(productId, headers)
    }
}
