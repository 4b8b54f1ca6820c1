/*
 * Fetches reviews for one product, passing the caller's query parameters and headers built by
 * ProductDetailsRepository.
 */
package app.repository

class ProductReviewsCoroutine(
    private val repository: ProductDetailsRepository,
    private val productId: String,
    private val queryParams: HashMap<String, Any>
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        return repository.api.getProductReviews(productId, queryParams, headers)
    }
}
