/*
 * Draws one tappable row for an item in the shared item list: a tick icon tinted by the item's
 * selection state, then the item's title. Clicking the row hands the item index and the selection
 * state read during this composition to ToggleItemAction, which flips the flag and rebuilds the
 * view. The title is first shown as is, and is then replaced with whatever
 * ItemTextTranslationUpdater receives from the translator.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvomex.wordpress.R
import app.translation.Translator as TextTranslator

/**
 * itemsState is a shared mutable reference, so the row reads and writes the same list that
 * ToggleItemAction later changes.
 */
internal class FilterItemRow(
    private val itemsState: kotlin.jvm.internal.Ref.ObjectRef<java.util.ArrayList<app.model.PageInfo>>,
    private val composeView: AMSFilterComposeView
) {
    @Composable
    operator fun invoke(
        filterItemHolder: LazyItemScope,
        defaultIndex: Int,
    ) {

        // The selection flag is read once here, so the tint, the text colour and the value the
        // click handler captures all agree within one composition.
        val isSelected = itemsState.element[defaultIndex].selected

        // iconFilter is a field on the shared view and is assigned before the Image below reads
        // it, so the tint always matches this row's state; selected rows use dividerColor and
        // others use iconTint.
        composeView.iconFilter = ColorFilter.tint(
            if (isSelected) composeView.dividerColor else composeView.iconTint,
            BlendMode.SrcIn
        )

        val modifier = Modifier
            .padding(start = 16.dp, top = 15.dp, end = 10.dp, bottom = 18.dp)
            .fillMaxWidth()
            .clickable(onClick = ToggleItemAction(itemsState, defaultIndex, isSelected, composeView))
        Row(modifier = modifier) {

            Image(
                painter = painterResource(id = R.drawable.ic_tick_black),
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = composeView.iconFilter
            )

            // remember computes the initial value only on the first composition, so a null title
            // starts as an empty string and later title changes reach the text only through the
            // translator callback.
            val titleState = remember { mutableStateOf(itemsState.element[defaultIndex].title ?: "") }
            val titleUpdater = remember(titleState) { ItemTextTranslationUpdater(titleState) }
            // This call runs on every recomposition, and each result it delivers overwrites
            // titleState.
            TextTranslator.translate(itemsState.element[defaultIndex].title ?: "", titleUpdater)
            Text(
                text = titleState.value,
                color = if (isSelected) composeView.buttonTextColor else composeView.chipTextColor,
                style = composeView.inputTextStyle,
                modifier = Modifier
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
