package com.obvomex.wordpress.network.models.customApi.webview

/**
 * Response of the web view custom API: the item, of which the web page reads its link.
 */
data class CustomApiWebview(val link: String? = null)
