/*
 * Fetches DashboardData from the URL fixed at construction, using the owning repository's api and
 * the headers it builds at invocation time.
 */
package app.repository

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData

class ErrorAsyncDashboardCall(
    private val repository: DefaultErrorRepository,
    private val dashboardUrl: String
) {

    suspend operator fun invoke(): DashboardData {
        return repository.api.O(dashboardUrl,
            repository.buildHeaders()
        )
    }
}
