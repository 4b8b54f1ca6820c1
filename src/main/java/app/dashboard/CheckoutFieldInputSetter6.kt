/*
 * Adapts a CustomCheckoutField to a String callback; each call forwards the string to
 * setUserInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter6(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(p1: String) {
        checkoutField.setUserInput(p1)
    }
}
