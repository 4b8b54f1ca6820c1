/*
 * Sends an add-to-wishlist request through the product-details repository's API, with the cookie,
 * headers built from the product id, and the AddWishList body.
 */
package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

class AddWishListCall(
    private val repository: ProductDetailsRepository,
    private val cookie: String,
    private val productId: String,
    private val wishList: AddWishList
) {
    suspend operator fun invoke() =
    repository.api.addWishList(cookie, repository.buildHeaders(productId), wishList)
}
