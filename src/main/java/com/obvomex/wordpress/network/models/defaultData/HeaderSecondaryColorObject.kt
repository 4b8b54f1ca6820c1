/*
 * Same shape as the primary header object, but app_data defaults to a new AppDataHeader.
 */
package com.obvomex.wordpress.network.models.defaultData

data class HeaderSecondaryColorObject(
    val app_data: AppDataHeader? = AppDataHeader(),
    val portal_data: String? = ""
)
