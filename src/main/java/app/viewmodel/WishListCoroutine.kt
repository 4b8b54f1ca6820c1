/*
 * Adds a product to the wish list for the key and calls callback with whether the Result is
 * Result.Success. Only after that does it publish the Result to addResult.
 */
package app.viewmodel

import app.repository.productAddWishListCall
import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

internal suspend fun WishListViewModel.wishListCoroutine(
    productId: String,
    request: AddWishList,
    wishListKey: String,
    callback: (Boolean) -> Unit
) {
    val result = repository.safeApiCall {
        repository.productAddWishListCall(productId,wishListKey,request)
    }
    if (result is Result.Success) {
        callback(true)
    } else {
        callback(false)
    }
    addResult.value = result
}
