/*
 * Copies each received string into the given checkout field's userInput, overwriting earlier
 * input.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler3(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
