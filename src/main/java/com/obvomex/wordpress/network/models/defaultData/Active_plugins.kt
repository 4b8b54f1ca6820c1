package com.obvomex.wordpress.network.models.defaultData

/**
 * An active plugin of the site, identified by its plugin path.
 */
data class Active_plugins(
    val plugin: String? = null
)
