/*
 * Data class of four nullable icon strings, each empty by default.
 */
package com.obvomex.wordpress.network.models.defaultData

data class Icons(
    val light: String? = "",
    val regular: String? = "",
    val bold: String? = "",
    val flaticon: String? = ""
)
