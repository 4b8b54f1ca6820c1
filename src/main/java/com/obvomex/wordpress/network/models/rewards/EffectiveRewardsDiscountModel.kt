package com.obvomex.wordpress.network.models.rewards

/** Request body asking what discount the entered points give for the cart lines. */
data class EffectiveRewardsDiscountModel(
    val user_id: String? = null,
    val points: String? = null,
    val line_items: List<LineItemsRewards>? = null
)
