package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_blogs: its URL.
 */
data class ApiAmsWcGetBlogs(
    val apiUrl: String? = null
)
