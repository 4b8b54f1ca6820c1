/*
 * Copies each edited last name into the state that CheckoutSubmitAction validates and trims.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class LastNameUpdater(private val lastName: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        lastName.value = p1
    }
}
