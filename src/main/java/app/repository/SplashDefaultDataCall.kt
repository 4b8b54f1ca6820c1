/*
 * Fetches DefaultData from the URL fixed at construction, using SplashRepository's api and headers
 * that repository builds on every invocation.
 */
package app.repository

import com.obvomex.wordpress.network.models.defaultData.DefaultData

class SplashDefaultDataCall(
    private val repository: SplashRepository,
    private val defaultUrl: String
) {

    suspend operator fun invoke(): DefaultData {
        val api = repository.api
        val buildHeaders = repository.buildHeaders()
        return api.V( defaultUrl,
            buildHeaders
        )
    }
}
