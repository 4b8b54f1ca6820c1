/*
 * Flips the shared flag only when the list held in state is non-null and has entries.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class ToggleIfListNotEmpty(
    private val selectedCountries: MutableState<ArrayList<String>?>,
    private val isClicked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The list is read from state on each call.
        if (!selectedCountries.value.isNullOrEmpty()) {
            isClicked.value = !isClicked.value
        }
    }
}
