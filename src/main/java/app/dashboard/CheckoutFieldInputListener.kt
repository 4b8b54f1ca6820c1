/*
 * Copies each string it is called with into the wrapped checkout field's userInput, replacing the
 * previous value.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CheckoutFieldInputListener(val checkoutField: CustomCheckoutField) :
    (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
