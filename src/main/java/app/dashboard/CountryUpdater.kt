/*
 * Copies each edited country value into the state that CheckoutSubmitAction matches against
 * country names.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class CountryUpdater(private val country: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        country.value = p1
    }
}
