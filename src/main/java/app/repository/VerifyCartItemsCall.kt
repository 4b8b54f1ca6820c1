/*
 * Sends cart items for verification with the cookie and default headers, and returns whatever the
 * API call returns.
 */
package app.repository

import com.obvomex.wordpress.network.models.cart.VerifyCartItems

class VerifyCartItemsCall(
    private val repository: CartRepository,
    private val items: VerifyCartItems,
    private val cookie: String,
) {
    suspend operator fun invoke() =
    repository.apiInterface.verifyCartItems(items, cookie, repository.buildHeaders())
}
