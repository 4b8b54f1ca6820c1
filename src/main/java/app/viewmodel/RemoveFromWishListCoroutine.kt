/*
 * Removes a product from the wish list chosen by the key and reports the outcome twice: first
 * through callback, then through removeResult.
 */
package app.viewmodel

import app.repository.removeWishListCoroutine
import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

internal suspend fun WishListViewModel.removeFromWishListCoroutine(
    productId: String,
    request: AddWishList,
    wishListKey: String,
    callback: (Boolean) -> Unit
) {

    val result = repository.safeApiCall {
        repository.removeWishListCoroutine(
            wishListKey,
            productId,
            request
        )
    }
    // Only Result.Success counts as removed; any other Result gives false.
    if (result is Result.Success) {
        callback(true)
    } else {
        callback(false)
    }
    removeResult.value = result
}
