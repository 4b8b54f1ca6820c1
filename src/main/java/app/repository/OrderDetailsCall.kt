/*
 * Sends an order details request with the token, headers the repository builds from the order id,
 * and the caller's request body map, returning the result untyped.
 */
package app.repository

class OrderDetailsCall(
    private val repository: MyOrdersRepository,
    private val token: String,
    private val orderId: String,
    private val requestBody: HashMap<String, Any>
) {

    suspend operator fun invoke(): Any {
        return repository.api.I(token,
            repository.buildHeaders(orderId),
            requestBody
        )
    }
}
