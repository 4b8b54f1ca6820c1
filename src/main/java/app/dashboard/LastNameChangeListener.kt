/*
 * Writes each new last-name string into its MutableState, replacing the old value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class LastNameChangeListener(
    private val lastName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(string: String) {
        lastName.value = string
    }
}
