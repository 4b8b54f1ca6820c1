/*
 * Wraps the product list's call objects in typed suspend methods, each running one call object and
 * casting its untyped result. Product pages and both wishlist changes go through safeApiCall and
 * return Result. The filter list and the profile return bare values, so anything those calls throw
 * reaches the caller.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.Result
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.filterSort.FilterResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList

/**
 * Product listing calls: products page by page, the filter list, the user profile and wishlist
 * changes made from a list.
 */
class ProductListRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /**
     * The cast checks only that a List came back. Element types are erased, so a wrong element
     * type fails later, where a Value is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProducts(apiUrl: String, query: String, queryMap: HashMap<String, Any>): Result<List<Value>> =
        safeApiCall { ProductNewProductsCall(this, apiUrl, query, queryMap)() as List<Value> }

    @Suppress("UNCHECKED_CAST")
    suspend fun getFilterList(url: String) = ProductFilterListCall(this, url)() as List<FilterResponse>

    /**
     * Another result type makes this as-cast throw ClassCastException, outside any Result wrapper.
     */
    suspend fun getUserProfile(url: String, token: String) = UserProfileContinuation(this, url, token).invokeSuspend() as UserProfileData

    @Suppress("UNCHECKED_CAST")
    suspend fun addToWishList(wpStoreId: String, request: AddWishList, baseUrl: String): Result<ArrayList<String>> =
        safeApiCall { ProductAddWishListCall(this, baseUrl, wpStoreId, request)() as ArrayList<String> }

    /**
     * RemoveWishListCoroutine takes the store id before the base URL, the reverse of the order
     * passed to ProductAddWishListCall above.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun removeFromWishList(wpStoreId: String, request: AddWishList, baseUrl: String): Result<ArrayList<String>> =
        safeApiCall { RemoveWishListCoroutine(this, wpStoreId, baseUrl, request).execute() as ArrayList<String> }
}

@Suppress("UNCHECKED_CAST")
suspend fun ProductListRepository.productAddWishListCall(authKey: String, userId: String, addWishList: AddWishList) =
    ProductAddWishListCall(this, authKey, userId, addWishList)() as ArrayList<String>

@Suppress("UNCHECKED_CAST")
suspend fun ProductListRepository.removeWishListCoroutine(authCookie: String, endPoint: String, wishListRequest: AddWishList) =
    RemoveWishListCoroutine(this, authCookie, endPoint, wishListRequest).execute() as ArrayList<String>
