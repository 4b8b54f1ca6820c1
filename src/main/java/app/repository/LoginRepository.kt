package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Repository of the login screen: login, registration, user check, auth cookies and the profile.
 */
class LoginRepository(val apiService: ApiInterface) : BaseRepository() {
    /**
     * Each call builds a one-shot call object and runs it at once.
     */
    suspend fun performUserLoginCoroutine(url: String, body: Map<String, String?>) =
        UserLoginCoroutine(this, url, body)()

    suspend fun getUserAuthCookies(url: String, token: String) =
        UserAuthCookiesCall(this, url, token)()

    /**
     * The token reaches the server only through the call object's headers.
     */
    suspend fun userProfileCoroutine(url: String, token: String) =
        UserProfileCall(this, url, token)()
}
