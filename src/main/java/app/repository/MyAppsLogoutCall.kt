/*
 * Sends a request that carries only headers, built by MyAppsRepository's companion function, and
 * returns its EmptyClass result.
 */
package app.repository

import com.obvomex.wordpress.network.models.adminLogout.EmptyClass

class MyAppsLogoutCall(
    private val repository: MyAppsRepository
) {

    suspend operator fun invoke(): EmptyClass {
        val api = repository.api
        val buildHeaders = MyAppsRepository.buildHeaders(repository)
        return api.L(
            buildHeaders
        )
    }
}
