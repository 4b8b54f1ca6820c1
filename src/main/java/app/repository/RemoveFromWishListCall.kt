/*
 * Removes a product from the wishlist through HomeRepository's API. The cookie goes into
 * buildHeaders rather than being sent as a separate argument.
 */
package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

class RemoveFromWishListCall(
    private val repository: HomeRepository,
    private val cookie: String,
    private val productId: String,
    private val wishList: AddWishList
) {
    suspend operator fun invoke() =
    repository.apiInterface.removeFromWishList(productId, repository.buildHeaders(cookie), wishList)
}
