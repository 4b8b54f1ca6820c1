/*
 * Holds the callback that writes a translated item title into the Compose state of a filter item
 * row.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.runtime.MutableState

internal class ItemTextTranslationUpdater(
    private val itemTextState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(translation: String) {
        itemTextState.value =translation
    }
}
