/*
 * Models a response that carries only a numeric code.
 */
package com.obvomex.wordpress.network.models.adminLogout

data class EmptyClass(val code: Int)
