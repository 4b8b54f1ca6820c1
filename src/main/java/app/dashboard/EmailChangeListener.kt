/*
 * Replaces the email state's value with each string passed in.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class EmailChangeListener(
    private val email: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(string: String) {
        email.value = string
    }
}
