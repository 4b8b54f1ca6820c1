package app.viewmodel

suspend fun WishListViewModel.getUserProfileCoroutine(baseUrl: String, token: String) {
    // Assigning value needs the main thread, so call this from a main-dispatcher coroutine.
    userProfileResult.value = repository.getProfileData(baseUrl, token)
}
