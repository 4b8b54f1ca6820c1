/*
 * Callback that writes each received translation string into the shared state, replacing the
 * previous value.
 */
package app.category.ui

import androidx.compose.runtime.MutableState

class TranslationStateSetter(private val translationState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        translationState.value = translation
    }
}
