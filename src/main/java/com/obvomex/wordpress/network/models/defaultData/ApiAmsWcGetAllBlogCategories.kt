package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_all_blog_categories: its URL.
 */
data class ApiAmsWcGetAllBlogCategories(
    val apiUrl: String? = null
)
