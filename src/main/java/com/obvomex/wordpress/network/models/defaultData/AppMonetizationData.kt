package com.obvomex.wordpress.network.models.defaultData

/**
 * The ad list; a named ArrayList subclass so Gson reads a JSON array into AppMonetizationDataItem.
 */
class AppMonetizationData : ArrayList<AppMonetizationDataItem>()
