/*
 * Fetches the user profile for baseUrl and token and stores the wrapped Result in
 * userProfileLiveData; assigning value requires the main thread.
 */
package app.viewmodel

import app.common.BaseRepository

class ProductUserProfileFetch(
    val viewModel: ProductListViewModel,
    val baseUrl: String,
    val token: String
){
    suspend fun invoke() {
        viewModel.userProfileLiveData.value = BaseRepository.safeApiCall {
            viewModel.repository.getUserProfile(baseUrl, token)
        }
    }
}
