package app.common

/**
 * Told by the apps list when the admin session is no longer accepted, so the screen logs out.
 */
interface LogoutListener {
    /**
     * No default; every listener must say how it logs out.
     */
    fun onLoginError()
}
