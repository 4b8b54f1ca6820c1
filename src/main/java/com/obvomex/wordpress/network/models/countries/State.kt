package com.obvomex.wordpress.network.models.countries

/**
 * A state of a country.
 */
data class State(
    val code: String = "",
    val name: String = ""
)
