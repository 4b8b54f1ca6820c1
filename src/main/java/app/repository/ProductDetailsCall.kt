/*
 * Loads one product's details by id, using the repository's default headers and no cookie.
 */
package app.repository

class ProductDetailsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke() =
    repository.api.getProductDetails(productId, repository.buildHeaders())
}
