package com.obvomex.wordpress.network.models.wishlist

/** Request body for adding a product to, or removing it from, the wishlist. */
data class AddWishList(
    val id: String? = null
)
