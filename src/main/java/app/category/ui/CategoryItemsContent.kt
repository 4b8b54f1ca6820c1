/*
 * Draws one row of a category list in Compose, taking colors, shapes, text style, image drawing
 * and click handling from the AMSCategoryComposeView passed in. CategoryListContent builds one
 * instance per list and calls it for each index, and the isExpanded and showHeader flags pick one
 * of three row layouts. Each layout first shows the raw title, then swaps in Translator's result
 * through remembered state. Taps on the row, image or text go to view.onItemClick, while the
 * arrow, drawn only for categories with children, goes to the view's pageListener.
 */
package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pages.PageItem
import app.translation.Translator
import app.ui.itemDecoration
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import com.obvomex.wordpress.R

class CategoryItemsContent(private val categories: List<PageItem>, private val isExpanded: Boolean, private val view: AMSCategoryComposeView, private val showHeader: Boolean) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie within categories or this throws; CategoryListContent only passes 0
        // until categories.size.
        val category = categories[index]
        if (isExpanded) {
            // The first item gets extra space above it
            val topPadding = if (index == 0) 20.dp else 10.dp
            // Padding runs start, top, end, bottom, so index 0 gets 20dp above it and index 3 gets
            // 10dp, with 16dp at the end for both.
            Box(Modifier.fillMaxWidth().itemDecoration().background(Color.White).padding(0.dp, topPadding, 16.dp, 0.dp)) {
                if (showHeader) {
                    // With a header the whole row is clickable, so a tap anywhere on it calls
                    // onItemClick, and the text sits before the image.
                    Row(
                        Modifier.fillMaxWidth().background(view.itemBackground, RoundedCornerShape(10.dp)).padding(16.dp, 10.dp, 10.dp, 10.dp)
                            .clickable { view.onItemClick(category) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val defaultPadding = PaddingValues(0.dp, 30.dp, 10.dp, 30.dp)
                        // Compact mode drops the 30dp vertical padding and keeps only the 10dp gap
                        // before the image.
                        val textPadding = if (view.isCompact) PaddingValues(0.dp, 0.dp, 10.dp, 0.dp) else defaultPadding
                        // The state starts as the untranslated title, or an empty string when the
                        // title is null, so text shows before any translation arrives.
                        // Translator.translate sits outside any effect, so it is called again on
                        // every recomposition of this row.
                        val translationState = remember { mutableStateOf(category.title ?: "") }
                        // Replaces the shown title once its translation arrives
                        Translator.translate(category.title ?: "") { translationState.value = it }
                        Text(
                            translationState.value,
                            Modifier.padding(textPadding).weight(1f).align(Alignment.CenterVertically),
                            color = view.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = view.textStyle
                        )
                        // weight(1f) on the text lets it take all width left after this fixed 70dp
                        // image.
                        view.showItemImage(
                            category,
                            Modifier.width(70.dp).wrapContentHeight().background(view.imageBackgroundColor, view.imageShape)
                                .aspectRatio(view.imageAspectRatio).clickable { view.onItemClick(category) }.clip(view.imageShape)
                                .align(Alignment.CenterVertically)
                        )
                    }
                } else {
                    // This row has no row-level click; only the image, the text and the arrow
                    // react to taps.
                    Row(
                        Modifier.fillMaxWidth().background(view.itemBackground, RoundedCornerShape(10.dp)).padding(10.dp, 10.dp, 16.dp, 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        view.showItemImage(
                            category,
                            Modifier.width(70.dp).wrapContentHeight().background(view.imageBackgroundColor, view.imageShape)
                                .aspectRatio(view.imageAspectRatio).clickable { view.onItemClick(category) }.clip(view.imageShape)
                                .align(Alignment.CenterVertically)
                        )
                        // Compact mode swaps to zero vertical padding and adds a 16dp start gap so
                        // the text does not touch the image placed before it.
                        var textPadding = PaddingValues(0.dp, 30.dp, 20.dp, 30.dp)
                        if (view.isCompact) {
                            textPadding = PaddingValues(16.dp, 0.dp, 20.dp, 0.dp)
                        }
                        val translationState = remember { mutableStateOf(category.title ?: "") }
                        Translator.translate(category.title ?: "") { translationState.value = it }
                        Text(
                            translationState.value,
                            Modifier.align(Alignment.CenterVertically).padding(textPadding).clickable { view.onItemClick(category) }.weight(1f),
                            color = view.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = view.textStyle
                        )
                        // A null or empty children list draws no arrow, so the row is image and
                        // text only.
                        if (!category.children.isNullOrEmpty()) {
                            Box(Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).align(Alignment.CenterVertically)) {
                                Image(
                                    painterResource(R.drawable.ic_arrow_next),
                                    "",
                                    Modifier.size(14.dp).align(Alignment.CenterEnd).clickable { view.pageListener?.onArrowClicked(category) },
                                    colorFilter = ColorFilter.tint(view.textColor.copy(alpha = 0.5f))
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // The collapsed layout skips itemDecoration, gives every item the same 20dp top gap
            // and paints the row white instead of view.itemBackground.
            Box(Modifier.fillMaxWidth().background(Color.White).padding(0.dp, 20.dp, 16.dp, 0.dp)) {
                Row(
                    Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(10.dp)).align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    view.showItemImage(
                        category,
                        Modifier.width(70.dp).wrapContentHeight().background(view.imageBackgroundColor, view.imageShape)
                            .aspectRatio(view.imageAspectRatio).clickable { view.onItemClick(category) }.clip(view.imageShape)
                            .align(Alignment.CenterVertically)
                    )
                    val defaultPadding = PaddingValues(0.dp, 20.dp, 16.dp, 20.dp)
                    // Compact example: 16dp start and end, 0dp top and bottom; otherwise 20dp top
                    // and bottom with 16dp at the end only.
                    val textPadding = if (view.isCompact) PaddingValues(16.dp, 0.dp, 16.dp, 0.dp) else defaultPadding
                    val translationState = remember { mutableStateOf(category.title ?: "") }
                    Translator.translate(category.title ?: "") { translationState.value = it }
                    Text(
                        translationState.value,
                        Modifier.align(Alignment.CenterVertically).padding(textPadding).weight(1f).clickable { view.onItemClick(category) },
                        color = view.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = view.textStyle
                    )
                    if (!category.children.isNullOrEmpty()) {
                        Box(Modifier.align(Alignment.CenterVertically)) {
                            Image(
                                painterResource(R.drawable.ic_arrow_next),
                                "",
                                Modifier.size(14.dp).align(Alignment.CenterEnd).clickable(onClick = ArrowClickHandler(view, category)),
                                colorFilter = ColorFilter.tint(view.textColor.copy(alpha = 0.5f))
                            )
                        }
                    }
                }
            }
        }
    }
}
