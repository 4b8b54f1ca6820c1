package com.obvomex.wordpress.network.models.defaultData

/**
 * Latitude and longitude of a store.
 */
data class MapCoordinates(
    val latitude: Double? = null,
    val longitude: Double? = null
)
