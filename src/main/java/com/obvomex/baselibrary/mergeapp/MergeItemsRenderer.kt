/*
 * Draws one row of a lazy list of store items in Compose: an optional image, a weighted column of
 * up to three one-line texts, an optional distance label, and the image again at the end when the
 * layout asks for it. Styles, the distance unit and the layout flags are read from the shared view
 * on every composition. A click anywhere in the row hands the item to SelectedItemUpdater, which
 * writes the view's selection.
 */
package com.obvomex.baselibrary.mergeapp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import c0.u1_2
import coil.compose.rememberAsyncImagePainter
import app.theme.ThemeColors.placeholderImage
import app.glue.w_2
import app.model.StoreItem
import kotlin.math.roundToInt

/**
 * Rows are looked up by position, so items must be indexed the same way as the lazy list that
 * calls invoke.
 */
class MergeItemsRenderer(private val items: List<StoreItem>, private val view: AMSMergeComposeView) {

    /**
     * Called once per list position; an index outside items throws IndexOutOfBoundsException from
     * the list lookup.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // clickable comes after padding, so the 10 dp top and 20 dp bottom padding is outside the
        // touch area, while the background spans the full row.
        Row(
            modifier = Modifier
                .background(Color(w_2.g.toULong()))
                .padding(top = 10.dp, bottom = 20.dp)
                .clickable(onClick = SelectedItemUpdater(view, item)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is shown before the texts unless the layout places it at the end.
            if (item.imageUrl != null && view.mergeData.imagePosition != 1) {
                // Leading image: a 67 dp square with a 6 dp gap after it, cropped to fill and
                // clipped to 15 dp corners; the placeholder resource shows while loading and also
                // when loading fails.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = item.imageUrl,
                        error = painterResource(placeholderImage()),
                        placeholder = painterResource(placeholderImage())
                    ),
                    contentDescription = "",
                    modifier = u1_2.b(
                        Modifier
                            .padding(end = 6.dp)
                            .size(67.dp)
                            .clip(RoundedCornerShape(15.dp))
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            // weight(1f) gives the texts whatever width the image and distance label leave, so
            // long texts end in an ellipsis instead of pushing the trailing parts out of the row.
            Column(
                modifier = Modifier
                    .padding(start = 14.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            ) {
                // A title is shown only when titleType is exactly 1 and the title is neither null
                // nor empty; any other type, including null, hides it.
                if (item.titleType != null && item.titleType == 1) {
                    if (!item.title.isNullOrEmpty()) {
                        Text(
                            text = item.title ?: "",
                            modifier = Modifier
                                .padding(bottom = 9.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = view.titleStyle,
                        )
                    }
                }

                // The subtitle follows the same rule and is drawn with the address style, not the
                // title style.
                if (item.subtitleType != null && item.subtitleType == 1) {
                    if (!item.subtitle.isNullOrEmpty()) {
                        Text(
                            text = item.subtitle ?: "",
                            modifier = Modifier
                                .padding(bottom = 3.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = view.addressStyle
                        )
                    }
                }

                // The address follows the same rule and has no bottom padding because it is the
                // last text in the column.
                if (item.addressType != null && item.addressType == 1) {
                    if (!item.address.isNullOrEmpty()) {
                        Text(
                            text = item.address ?: "",
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = view.addressStyle
                        )
                    }
                }
            }

            // Both view flags must be on and the value must be above zero, so a distance of 0 or
            // below hides the label.
            if (view.mergeData.showDistance && view.mergeData.locationEnabled && item.distance > 0) {
                // Values of 1 or more are rounded and given the view's unit, so 2.6 becomes "3"
                // plus the unit; below 1 the value is multiplied by 1000 and labelled in metres,
                // so 0.42 becomes "420 m".
                Text(
                    text = if (item.distance >= 1)
                        (item.distance.roundToInt().toString() + " " + view.distanceUnit)
                    else
                        ((item.distance * 1000).roundToInt().toString() + " m"),
                    modifier = u1_2.b(
                        Modifier
                            .padding(horizontal = 10.dp)
                    ),
                    style = view.distanceStyle
                )
            }

            // Trailing image: the same 67 dp crop, but with 20 dp of space before it, 20 dp
            // corners and a background colour painted behind the clipped area.
            if (item.imageUrl != null && view.mergeData.imagePosition == 1) {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = item.imageUrl,
                        error = painterResource(placeholderImage()),
                        placeholder = painterResource(placeholderImage())
                    ),
                    contentDescription = "",
                    modifier = u1_2.b(
                        Modifier
                            .padding(start = 20.dp, end = 6.dp)
                            .size(67.dp)
                            .background(Color(w_2.c.toULong()), RoundedCornerShape(20.dp))
                            .clip(RoundedCornerShape(20.dp))
                    ),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
