/*
 * Stores each new first-name string into its MutableState, replacing the previous text.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class FirstNameChangeListener(
    private val firstName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(string: String) {
        firstName.value = string
    }
}
