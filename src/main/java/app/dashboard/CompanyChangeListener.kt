/*
 * Writes each new company text into its MutableState, replacing the previous value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class CompanyChangeListener(
    private val company: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(string: String) {
        company.value = string
    }
}
