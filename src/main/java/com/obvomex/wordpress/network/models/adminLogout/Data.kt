package com.obvomex.wordpress.network.models.adminLogout

/**
 * Holds the check entries of the logout response; also read as one app of the apps list.
 */
data class Data(val check: List<String>,
                val id: Int? = null,
                val app_name: String? = null,
                val client_id: String? = null,
                val client_secret: String? = null,
                val image: String? = null,
                val website_technology: Int? = null)
