/*
 * Asks the wishlist endpoint to remove the item described by the AddWishList request, using
 * headers built from the auth cookie, and returns the untyped response as is.
 */
package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

class RemoveWishListCoroutine(private val repository: ProductListRepository,
                              private val authCookie: String,
                              private val endPoint: String,
                              private val wishListRequest: AddWishList){
    suspend fun execute() : Any {

        return repository.apiInterface.removeWishList(endPoint, repository.buildHeaders(authCookie),wishListRequest)
    }
}
