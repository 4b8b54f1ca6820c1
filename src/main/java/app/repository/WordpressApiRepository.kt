package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Adds the api property and the orders call on top of BaseRepository.
 */
class WordpressApiRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun getOrders(url: String, token: String, query: HashMap<String, Any>) =
        safeApiCall { api.getOrders(url, buildHeaders(token), query) }
}
