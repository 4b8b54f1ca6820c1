package com.obvomex.wordpress.network.models.userProfile

/**
 * Profile of the logged-in customer with addresses, wishlist and reward points.
 */
data class UserProfileData(
    val id: Int = 0,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val ams_wishlist: ArrayList<String>? = null,
    val ams_rewards_points_balance: Int = 0
)
