package com.obvomex.wordpress.network.models.countries

/**
 * The country list; a named ArrayList subclass so Gson reads a JSON array into CountryDataItem.
 */
class CountryData : ArrayList<CountryDataItem>()
