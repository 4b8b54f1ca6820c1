package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

// Stores input changes on a checkout field
class ShippingFieldInputHandler(private val customCheckoutField: CustomCheckoutField) : (String) -> Unit {
    /**
     * Writes each edit straight into the field, replacing any earlier input.
     */
    override fun invoke(data: String) {
        customCheckoutField.userInput = data
    }
}
