package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class ProductDetailsRepository constructor(
    val apiInterface: ApiInterface
) : BaseRepository() {
    suspend fun getNewProducts(
        authToken: String,
        hashMap: HashMap<String, Any>
    ): Any? {
        // Builds the call object and invokes it inside safeApiCall, so the request runs within
        // that wrapper rather than directly.
        return safeApiCall { NewProductsCall(this, authToken, hashMap)() }
    }
}
