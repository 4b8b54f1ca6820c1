/*
 * Forwards each entered text value to the wrapped checkout field's setUserInput.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler2(private val field: CustomCheckoutField) : (String)->Unit {
	override fun invoke(value: String) = field.setUserInput(value)
}
