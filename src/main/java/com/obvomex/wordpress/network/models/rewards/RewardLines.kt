package com.obvomex.wordpress.network.models.rewards

/** A key/value meta_data entry of the order body. */
data class RewardLines(
    val key: String? = null,
    val value: String? = null
)
