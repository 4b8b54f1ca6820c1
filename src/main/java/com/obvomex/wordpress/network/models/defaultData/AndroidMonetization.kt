package com.obvomex.wordpress.network.models.defaultData

/**
 * Per-screen Android ad toggles (1 on) and their ad units.
 */
data class AndroidMonetization(
    val page_lists_toggle: Int? = null,
    val blog_lists_page_toggle: Int? = null,
    val page_or_blog_detail_page_toggle: Int? = null,
    val product_categories_page_toggle: Int? = null,
    val product_detail_page_toggle: Int? = null,
    val cart_page_toggle: Int? = null,
    val page_lists_ads: List<AdUnit>? = null,
    val blog_lists_page_ads: List<AdUnit>? = null,
    val page_or_blog_detail_page_ads: List<AdUnit>? = null,
    val product_categories_page_ads: List<AdUnit>? = null,
    val product_detail_page_ads: List<AdUnit>? = null,
    val cart_page_ads: List<AdUnit>? = null
)
