/*
 * Callback that writes each received string into a Compose mutable state.
 */
package app.dashboard

internal class SetStateValueAction(private val state: androidx.compose.runtime.MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
