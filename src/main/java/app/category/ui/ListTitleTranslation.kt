/*
 * Stores each received translation in titleState, replacing the shown title text.
 */
package app.category.ui

import androidx.compose.runtime.MutableState

class ListTitleTranslation(private val titleState: MutableState<String>)
{
    operator fun invoke(translation: String)
    {
        titleState.value = translation
    }
}
