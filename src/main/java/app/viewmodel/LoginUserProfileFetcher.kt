/*
 * Publishes the fetched user profile to launchHome, then immediately resets it to null.
 */
package app.viewmodel

suspend inline fun LoginViewModel.fetchLoginUserProfile(userId: String, userToken: String) {
    launchHome.value = repository.safeApiCall(call = {
        repository.userProfileCoroutine(userId, userToken)
    })
    launchHome.value = null
}
