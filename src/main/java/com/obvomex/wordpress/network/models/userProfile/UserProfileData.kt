package com.obvomex.wordpress.network.models.userProfile

/**
 * Profile of the logged-in customer with addresses, wishlist and reward points.
 */
data class UserProfileData(
    val id: Int = 0,
    val first_name: String? = null,
    val last_name: String? = null,
    val name: String? = null,
    val email: String? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val ams_wishlist: ArrayList<String>? = null,
    val ams_rewards_points_balance: Int = 0
)
