package com.obvomex.wordpress.network.models.defaultData

/**
 * App settings grouped by area.
 */
data class AppSettings(
    val product_settings: ProductSettings? = null,
    val post_settings: PostSettings? = null,
    val general_settings: GeneralSettings? = null,
    val menu: Menu? = null,
    val android_permissions: AndroidPermissions? = null,
    val cms_settings: CmsSettings? = null,
    val customer_information: CustomerInformation? = null,
    val app_bottom_menu: AppBottomMenu? = null,
    val checkout_settings: CheckoutSettings? = null
)
