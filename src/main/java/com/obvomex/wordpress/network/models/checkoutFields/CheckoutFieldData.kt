package com.obvomex.wordpress.network.models.checkoutFields

/** The checkout field configuration, per section. */
data class CheckoutFieldData(
    val checkout_billing_fields: List<CustomCheckoutField>? = null,
    val checkout_shipping_fields: List<CustomCheckoutField>? = null,
    val checkout_additional_fields: List<CustomCheckoutField>? = null
)
