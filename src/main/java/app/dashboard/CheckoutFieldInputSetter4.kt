/*
 * Callback that stores each received string as the checkout field's userInput, replacing the
 * previous value.
 */
package app.dashboard

internal class CheckoutFieldInputSetter4(private val field: com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
