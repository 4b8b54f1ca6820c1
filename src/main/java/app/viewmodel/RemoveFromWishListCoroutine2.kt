/*
 * Removes an item from the wishlist through the repository, passes the callback a Boolean outcome
 * and then stores the full result in removeWishListResult.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.RemoveFromWishListCall
import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

suspend fun removeFromWishListCoroutine2(
    viewModel: HomeViewModel, userId: String, wishListItem: AddWishList,
    userToken: String, callback: (isAlreadyValue: Boolean) -> Unit
) {
    val result = safeApiCall {
        RemoveFromWishListCall(
            viewModel.repository, userToken, userId, wishListItem
        )()
    }
    // Success gives true; a Failure gives true only when errorBody.data.status is 409, so a status
    // of 404 or a null body gives false; a result of any other kind skips the callback.
    if (result is Result.Success) {
        callback(true)
    } else if (result is Result.Failure) {
        val errorBody = (result as? Result.Failure)?.errorBody
        val isAlreadyValue = errorBody != null && errorBody.data != null &&
                errorBody.data?.status == 409
        callback(isAlreadyValue)
    }
    // Set after the callback has run, so observers get the result only after the caller's
    // callback.
    viewModel.removeWishListResult.value = result
}
