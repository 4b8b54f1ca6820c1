/*
 * Draws one entry in the filter list: a highlighted box with the filter title and, on the right,
 * the number of its selected children. While it draws, the entry also brings the view's selection
 * into line: an entry whose index equals selectedIndex is marked selected, and a selected entry
 * moves selectedIndex to itself. It also stores the selected-child count on the item. Tapping the
 * box runs SelectFilterAction, which moves the selection to this index and rebuilds the view. The
 * title and the count both start from their raw values and are replaced by translator results
 * through their updater objects.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.translation.Translator as TextTranslator

internal class FilterItemsContent(
    private val composeView: AMSFilterComposeView
) {
    @Composable
    operator fun invoke(
        filterItemHolder: LazyItemScope,
        defaultIndex: Int,
    ) {
        // Negative indices draw nothing and leave all state untouched.
        if (defaultIndex >= 0) {
            // Together with the next check, this makes selectedIndex end at the last selected
            // entry drawn; for example, if selectedIndex is 0 and item 2 is already selected,
            // drawing item 2 changes selectedIndex to 2.
            if (composeView.selectedIndex == defaultIndex) {
                composeView.filterItems[defaultIndex].selected = true
            }
            val isSelected =
                composeView.filterItems[defaultIndex].selected
            if (isSelected) {
                composeView.selectedIndex = defaultIndex
            }

            // Number of selected children, left empty when none is selected
            var childCount = ""
            // Only entries with at least one child get a count; for others childCount stays empty,
            // so the count text is blank.
            if (!composeView.filterItems[defaultIndex].children.isNullOrEmpty()) {
                val children = composeView.filterItems[defaultIndex].children
                // Counts selected children; for example, with three children of which two are
                // selected, childCount becomes "2".
                val selectedChildren = children!!.
                filter {
                    it.selected
                }
                if (selectedChildren.isNotEmpty()) childCount = selectedChildren.size.toString()

                // count is written only when at least one child is selected, so with zero selected
                // the stored count keeps its earlier value.
                if (childCount.isNotEmpty()) composeView.filterItems[defaultIndex].count = childCount.toInt()
            }

            // A selected entry is filled with primaryTextColor and others with backgroundColor.
            val modifier = Modifier
                .background(
                    if (isSelected) composeView.primaryTextColor else composeView.backgroundColor
                )
                .clickable(onClick = SelectFilterAction(composeView,  defaultIndex))
            Box(modifier = modifier) {
                val filterItemsModifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 18.dp)
                // SpaceBetween together with the title's weight keeps the count pinned to the
                // right edge, while a long title is cut to two lines.
                Row(modifier = filterItemsModifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    content = {

                        val titleState = remember {
                            // This value is taken only on the first composition, so after that the
                            // title changes only through the translator callback.
                            mutableStateOf(composeView.filterItems[defaultIndex].title.toString())
                        }
                        val titleUpdater = remember(titleState) { TitleTranslationUpdater(titleState) }
                        TextTranslator.translate(composeView.filterItems[defaultIndex].title.toString(), titleUpdater)
                        Text(
                            text = titleState.value,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = if (isSelected) composeView.chipTextStyle else composeView.inputTextStyle,
                        )

                        val countState = remember { mutableStateOf(childCount) }
                        val countUpdater = remember(countState) { CountTranslationUpdater(countState) }
                        TextTranslator.translate(childCount, countUpdater)
                        Text(
                            text = countState.value,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterVertically)
                                .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            style = composeView.titleTextStyle
                        )
                    },
                )
            }
        }
    }
}
