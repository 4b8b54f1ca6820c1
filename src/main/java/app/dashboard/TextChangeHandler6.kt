package app.dashboard

import androidx.compose.runtime.MutableState

/**
 * Commits the entered text to the field state.
 */
internal class TextChangeHandler6(
    private val emailAddress: MutableState<String>
) : Function1<String, Unit> {
    /**
     * Stores the text exactly as typed, with no trimming or validation, so an empty string clears
     * the field state.
     */
    override fun invoke(string: String) {
        emailAddress.value = string
    }
}
