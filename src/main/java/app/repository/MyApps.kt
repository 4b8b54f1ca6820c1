package app.repository

import com.obvomex.wordpress.network.models.adminLogout.Data

/**
 * The my-apps list reply: a status code and one page of the user's apps.
 */
data class MyApps(
    val code: Int? = null,
    val data: List<Data>? = null
)
