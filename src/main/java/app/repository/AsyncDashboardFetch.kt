/*
 * Fetches the async dashboard data for a JWT token, sending it with the shared headers.
 */
package app.repository

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData

suspend fun SplashRepository.getAsyncDashboard(jwtToken: String): DashboardData? {
    val headers = buildHeaders()
    return api.getAsyncDashboard(jwtToken, headers)
}
