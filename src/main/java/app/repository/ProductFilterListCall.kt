/*
 * Requests the product filter list with an auth key and ProductListRepository's argument-free
 * headers, returning the response as Any.
 */
package app.repository

class ProductFilterListCall(
    private val repository: ProductListRepository,
    private val authKey: String
) {

    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        val buildHeaders = repository.buildHeaders()
        return api.Q(
            authKey, buildHeaders
        )
    }
}
