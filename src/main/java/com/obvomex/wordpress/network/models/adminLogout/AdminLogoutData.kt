/*
 * Models the admin logout response: a code, status, nested Data payload and token list.
 */
package com.obvomex.wordpress.network.models.adminLogout

data class AdminLogoutData(val code: Int,
                           val data: Data,
                           val status: String,
                           val token: List<Any>)
