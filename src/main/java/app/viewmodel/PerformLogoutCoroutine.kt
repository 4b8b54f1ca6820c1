/*
 * Logs out through the repository and posts the outcome to logoutResult.
 */
package app.viewmodel

suspend fun LogoutViewModel.performLogoutCoroutine() {
    logoutResult.value = repository.performLogout()
}
