package com.obvomex.wordpress.network.models.defaultData

/**
 * Add-on features of the subscription.
 */
data class SubscriptionAddOns(
    val customer_support_modules: CustomerSupportModules? = null,
    val language_support_feature: LanguageSupportFeature? = null,
    val multisite_support_feature: MultisiteSupportFeature? = null,
    val consent_form_feature: ConsentFormFeature? = null,
    val white_label_feature: WhiteLabelFeature? = null
)
