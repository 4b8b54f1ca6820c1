package app.repository

/**
 * Posts the order body to the user or guest create-order URL; a guest sends an empty token.
 */
suspend fun PaymentsRepository.createOrderContinuation(url: String, token: String, body: HashMap<String, Any>) =
    api.createOrder(url, buildHeaders(token), body)
