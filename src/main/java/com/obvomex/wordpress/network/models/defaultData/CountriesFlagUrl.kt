package com.obvomex.wordpress.network.models.defaultData

/**
 * Base URL of the country flag images.
 */
data class CountriesFlagUrl(
    val flag_url: String? = null
)
