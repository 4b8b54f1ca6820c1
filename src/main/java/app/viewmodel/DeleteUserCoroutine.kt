/*
 * Requests deletion of the user account and publishes the wrapped Result to userProfileState.
 */
package app.viewmodel

import app.repository.deleteUserContinuation

internal suspend fun ProfileViewModel.deleteUserCoroutine(
    userId: String,
    password: String,
    email: String
) {

    val result =
        repository.safeApiCall { repository.deleteUserContinuation(userId,email,password) }
    userProfileState.value = result
}
