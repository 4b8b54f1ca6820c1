/*
 * Callback that stores a received translation in Compose state, so anything reading that state
 * recomposes with it.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class TranslationStateSetter(private val translationState: MutableState<String>) : (String) -> Unit {
    override fun invoke(translation : String) {
        translationState.value = translation
    }
}
