/*
 * Draws one category cell for a lazy grid, picking one of two layouts by view.hasData: a tile
 * where image, overlay and title are stacked in one Box, or a column with the image above the
 * title. In both layouts the image loads asynchronously from item.label. The title first shows
 * item.title, and translate then replaces it through remembered state. Taps go to click-action
 * objects that are built from the same view and item when a click happens.
 */
package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import logging.AppLogger
import app.modifiers.itemStyle
import app.pages.PageItem
import app.translation.Translator.translate
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Ref

/**
 * style.element is read as a drawable resource id for the image placeholder and error painter.
 */
class CategoryGridItemContent(private val items: List<PageItem>, private val view: AMSCategoryComposeView, private val style: Ref.IntRef, private val textStyle: TextStyle)
{
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int)
    {
        // Only the entry at index is used, so index must lie within 0 until items.size or this
        // lookup throws.
        val item = items[index]
        // This log call is in the composable body, so it runs again on every recomposition of the
        // cell, not only the first.
        AppLogger.log("Base Library", "Image --- ${item.label}")
        if(view.hasData) {
            // The padding comes before itemStyle and the clip, so the 16dp top and end gap sits
            // outside the shaped tile. aspectRatio sets the tile height from its width.
            Box(modifier = Modifier.padding(0.dp, 16.dp, 16.dp, 0.dp).itemStyle()
                .background(Color.Transparent, view.itemShape)
                .clip(view.itemShape)
                .aspectRatio(view.itemAspectRatio)
                .clickable { GridItemClickAction(view, item)() })
            {
                if(view.showImages) {
                    // The placeholder drawable is also shown when loading fails
                    val painter = rememberAsyncImagePainter(model = item.label, placeholder = painterResource(style.element), error = painterResource(style.element))
                    val categoryValue = view.categoryValue
                    // Crop is the default: a null categoryValue or isCenterCrop true gives Crop.
                    // Only a non-null value with isCenterCrop false gives Fit.
                    val contentScale = if(categoryValue == null || categoryValue.isCenterCrop) ContentScale.Crop else ContentScale.Fit
                    Image(painter = painter, contentDescription = "",
                        modifier = Modifier.fillMaxWidth()
                            .background(Color.Transparent, view.itemShape)
                            .aspectRatio(view.itemAspectRatio)
                            .clip(view.itemShape)
                            .clickable { GridImageClickAction(view, item)() },
                        contentScale = contentScale)
                }
                // Later children of a Box draw on top, so this overlay brush covers the image and
                // the Text below is drawn above both. It shares the image's shape and aspect
                // ratio.
                Box(modifier = Modifier.background(view.overlayBrush, view.itemShape).clip(view.itemShape).aspectRatio(view.itemAspectRatio))
                // Starts with the untranslated title so text shows before any translation arrives.
                // remember keeps this state across recompositions of the cell.
                val titleState = remember { mutableStateOf(item.title?: "") }
                // Called on each composition. The callback passes the translation to
                // GridTitleTranslation together with titleState.
                translate(item.title ?: "") { translation -> GridTitleTranslation(titleState)(translation) }
                // Unlike the list layout, no line limit is set here.
                Text(text = titleState.value, modifier = Modifier.align(Alignment.Center).padding(15.dp, 10.dp, 15.dp, 10.dp),
                    color = view.titleColor, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, style = textStyle)
            }
        }else {
            // With no images the title gets 50dp top padding and 10dp end and bottom. With
            // showImages true it becomes start 3, top 6, end 3, bottom 0.
            var textPadding = PaddingValues(0.dp, 50.dp, 10.dp, 10.dp)
            if(view.showImages)
                textPadding = PaddingValues(3.dp, 6.dp, 3.dp, 0.dp)
            // fillMaxSize comes before padding, so the cell fills its grid slot and the 16dp top
            // and end gap is taken from inside it.
            Box(modifier = Modifier.fillMaxSize().padding(0.dp, 16.dp, 16.dp, 0.dp).itemStyle()
                .clickable { ListItemClickAction(view, item)() })
            {
                Column(modifier = Modifier.fillMaxSize().align(Alignment.Center))
                {
                    if(view.showImages) {
                        // The placeholder drawable is also shown when loading fails
                        val painter = rememberAsyncImagePainter(model = item.label, placeholder = painterResource(style.element), error = painterResource(style.element))
                        val categoryValue = view.categoryValue
                        // Same crop rule as the tile layout: a null categoryValue or isCenterCrop
                        // true gives Crop, otherwise Fit.
                        val contentScale = if(categoryValue == null || categoryValue.isCenterCrop) ContentScale.Crop else ContentScale.Fit
                        // An image tap here goes through ListImageClickAction, which calls
                        // view.onItemClick with this item.
                        Image(painter = painter, contentDescription = "",
                            modifier = Modifier.fillMaxWidth()
                                .background(Color.Transparent, view.itemShape)
                                .aspectRatio(view.itemAspectRatio)
                                .clickable { ListImageClickAction(view, item)() }
                                .clip(view.itemShape),
                            contentScale = contentScale)
                    }
                    // Same remembered title state as the tile layout, but it is updated through
                    // ListTitleTranslation, which sets the state value to the translation.
                    val titleState = remember { mutableStateOf(item.title ?:"") }
                    translate(item.title ?: "") { translation -> ListTitleTranslation(titleState)(translation) }
                    // Centered under the image and capped at 3 lines, with an ellipsis past that.
                    Text(text = titleState.value, modifier = Modifier.align(Alignment.CenterHorizontally).padding(textPadding),
                        color = view.titleColor, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 3, style = textStyle)
                }
            }

        }
    }
}
