/*
 * String callback that hands every value to the held checkout field's setUserInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldUserInputSetter(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(p1: String) {
        checkoutField.setUserInput(p1)
    }
}
