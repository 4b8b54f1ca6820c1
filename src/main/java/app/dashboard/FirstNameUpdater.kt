/*
 * Copies each edited first name into the state that CheckoutSubmitAction validates and trims.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class FirstNameUpdater(private val firstName: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        firstName.value = p1
    }
}
