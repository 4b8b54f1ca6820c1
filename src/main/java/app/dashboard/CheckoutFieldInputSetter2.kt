/*
 * Callback that stores each string it receives as the checkout field's userInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter2(private val field: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(data: String) {
       field.userInput = data
    }
}
