/*
 * Callback that stores each new text entered for a custom checkout field into that field's
 * userInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter5(private val field: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(newInput: String) {
        field.userInput = newInput
    }
}
