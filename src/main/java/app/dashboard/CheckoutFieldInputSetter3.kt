/*
 * Callback that stores each string it receives as the wrapped custom checkout field's user input.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter3(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(it: String) {
        checkoutField.userInput = it
    }
}
