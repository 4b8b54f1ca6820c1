/*
 * Verifies a user's cart items through safeApiCall and publishes the outcome to cartVerification.
 */
package app.viewmodel

import com.obvomex.wordpress.network.models.cart.VerifyCartItems

suspend inline fun CartViewModel2.cartItemsVerifier(body : VerifyCartItems, userId: String) {
    cartVerification.value = repository.safeApiCall(call = {
        repository.verifyCartItems(body,userId)
    })
}
