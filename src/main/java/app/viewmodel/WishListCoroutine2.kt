/*
 * Adds an item to the wishlist through the repository's addWishList, passes the callback a Boolean
 * outcome and then stores the full result in wishListResult.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.addWishList
import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

suspend fun wishListCoroutine2(
    viewModel: HomeViewModel, userId: String, wishListItem: AddWishList,
    userToken: String, callback: (isAlreadyValue: Boolean) -> Unit
) {
    val result = safeApiCall {
        addWishList(
            viewModel.repository, userId, userToken, wishListItem
        )
    }
    // Success gives true; a Failure gives true only when errorBody.data.status is 409, and false
    // when the body or its data is null.
    if (result is Result.Success) {
        callback(true)
    } else if (result is Result.Failure) {
        val errorBody = (result as? Result.Failure)?.errorBody
        val isAlreadyValue = errorBody != null && errorBody.data != null &&
                errorBody.data?.status == 409
        callback(isAlreadyValue)
    }

    // Assigned after the callback and on the main thread, because it sets LiveData.value.
    viewModel.wishListResult.value = result


}
