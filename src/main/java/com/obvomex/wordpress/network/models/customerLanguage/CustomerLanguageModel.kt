package com.obvomex.wordpress.network.models.customerLanguage

/**
 * A language the customer can pick: display name, code and system code.
 */
data class CustomerLanguageModel(
    val name: String = "",
    val code: String = "",
    val systemCode: String = ""
)
