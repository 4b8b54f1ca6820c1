/*
 * Publishes the login auth-cookie result from safeApiCall, then clears it.
 */
package app.viewmodel

suspend inline fun LoginViewModel.fetchLoginAuthCookies(userEmail: String, password: String) {
    userAuthCookies.value = repository.safeApiCall(call = {
        repository.getUserAuthCookies(userEmail, password)
    })
    // Once reset, observers that attach later see null, not this result.
    userAuthCookies.value = null
}
