/*
 * Each call flips both the fragment's radioDefaultSelection field and the shared flag, so whatever
 * relation the two had is kept.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import app.dashboard.ShippingDetailsFragment as CheckoutFragment

internal class ToggleEnabledAction(
    private val fragment: CheckoutFragment,
    private val isClicked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fragment.radioDefaultSelection = !fragment.radioDefaultSelection
        isClicked.value = !isClicked.value
    }
}
