package com.obvomex.wordpress.network.models.defaultData

/**
 * Whether the customer information screen is enabled.
 */
data class CustomerInformation(
    val enable_customer_information_bool: Int? = null
)
