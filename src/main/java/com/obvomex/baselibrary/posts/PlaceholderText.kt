/*
 * Shows the placeholder text of an input field only while the field's text is empty. Otherwise it
 * renders an empty string rather than nothing, so the Text stays in the layout. Both states are
 * read during composition, so a change in either one redraws it.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PlaceholderText(
    private val textFieldValueState: MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val composeView: AMSFilterComposeView,
    private val placeholderState: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        Text(
            text = if (textFieldValueState.value.text.isEmpty()) placeholderState.value else "",
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            style = composeView.placeholderTextStyle
        )
    }
}
