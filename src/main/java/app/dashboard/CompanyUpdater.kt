/*
 * Copies each edited company value into the state that CheckoutSubmitAction later trims and saves.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class CompanyUpdater(private val company: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        company.value = p1
    }
}
