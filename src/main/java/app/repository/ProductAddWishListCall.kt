/*
 * Submits an AddWishList body together with the auth key and headers that ProductListRepository
 * builds from the user id; the response comes back untyped as Any.
 */
package app.repository

import com.obvomex.wordpress.network.models.wishlist.AddWishList

class ProductAddWishListCall(
    private val repository: ProductListRepository,
    private val authKey: String,
    private val userId: String,
    private val addWishList: AddWishList
) {

    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        val buildHeaders = repository.buildHeaders(userId)
        return api.q(
            authKey, buildHeaders, addWishList
        )
    }
}
