/*
 * Fetches SettingsData from the URL fixed at construction through the owning repository's api,
 * sending headers that repository builds on each invocation.
 */
package app.repository

import com.obvomex.wordpress.network.models.settings.SettingsData

class ErrorAppSettingsCall(
    private val repository: DefaultErrorRepository,
    private val appSettingsUrl: String
) {

    suspend operator fun invoke(): SettingsData {
        return repository.api.P(appSettingsUrl,
            repository.buildHeaders()
        )
    }
}
