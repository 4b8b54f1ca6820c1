/*
 * Each string passed in overwrites the checkout field's userInput, so only the latest value is
 * kept.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CheckoutFieldUpdater(
    private val field: CustomCheckoutField
) : Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
