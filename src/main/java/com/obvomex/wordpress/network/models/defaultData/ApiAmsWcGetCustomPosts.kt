package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_custom_posts: its URL.
 */
data class ApiAmsWcGetCustomPosts(
    val apiUrl: String? = null
)
