/*
 * Copies every incoming string straight into the custom checkout field's userInput, replacing the
 * earlier value.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CheckoutFieldValueUpdater(
    private val field: CustomCheckoutField
) : Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
