package com.obvomex.wordpress.network.models.cart

/** Holds the properties of an applied coupon. */
class CouponsAppliedProduct {

    /** Code and saved amount of one applied coupon. */
    data class CouponProperties(
        val code: String? = null,
        val amount: String = ""
    )
}
