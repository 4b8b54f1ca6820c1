/*
 * Writes text received for a custom checkout field into that field's userInput, replacing whatever
 * was there.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

internal class CheckoutFieldInputUpdater(
    private val field: CustomCheckoutField
) : Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
