package app.viewmodel

/**
 * Must run on the main thread, because it assigns LiveData.value directly.
 */
suspend inline fun ProductDetailsViewModel.fetchProductUserProfile(userId: String, userToken: String) {
    userProfile.value = repository.safeApiCall(call = {
        repository.userProfileFetchCoroutine(userId, userToken)
    })
}
