package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.CustomCheckoutField

/** Writes user text input back into the backing custom checkout field model. */
internal class CustomFieldInputSetter(private val field: CustomCheckoutField) : (String) -> Unit {
    /**
     * Stores the raw input as typed, without trimming or validation.
     */
    override fun invoke(data: String) {
        field.userInput = data
    }
}
