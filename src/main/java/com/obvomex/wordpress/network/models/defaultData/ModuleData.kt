package com.obvomex.wordpress.network.models.defaultData

import java.io.Serializable

/**
 * Settings of one customer support module.
 */
data class ModuleData(
    val show_chat_on_all_screen: Int? = null,
    val android_app_id: String? = null,
    val android_api_key: String? = null
) : Serializable
