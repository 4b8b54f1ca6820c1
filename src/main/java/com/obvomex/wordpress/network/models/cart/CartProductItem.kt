package com.obvomex.wordpress.network.models.cart

import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value

/** A cart line kept locally as JSON; quantity and prices are stored as strings. */
data class CartProductItem(
    var id: Int = 0,
    var name: String = "",
    var price: String = "",
    var oldPrice: String = "",
    var quantity: String = "",
    var imageUrl: String = "",
    var attributes: String = "",
    val selectedAttributes: ArrayList<Attribute> = ArrayList(),
    var variationId: String? = "",
    var points: Int = 0,
    var stockStatus: String? = null,
    var isInStock: Boolean = false,
    var isStockStatusVisible: Boolean = false,
    var value: Value? = null,
    var ratingCount: Int? = null,
    var averageRating: String? = null,
    var onSale: Boolean? = null,
    var originalProduct: Value? = null
)
