/*
 * Stores each received translation in the given MutableState, replacing the earlier value.
 */
package app.category.ui

import androidx.compose.runtime.MutableState

class TranslationSetter(private val translationState: MutableState<String>) : (String) -> Unit {
    override fun invoke(translation: String) {
        translationState.value = translation
    }
}
