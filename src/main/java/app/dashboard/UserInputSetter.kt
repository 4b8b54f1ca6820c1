/*
 * Stores text passed to it as a checkout field's user input, overwriting any earlier value.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class UserInputSetter(private val field: CustomCheckoutField) :
        Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
