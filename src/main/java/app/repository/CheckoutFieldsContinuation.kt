package app.repository

/**
 * Loads the checkout field configuration from the given URL with the default headers.
 */
suspend fun OrderRepository.checkoutFieldsContinuation(url: String) =
    apiInterface.getCheckoutFields(url, buildHeaders())
