/*
 * Search repository with no API service of its own.
 */
package app.repository

import app.common.BaseRepository

class CustomSearchRepository: BaseRepository() {
    /**
     * Wraps the custom search fetch in safeApiCall.
     */
    suspend fun search(url: String, params: HashMap<String, Any>) = safeApiCall { fetchCustomSearchData(url, params) }
}
