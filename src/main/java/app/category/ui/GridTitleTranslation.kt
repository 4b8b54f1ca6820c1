package app.category.ui

import androidx.compose.runtime.MutableState

/** Puts a tile title's translation into its state. */
class GridTitleTranslation(private val titleState: MutableState<String>) {
    /**
     * Writing the state recomposes whatever reads this title.
     */
    operator fun invoke(translation: String) {
        titleState.value = translation
    }
}
