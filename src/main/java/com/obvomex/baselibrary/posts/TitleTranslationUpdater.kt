/*
 * Holds the callback that writes a translated filter title into the Compose state of a filter
 * entry.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.runtime.MutableState

internal class TitleTranslationUpdater(
    private val titleState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(translation: String) {
        titleState.value =translation
    }
}
