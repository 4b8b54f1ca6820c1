/*
 * Fetches DefaultData from the URL fixed at construction, with headers built again by the owning
 * repository on every invocation.
 */
package app.repository

import com.obvomex.wordpress.network.models.defaultData.DefaultData

class ErrorDefaultDataCall(
    private val repository: DefaultErrorRepository,
    private val defaultUrl: String
) {

    suspend operator fun invoke(): DefaultData {
        return repository.api.V(defaultUrl,
            repository.buildHeaders()
        )
    }
}
