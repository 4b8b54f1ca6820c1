package app.category.ui

import s0.h1_2

/**
 * Stores each translation it receives in the given state.
 */
class TranslationStateSetter(private val translationState: h1_2<String>) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        translationState.setValue(translation)
    }
}
