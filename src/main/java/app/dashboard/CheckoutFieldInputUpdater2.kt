/*
 * Stores each new text value into the checkout field's userInput, replacing whatever it held.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputUpdater2(
    private val field: CustomCheckoutField,
) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
