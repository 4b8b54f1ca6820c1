/*
 * Click action that flips a shared boolean flag, but only when the list it was built with holds
 * entries.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class ClearIfEmptyToggle(
    private val selectedCountries2: ArrayList<String>?,
    private val isClicked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // A null or empty list leaves the flag as it was.
        if (!selectedCountries2.isNullOrEmpty()) {
            isClicked.value = !isClicked.value
        }
    }
}
