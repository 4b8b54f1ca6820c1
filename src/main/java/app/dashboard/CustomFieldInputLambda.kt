/*
 * Callback that replaces the given checkout field's userInput with every string it receives.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CustomFieldInputLambda(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(p1: String) {
        field.userInput = p1
    }
}
