package com.obvomex.wordpress.network.response

/**
 * The data part of an error body; status is the HTTP status the server meant (409: already there).
 */
data class ErrorData(val status: Int? = null)
