package com.obvomex.wordpress.network.models.rewards

/** The discount the redeemed points give. */
data class RewardDiscountModel(
    val effective_discount_value: Double = 0.0
)
