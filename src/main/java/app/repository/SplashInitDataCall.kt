/*
 * Fetches InitData from the URL fixed at construction through SplashRepository's api, with headers
 * the repository builds per invocation.
 */
package app.repository

import com.obvomex.wordpress.network.models.initData.InitData

class SplashInitDataCall(
    private val repository: SplashRepository,
    private val initUrl: String
) {

    suspend operator fun invoke(): InitData {
        val api = repository.api
        val buildHeaders = repository.buildHeaders()
        return api.s(initUrl,
            buildHeaders
        )
    }
}
