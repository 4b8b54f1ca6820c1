/*
 * Behaves the same way: each received string becomes the checkout field's user input.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldSaveLambda(private val customField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        customField.setUserInput(data)
    }
}
