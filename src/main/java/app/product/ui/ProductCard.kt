/*
 * Draws one product as a horizontal Compose card: an image column on the left, and title, rating,
 * price and stock text on the right. An optional discount badge and a cart quantity control are
 * layered over the card. Colours, typography, labels and the click listener come from theme, while
 * the product data comes from item. Wishlist and quantity taps keep local remembered state so the
 * card redraws at once, and they report each change through theme.listener. Quantity changes are
 * also written back to item.quantity.
 */
package app.product.ui

import a6.o_2
import android.text.Html
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import c0.u1_2
import com.obvomex.wordpress.R
import app.theme.ThemeColors
import util.StringHelper

/**
 * Holds the product being shown and the object that supplies its styling and callbacks. Both are
 * fixed for the life of the instance, so the remembered state in Content is seeded once from this
 * item.
 */
class ProductCard(
    private val item: WidgetSettings,
    private val theme: ProductListAdapter2
) {
    /**
     * Builds the whole card on each composition; it takes no parameters because every input comes
     * from item or theme, and it reads LocalHapticFeedback for the cart taps.
     */
    @Composable
    fun Content() {
        val haptic = LocalHapticFeedback.current
        // Width and height parts of the image aspect ratio, taken from a string such as "3:4".
        // Both must parse as numbers, because toFloat is applied to them when the image is laid
        // out.
        val ratio: String
        val ratio1: String
        if (!item.aspectRatio.isNullOrEmpty()) {
            // A value with no colon, such as "16", splits into one element, so the height part
            // falls back to "1" and the ratio becomes 16/1.
            val split = item.aspectRatio.split(":")
            ratio = split[0]?: "1"
            ratio1 = split.getOrNull(1) ?: "1"
        } else {
            ratio = "1"
            ratio1 = "1"
        }

        // Quantity shown by the cart button
        val x = remember { mutableStateOf(item.selectedIndex) }

        // Only the exact value "soft_corner" rounds the image; any other value, including null,
        // gives square image corners. The card itself is always clipped to 10dp.
        val cornerRadiusDp = if (item.cornerStyle == "soft_corner") 10f
            else 0f

        // The background is drawn before the padding, so the 9dp margin takes the card colour.
        // Clip and clickable come after the padding, so taps in that margin do nothing and the
        // ripple stays inside the rounded shape. This Box stacks the card row, discount badge and
        // cart control on top of each other.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(theme.cardBackgroundColor)
                .padding(9.dp, 0.dp, 9.dp, 9.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable { theme.listener?.onProductClick(item) }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .border(BorderStroke(1.dp, theme.cardBorderColor), RoundedCornerShape(10.dp))
                    .background(theme.cardBackgroundColor, RoundedCornerShape(10.dp))
            ) {
                Column {
                    // The width is fixed at 134dp, and the image inside sets the height from the
                    // aspect ratio. For example, "3:4" gives 0.75 and a height of about 178.7dp,
                    // while a missing ratio gives a 134dp square.
                    Box(modifier = Modifier
                        .width(134.dp)
                        .wrapContentHeight()
                        .background(theme.imageBackgroundColor, RoundedCornerShape(cornerRadiusDp.dp))) {
                        // Only the first entry of item.tags feeds the image. A null or empty list
                        // shows the placeholder alone and also drops the wishlist heart.
                        if (item.tags != null && item.tags.size > 0) {
                            // Crop fills the box and trims any overflow; FillWidth scales the
                            // image to the box width and keeps all of it visible.
                            val contentScale = if (item.cropImage) ContentScale.Crop else ContentScale.FillWidth
                            val painter = o_2.b(item.tags[0], null, painterResource(ThemeColors.placeholderImage()))
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painter,
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize()
                                        .aspectRatio(ratio.toFloat()/ratio1.toFloat())
                                        .clip(RoundedCornerShape(cornerRadiusDp.dp))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = contentScale
                                )
                            }

                            // Both remembered values survive recomposition. Because remember has
                            // no key, they are not reset if item.isWishlisted changes later.
                            val wishlisted = remember { mutableStateOf(item.isWishlisted) }
                            val tagFavourite = remember { mutableStateOf(R.drawable.ic_heart) }
                            // The heart is red only when the local flag and item.isWishlisted are
                            // both true. The resource is reassigned on every composition rather
                            // than once.
                            if (wishlisted.value && item.isWishlisted) {
                                tagFavourite.value = R.drawable.ic_heart_red
                            } else {
                                tagFavourite.value = R.drawable.ic_heart
                            }
                            // Both the heart and its padded box have click handlers. A tap on the
                            // 22dp icon goes to the inner handler, and a tap on the 6dp padding
                            // goes to the outer one. Each handler chooses add or remove from the
                            // current local flag.
                            if (item.showWishlist) {
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd).padding(6.dp)
                                        .clickable {
                                            if (!wishlisted.value) {
                                                // item.id must be non-null here, or the !! throws
                                                // when the heart is tapped.
                                                val productId = item.id!!
                                                val onAdded = SetFlagOnChange(wishlisted, item)
                                                // With no listener set, the safe call skips the
                                                // request, so nothing is added or removed.
                                                theme.listener?.addToWishlist(productId, BooleanCallbackAdapter(onAdded))
                                            } else {
                                                val productId = item.id!!
                                                val onRemoved = ToggleFlagOnChange(wishlisted, item)
                                                theme.listener?.removeFromWishlist(productId, BooleanCallbackForwarder(onRemoved))
                                            }
                                        }
                                ) {
                                    Image(
                                        painter = painterResource(tagFavourite.value),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp)
                                            .clickable {
                                                if (!wishlisted.value) {
                                                    val productId = item.id!!
                                                    val onAdded = SetFlagOnValue(wishlisted, item)
                                                    theme.listener?.addToWishlist(productId, BooleanCallbackAdapter(onAdded))
                                                } else {
                                                    val productId = item.id!!
                                                    val onRemoved = ToggleFlagOnValue(wishlisted, item)
                                                    theme.listener?.removeFromWishlist(productId, BooleanCallbackForwarder(onRemoved))
                                                }
                                            }
                                    )
                                }
                            }
                        } else {
                            // With no tags, the placeholder resource is drawn with the same
                            // scaling, aspect ratio and corner clip as a real image.
                            val contentScale = if (item.cropImage) ContentScale.Crop else ContentScale.FillWidth
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = o_2.a(ThemeColors.placeholderImage()),
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize()
                                        .aspectRatio(ratio.toFloat()/ratio1.toFloat())
                                        .clip(RoundedCornerShape(cornerRadiusDp.dp))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = contentScale
                                )
                            }
                        }
                    }
                }

                Column {
                    // For item name
                    var productDescription by remember {
                        // Html.fromHtml in legacy mode turns markup into styled text, and toString
                        // keeps only the characters, so tags and entities in item.description do
                        // not appear. A null description shows as an empty title.
                        mutableStateOf(item.description?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: "")
                    }
                    // Recomputed on every composition, unlike the remembered title above, and
                    // passed to the helper as its input.
                    val description =
                        item.description?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: ""
                    // The helper may hand back a replacement for the shown name
                    StringHelper.Text(description) { productDescription = it }
                    Text(
                        text = productDescription,
                        modifier = Modifier.padding(10.dp, 13.dp, 30.dp, 0.dp),
                        color = theme.titleColor,
                        style = theme.typography.title
                    )

                    // For star rating
                    Row(modifier = Modifier.padding(10.dp, 5.7.dp, 10.dp, 0.dp)) {
                        // The first value of ratingInfo decides whether the star icon is drawn.
                        // Its second value is shown as text after the average.
                        val rating = theme.ratingInfo(item)
                        val averageRating = theme.averageRating(item)
                        if (rating.first) {
                            Image(
                                painter = painterResource(R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier.width(14.dp).height(14.dp)
                            )
                        }
                        Text(
                            text = averageRating.toString(),
                            modifier = Modifier.padding(3.3.dp, 0.dp, 0.dp, 0.dp),
                            color = theme.ratingColor,
                            style = theme.typography.caption
                        )
                        Text(
                            text = rating.second,
                            modifier = u1_2.b(Modifier.padding(6.7.dp, 0.dp, 0.dp, 0.dp)),
                            color = theme.ratingColor,
                            style = theme.typography.caption
                        )
                    }

                    Row(modifier = Modifier.padding(10.dp, 5.7.dp, 10.dp, 0.dp)) {
                        // When the second value of the pair is non-empty, it is shown first in the
                        // price style, followed by the first value struck through in
                        // regularPriceColor. Otherwise the first value appears alone in
                        // priceColor.
                        val price = theme.priceInfo(item)
                        if (price.second.isNotEmpty()) {
                            Text(
                                text = price.second,
                                style = theme.typography.price
                            )
                            Text(
                                text = price.first,
                                modifier = Modifier.align(Alignment.CenterVertically).padding(5.3.dp, 0.dp, 0.dp, 0.dp),
                                color = theme.regularPriceColor,
                                textDecoration = TextDecoration.LineThrough,
                                style = theme.typography.label
                            )
                        } else {
                            Text(
                                text = price.first,
                                color = theme.priceColor,
                                style = theme.typography.price
                            )
                        }
                    }

                    val stock = theme.stockLabel(item)
                    // The colour follows item.inStock, independently of the label text that
                    // stockLabel returns.
                    val stockColor = if (item.inStock) ThemeColors.inStockColor else ThemeColors.outOfStockColor
                    val stockStatus = theme.stockInfo(item).second
                    // An empty label hides the stock line. The two chained paddings add up, giving
                    // 10dp on the left and about 6.7dp on top.
                    if (stock.isNotEmpty()) {
                        Text(
                            text = stock,
                            modifier = Modifier.padding(6.dp, 6.dp).padding(4.dp, 0.7.dp, 4.dp, 0.dp),
                            color = stockColor,
                            style = theme.typography.label
                        )
                    }
                }
            }

            // discountInfo is read three times, for the badge colour, text colour and text. All
            // three must be non-empty for the badge to show.
            val discountText = theme.discountInfo(item).third
            val discountColor = theme.discountInfo(item).first
            val discountTextColor = theme.discountInfo(item).second
            if (discountText.isNotEmpty() && discountColor.isNotEmpty() && discountTextColor.isNotEmpty()) {
                // The badge is 20dp wide only when the text is exactly "%", and 30dp for any other
                // text.
                Box(
                    modifier = Modifier.padding(13.dp, 0.dp).height(27.dp)
                        .width(if (discountText != "%") 30.dp else 20.dp)
                ) {
                    // The background drawable is tinted with the colour that
                    // ThemeColors.pickColorFromHex returns for the item's hex string, with the
                    // theme's badge colour passed in the other two slots.
                    Image(
                        painter = painterResource(R.drawable.ic_discount_background),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.None,
                        colorFilter = ColorFilter.tint(
                            ThemeColors.pickColorFromHex(ThemeColors.discountBadgeColor, ThemeColors.discountBadgeColor, discountColor)
                        )
                    )
                    Text(
                        text = discountText,
                        modifier = Modifier.fillMaxSize().padding(4.3.dp, 7.3.dp, 4.3.dp, 0.dp),
                        color = ThemeColors.pickColorFromHex(ThemeColors.discountTextColor, ThemeColors.discountTextColor, discountTextColor),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = theme.typography.label
                    )
                }
            }

            // Cart button controller
            if (theme.isCartVisible(item)) {
                // A count of zero shows a 37dp plus button in the bottom-right corner. The first
                // tap raises the count to 1, and on recomposition the wider minus/count/plus
                // control takes its place.
                if (x.value == 0) {
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd).height(37.dp).width(37.dp)
                            .padding(0.dp, 0.dp, 10.dp, 10.dp)
                            .border(1.dp, theme.cartColor, RoundedCornerShape(6.dp))
                            .clickable {
                                x.value = x.value + 1
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                // The listener is called before item.quantity is written. During
                                // that call, item still holds the previous count while the
                                // argument holds the new one.
                                theme.listener?.onQuantityChanged(item, x.value)
                                item.quantity = x.value
                            }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier.padding(9.dp),
                            colorFilter = ColorFilter.tint(theme.cartColor)
                        )
                    }
                } else {
                    // The outer click only gives haptic feedback; the count changes only through
                    // the minus and plus icons inside.
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd).height(37.dp).width(82.dp)
                            .padding(0.dp, 0.dp, 10.dp, 10.dp)
                            .border(1.dp, theme.cartColor, RoundedCornerShape(6.dp))
                            .clickable { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
                    ) {
                        Row(modifier = Modifier.fillMaxSize()) {
                            Image(
                                painter = painterResource(R.drawable.ic_minus),
                                contentDescription = "",
                                modifier = Modifier.weight(1f).padding(9.dp, 0.dp, 5.dp, 0.dp)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // The count never goes below 0, and reaching 0 switches
                                        // the next composition back to the single plus button. The
                                        // listener and item.quantity are updated even if the value
                                        // did not change.
                                        if (x.value > 0) {
                                            x.value = x.value - 1
                                        }
                                        theme.listener?.onQuantityChanged(item, x.value)
                                        item.quantity = x.value
                                    },
                                colorFilter = ColorFilter.tint(theme.cartColor)
                            )
                            // With equal weights, the 72dp inner width (82dp minus the 10dp end
                            // padding) is split into three 24dp parts for minus, count and plus.
                            Text(
                                text = x.value.toString(),
                                modifier = u1_2.b(Modifier.weight(1f)),
                                color = theme.titleColor,
                                textAlign = TextAlign.Center,
                                style = theme.typography.quantity
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier.weight(1f)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // Plus has no upper limit, and unlike the first-tap button
                                        // it gives no haptic feedback.
                                        x.value = x.value + 1
                                        theme.listener?.onQuantityChanged(item, x.value)
                                        item.quantity = x.value
                                    },
                                colorFilter = ColorFilter.tint(theme.cartColor)
                            )
                        }
                    }
                }
            }
        }
    }
}
