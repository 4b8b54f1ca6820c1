/*
 * Restores a form field to its starting state: the text goes back to the value captured at
 * construction, the visibility flag turns off, and the error text is cleared.
 */
package app.dashboard

internal class ResetFormAction(
    private val textState: androidx.compose.runtime.MutableState<String>,
    private val initialValue: String,
    private val visibilityState: androidx.compose.runtime.MutableState<Boolean>,
    private val errorState: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        textState.value = initialValue
        visibilityState.value = false
        errorState.value = ""
    }
}
