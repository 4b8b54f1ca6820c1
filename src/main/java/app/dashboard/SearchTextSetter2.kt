/*
 * Replaces the held text state with each string it receives, which recomposes whatever reads it.
 */
package app.dashboard

internal class SearchTextSetter2(
    private val text: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
