/*
 * Holds the callback that writes a translated child count into the Compose state shown beside a
 * filter.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.runtime.MutableState

internal class CountTranslationUpdater(
    private val countState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(translation: String) {
        countState.value =translation
    }
}
