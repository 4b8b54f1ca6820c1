/*
 * Adapts a CustomCheckoutField into a string callback that passes every value it receives to
 * setUserInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutInputUpdater(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.setUserInput(data)
    }
}
