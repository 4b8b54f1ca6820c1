/*
 * Replaces the held query state with each string it receives.
 */
package app.dashboard

internal class QueryTextSetter2(
    private val query: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        query.value = it
    }
}
