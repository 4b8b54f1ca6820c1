/*
 * Stores each string it receives as the user input of the given custom checkout field.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

class SetUserInputAction(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
