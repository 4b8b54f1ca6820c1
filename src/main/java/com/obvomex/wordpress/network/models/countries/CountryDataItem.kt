package com.obvomex.wordpress.network.models.countries

/**
 * A country with its code, name and states.
 */
data class CountryDataItem(
    val code: String = "",
    val name: String = "",
    val states: ArrayList<State> = arrayListOf()
)
