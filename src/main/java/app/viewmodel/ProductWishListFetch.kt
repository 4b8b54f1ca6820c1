/*
 * Adds a product to the wish list, reports success through callback, then publishes the full
 * Result in wishListResult.
 */
package app.viewmodel

import app.common.BaseRepository
import app.result.Result
import com.obvomex.wordpress.network.models.wishlist.AddWishList

class ProductWishListFetch(
    val viewModel: ProductDetailsViewModel,
    val productId: String,
    val request: AddWishList,
    val token: String,
    val callback: (Boolean) -> Unit
) {
    suspend fun invoke()
    {

        var result = BaseRepository.safeApiCall {
            viewModel.repository.addWishList(productId, token, request)
        }

        // Any result other than Result.Success maps to false. The callback runs before
        // wishListResult changes, so it still sees the previous value there.
        callback(
            when (result) {
            is Result.Success -> true
            else -> false
            }
        )
        viewModel.wishListResult.value = result
    }
}
