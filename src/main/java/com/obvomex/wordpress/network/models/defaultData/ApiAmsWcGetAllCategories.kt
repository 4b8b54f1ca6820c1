package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_all_categories: its URL.
 */
data class ApiAmsWcGetAllCategories(
    val apiUrl: String? = null
)
