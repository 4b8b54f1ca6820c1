package com.obvomex.wordpress.network.models.shipping

/** A coupon line sent with the shipping and order requests. */
data class Coupons(
    var code: String? = null,
    var amount: String? = null
)
