/*
 * Stores each received text in the wrapped checkout field's userInput, overwriting any earlier
 * value.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(inputText: String) {
        field.userInput = inputText
    }
}
