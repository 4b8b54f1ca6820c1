package com.obvomex.wordpress.network.models.defaultData

/**
 * Default data of the app: theme, endpoint URLs, store and AWS asset settings.
 */
data class DefaultData(
    val theme: Theme? = null,
    var api_version_info: ApiVersionInfo? = null,
    val currency_symbol: String? = null,
    val currency: String? = null,
    val service: Int? = null,
    val aws_url: String? = null,
    val aws_directory: AwsDirectory? = null,
    val user_id: Int? = null,
    val app_id: Int? = null,
    val store_authorization: Int? = null,
    val account_settings: List<Account_settings> = emptyList(),
    val active_plugins: List<Active_plugins> = emptyList(),
    val multisite_connected_stores: List<MultisiteConnectedStores>? = null,
    val language: String? = null,
    val date_format: String? = null,
    var api_v2_status: Int? = null,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    val ams_users_can_register: Boolean = false,
    val site_url: String? = null,
    val post_types: List<Post_types>? = null
)
