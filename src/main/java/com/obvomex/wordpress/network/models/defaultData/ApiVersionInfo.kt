package com.obvomex.wordpress.network.models.defaultData

/**
 * URLs of the app API endpoints, one entry per endpoint.
 */
data class ApiVersionInfo(
    val api_ams_wc_change_password: ApiAmsWcChangePassword? = null,
    val api_ams_wc_delete_user: ApiAmsWcDeleteUser? = null,
    val api_ams_wc_get_all_blog_categories: ApiAmsWcGetAllBlogCategories? = null,
    val api_ams_wc_get_all_categories: ApiAmsWcGetAllCategories? = null,
    val api_ams_wc_get_all_settings: ApiAmsWcGetAllSettings? = null,
    val api_ams_wc_get_applicable_shipping_method: ApiAmsWcGetApplicableShippingMethod? = null,
    val api_ams_wc_get_async_dashboard: ApiAmsWcGetAsyncDashboard? = null,
    val api_ams_wc_get_blogs: ApiAmsWcGetBlogs? = null,
    val api_ams_wc_get_countries: ApiAmsWcGetCountries? = null,
    val api_ams_wc_get_coupon: ApiAmsWcGetCoupon? = null,
    val api_ams_wc_get_custom_posts: ApiAmsWcGetCustomPosts? = null,
    val api_ams_wc_get_order_details: ApiAmsWcGetOrderDetails? = null,
    val api_ams_wc_get_orders: ApiAmsWcGetOrders? = null,
    val api_ams_wc_get_pages: ApiAmsWcGetPages? = null,
    val api_ams_wc_get_pr_effective_discount: ApiAmsWcGetPrEffectiveDiscount? = null,
    val api_ams_wc_get_pr_settings: ApiAmsWcGetPrSettings? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiAmsWcGetProductAttributesAndTerms? = null,
    val api_ams_wc_get_product_details: ApiAmsWcGetProductDetails? = null,
    val api_ams_wc_get_product_reviews: ApiAmsWcGetProductReviews? = null,
    val api_ams_wc_get_product_reviews_star_ratings: ApiAmsWcGetProductReviewsStarRatings? = null,
    val api_ams_wc_get_products: ApiAmsWcGetProducts? = null,
    val api_ams_wc_get_search_products: ApiAmsWcGetSearchProducts? = null,
    val api_ams_wc_get_user_auth_cookies: ApiAmsWcGetUserAuthCookies? = null,
    val api_ams_wc_get_user_login: ApiAmsWcGetUserLogin? = null,
    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile? = null,
    val api_ams_wc_get_wishlist: ApiAmsWcGetWishlist? = null,
    val api_ams_wc_login: ApiAmsWcLogin? = null,
    val api_ams_wc_post_create_guest_order: ApiAmsWcPostCreateGuestOrder? = null,
    val api_ams_wc_post_create_order: ApiAmsWcPostCreateOrder? = null,
    val api_ams_wc_post_product_reviews: ApiAmsWcPostProductReviews? = null,
    val api_ams_wc_post_send_password_reset_link: ApiAmsWcPostSendPasswordResetLink? = null,
    val api_ams_wc_post_user_profile_change_password: ApiAmsWcPostUserProfileChangePassword? = null,
    val api_ams_wc_post_verify_cart_items: ApiAmsWcPostVerifyCartItems? = null,
    val api_ams_wc_post_wishlist_add: ApiAmsWcPostWishlistAdd? = null,
    val api_ams_wc_post_wishlist_remove: ApiAmsWcPostWishlistRemove? = null,
    val api_ams_wc_register: ApiAmsWcRegister? = null,
    val api_ams_wc_verify_user: ApiAmsWcVerifyUser? = null
)
