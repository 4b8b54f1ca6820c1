/*
 * Fetches new products using a cookie, default headers and a map of query parameters.
 */
package app.repository

class NewProductsCall(
    private val repository: ProductDetailsRepository,
    private val cookie: String,
    private val params: HashMap<String,Any>
) {
    suspend operator fun invoke() =
    repository.api.getNewProducts(cookie, repository.buildHeaders(), params)
}
