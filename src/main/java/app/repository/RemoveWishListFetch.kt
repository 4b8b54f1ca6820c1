/*
 * Removes a product from the wishlist, building the headers from the auth token and sending the
 * given params.
 */
package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

suspend fun ProductDetailsRepository.removeFromWishList(authToken: String, productId: String, params: AddWishList): ArrayList<String>? {
    val headers = buildHeaders(authToken)
    return api.removeFromWishList(productId, headers, params)
}
