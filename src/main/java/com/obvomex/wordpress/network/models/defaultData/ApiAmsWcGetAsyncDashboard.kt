package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_async_dashboard: its URL.
 */
data class ApiAmsWcGetAsyncDashboard(
    val apiUrl: String = ""
)
