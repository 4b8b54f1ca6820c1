package com.obvomex.wordpress.network.models.adminLogout

/**
 * Holds the check entries of the logout response.
 */
data class Data(val check: List<String>)
