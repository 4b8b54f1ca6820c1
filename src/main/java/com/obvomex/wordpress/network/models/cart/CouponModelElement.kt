package com.obvomex.wordpress.network.models.cart

/** A coupon as returned by the coupon lookup. */
data class CouponModelElement(
    val code: String? = null,
    val amount: String? = null,
    val free_shipping: Boolean? = null
)
