/*
 * Serves product requests: new products go through safeApiCall, while variations, related products
 * and wishlist adds invoke their call objects directly.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import com.obvomex.wordpress.network.models.wishlist.AddWishList

class ProductDetailsRepository constructor(
    val api: ApiInterface
) : BaseRepository() {
    suspend fun getNewProducts(
        authToken: String,
        hashMap: HashMap<String, Any>
    ): Any? {
        return safeApiCall { NewProductsCall(this, authToken, hashMap)() }
    }

    /**
     * This and the next two functions skip safeApiCall, so anything their calls throw reaches the
     * caller.
     */
    suspend fun getProductVariationsCoroutine(url: String) = ProductVariationsCoroutine(this, url)()

    suspend fun getRelatedProductsCoroutine(url: String) = RelatedProductsCoroutine(this, url)()

    suspend fun addWishList(url: String, token: String, body: AddWishList) = AddWishListCall(this, url, token, body)()
}
