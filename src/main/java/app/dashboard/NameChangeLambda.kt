package app.dashboard

import androidx.compose.runtime.MutableState

/** Puts the (translated) text it is handed into the state it was made with. */
internal class NameChangeLambda(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        // Writing the state value makes its readers recompose with the new text.
        state.value = text
    }
}
