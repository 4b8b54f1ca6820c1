/*
 * Registers a user and publishes the wrapped Result to login, which checkout login also writes.
 */
package app.viewmodel

import app.repository.registerUserContinuation

internal suspend fun AdditionalFieldViewModel.registerUserCoroutine(
    username: String,
    params: HashMap<String, Any?>
) {

    val result = repository.safeApiCall { repository.registerUserContinuation(username, params) }
    login.value = result
}
