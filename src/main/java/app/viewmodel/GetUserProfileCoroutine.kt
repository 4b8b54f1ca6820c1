/*
 * Fetches the user profile through safeApiCall and posts it to profileResult.
 */
package app.viewmodel

suspend fun WishListViewModel.getUserProfileCoroutine(baseUrl: String, token: String) {
    profileResult.value = repository.safeApiCall { repository.getUserProfile(baseUrl, token) }
}
