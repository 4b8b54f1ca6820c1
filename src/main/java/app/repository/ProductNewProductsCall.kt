/*
 * Requests new products with the auth token, headers ProductListRepository builds from the user
 * id, and the caller's query parameter map; the result is untyped.
 */
package app.repository

class ProductNewProductsCall(
    private val repository: ProductListRepository,
    private val authToken: String,
    private val userId: String,
    private val queryParams: HashMap<String, Any>
) {

    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        return api.F(
            authToken,
            repository.buildHeaders(userId),
            queryParams
        )
    }
}
