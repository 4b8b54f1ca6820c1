/*
 * Sends a password change for the given user through the repository and publishes the wrapped
 * Result to changePassword.
 */
package app.viewmodel

import app.repository.changePasswordContinuation

internal suspend fun ProfileViewModel.changePasswordCoroutine(
    userId: String,
    newPassword: String,
    body: HashMap<String, String>
) {
    val result = repository.safeApiCall {
        repository.changePasswordContinuation(
            userId,
            newPassword,
            body
        )
    }
    changePassword.value = result
}
