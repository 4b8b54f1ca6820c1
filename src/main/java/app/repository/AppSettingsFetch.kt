/*
 * Fetches the app settings for a JWT by sending it with the shared headers to the API.
 */
package app.repository

import com.obvomex.wordpress.network.models.settings.SettingsData

suspend fun SplashRepository.getAppSettings(jwtToken: String): SettingsData? {
    val headers = buildHeaders()
    return api.getAppSettings(jwtToken, headers)
}
