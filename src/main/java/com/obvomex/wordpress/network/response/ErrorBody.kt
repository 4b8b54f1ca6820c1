package com.obvomex.wordpress.network.response

/**
 * The body of a failed call, in the WordPress REST error form: {"code", "message", "data": {"status"}}.
 */
data class ErrorBody(
    val code: String? = null,
    val message: String? = null,
    val data: ErrorData? = null
)
