/*
 * Callback that overwrites the checkout field's userInput with each string it receives.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CheckoutFieldInputLambda2(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(stringValue: String) {
        field.userInput = stringValue
    }
}
