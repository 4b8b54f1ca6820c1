/*
 * Passes each string it is invoked with to the wrapped checkout field as its user input.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputLambda(private val customField: CustomCheckoutField) :
    (String) -> Unit {
    override fun invoke(data: String) {
        customField.setUserInput(data)
    }
}
