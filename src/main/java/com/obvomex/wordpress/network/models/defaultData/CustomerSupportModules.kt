package com.obvomex.wordpress.network.models.defaultData

/**
 * Customer support (chat) add-on: status, modules and chat link settings.
 */
data class CustomerSupportModules(
    val status: Int? = null,
    val data: List<DataCustomerSupportModules>? = null,
    val chatSetting: ChatSetting? = null
)
