/*
 * Removes a wishlist entry, reports success to the callback, then posts the full Result to
 * removeWishListResult.
 */
package app.viewmodel

import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

suspend fun ProductListViewModel.removeFromWishListCoroutine3(
    productId: String,
    request: AddWishList,
    baseUrl: String,
    callback: (Boolean) -> Unit
) {
    val result = repository.removeFromWishList(
        wpStoreId = productId,
        request = request,
        baseUrl = baseUrl
    )

    var isSuccess = false

    when (result) {
        is Result.Success -> {
            isSuccess = true
        }

        is Result.Failure -> {
            val error = result.errorBody?.data
            // A Failure whose errorBody.data.status is 409 counts as success; no body, or any
            // other status such as 404, counts as failure. Either way the Failure is still posted
            // below.
            if (result.errorBody != null && error != null && error.status == 409) {
                isSuccess = true // treat 409 as success
            } else {
                isSuccess = false
            }
        }
    }

    callback(isSuccess)

    // forward the original result for UI to handle if needed
    removeWishListResult.value = result
}
