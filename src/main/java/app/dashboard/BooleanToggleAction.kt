/*
 * Negates both the fragment's radioDefaultSelection and the checked state on each call, so they
 * stay equal only if they started equal.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class BooleanToggleAction(
    private val fragment: BillingDetailsFragment,
    private val checked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fragment.radioDefaultSelection = !fragment.radioDefaultSelection
        checked.value = !checked.value
    }
}
