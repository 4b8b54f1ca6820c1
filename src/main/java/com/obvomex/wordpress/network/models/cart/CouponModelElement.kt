package com.obvomex.wordpress.network.models.cart

/**
 * A coupon as returned by the coupon lookup. Once applied, amount is what it takes off the cart
 * (a percent coupon's share of the cart total), the sum the cart's coupon rows add up.
 */
data class CouponModelElement(
    val code: String? = null,
    val amount: String? = null,
    val free_shipping: Boolean? = null,
    val discount_type: String? = null,
    val minimum_amount: String? = null
)
