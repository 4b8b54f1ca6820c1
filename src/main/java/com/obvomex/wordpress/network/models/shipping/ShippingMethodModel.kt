package com.obvomex.wordpress.network.models.shipping

import com.obvomex.wordpress.network.models.order.ProductItems
import com.obvomex.wordpress.network.models.userProfile.Shipping

/** Request body for the applicable shipping methods of an address and cart. */
data class ShippingMethodModel(
    val coupons: List<Coupons>? = null,
    val shipping: Shipping? = null,
    val lineItems: List<ProductItems>? = null
)
