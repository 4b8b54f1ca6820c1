package com.obvomex.wordpress.network.models.rewards

/** Points already applied on the redeem screen. */
data class RewardPointsDetails(
    val appliedPoints: Int = 0
)
