/*
 * Runs the login request through safeApiCall and stores its result in loginResult.
 */
package app.viewmodel

suspend inline fun LoginViewModel.performLogin(url: String, authMap: HashMap<String, String>) {
    loginResult.value = repository.safeApiCall(call = {
        repository.performUserLoginCoroutine(url, authMap)
    })
}
