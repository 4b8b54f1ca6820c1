package com.obvomex.wordpress.network.models.rewards

/** A cart line sent with the rewards discount request. */
data class LineItemsRewards(
    var product_id: String? = null,
    var quantity: Int? = null
)
