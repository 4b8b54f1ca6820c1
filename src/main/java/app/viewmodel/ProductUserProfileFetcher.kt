/*
 * Loads the user profile with the imported getUserProfile repository extension and stores it in
 * userProfile.
 */
package app.viewmodel

import app.repository.getUserProfile

suspend inline fun ProductDetailsViewModel.fetchProductUserProfile(userId: String, userToken: String) {
    userProfile.value = repository.safeApiCall(call = {
        repository.getUserProfile(userId, userToken)
    })
}
