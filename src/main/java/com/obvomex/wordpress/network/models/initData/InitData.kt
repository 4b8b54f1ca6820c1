package com.obvomex.wordpress.network.models.initData

/**
 * Init response; init_updated_at tells whether cached default data is stale.
 */
data class InitData(
    val init_updated_at: String? = null
)
