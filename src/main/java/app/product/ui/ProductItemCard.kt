/*
 * Draws one product card in Compose: an image pane on the left, a text column with title, rating,
 * prices and stock label, a discount badge over the top-start corner, and a quantity control at
 * the bottom-end. Display values are read from the ProductItem, and CartItemAdapter helpers turn
 * the product and theme into labels, price strings and badge colours. User actions go to
 * theme.cartState and are then written back into the product (checked, selectedIndex). The
 * quantity and wishlist flags are remembered Compose state seeded from the product, so taps show
 * at once while the product keeps the value for later cards.
 */
package app.product.ui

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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import app.theme.ThemeColors
import logging.AppLogger
import app.translation.Translator
import app.product.ui.ProductItem

/**
 * Composable card for one product, styled by the given theme, with clicks routed through
 * theme.cartState.
 */
@Composable
fun ProductItemCard(
    product: ProductItem, theme: CartItemAdapter
) {
    // Read here, during composition, because a CompositionLocal cannot be read inside the click
    // lambdas below.
    val haptic = LocalHapticFeedback.current

    // Aspect ratio is given as "width:height"; both parts default to "1"
    val aspectRatio = product.aspectRatio
    // Splitting "16:9" gives ["16","9"] and a ratio of about 1.78. A bare "4" gives ["4"], so the
    // height part falls back to "1" and the ratio is 4.0. Index 0 always exists after split, so
    // its "1" default applies only when the ratio is null or empty.
    val ratioValues = if (aspectRatio.isNullOrEmpty()) null else aspectRatio.split(":")
    val ratioWidth = ratioValues?.get(0) ?: "1"
    val ratioHeight = ratioValues?.getOrNull(1) ?: "1"

    // Seeded from selectedIndex only on first composition; remember has no key, so later outside
    // changes to selectedIndex are not picked up while this card stays composed.
    val quantity = remember { mutableStateOf(product.selectedIndex) }

    // The horizontal padding goes on both sides, the vertical padding only on the bottom, so cards
    // stacked in a list are separated by a single gap.
    val hPadding = 9.dp
    val vPadding = 9.dp
    // Only the exact value "soft_corner" rounds the image. Any other value, null included, gives
    // square corners.
    val imageRadius = if (product.cornerStyle == "soft_corner") {
        10.dp
    } else {
        0.dp
    }
    // Padding is applied before clip and clickable, so the theme background fills the whole slot
    // while the tap area and ripple stay inside the rounded, padded card.
    Box(
        modifier = Modifier.fillMaxWidth().background(theme.bgColor)
            .padding(hPadding, 0.dp, hPadding, vPadding)
            .clip(RoundedCornerShape(10.dp))
            .clickable(
                onClick = {
                    theme.cartState?.onItemSelected(product)
                }
            )
    ) {
        // Border and white fill use the same 10dp shape so the fill does not poke past the rounded
        // outline.
        Row(
            modifier = Modifier.fillMaxWidth()
                .border(BorderStroke(1.dp, theme.borderColor), RoundedCornerShape(10.dp))
                .background(Color.White, RoundedCornerShape(10.dp))
        ) {
            Column {
                // Fixed 134dp-wide image pane; its height comes from the image's aspect ratio, for
                // example 134dp / 1.78 ≈ 75dp for "16:9".
                Box(
                    modifier = Modifier.width(134.dp).wrapContentHeight()
                        .background(theme.surfaceColor, RoundedCornerShape(imageRadius))
                ) {
                    // Only the first tag is used as the image source. A null or empty tag list
                    // takes the placeholder branch below, which has no wishlist heart.
                    if (product.tags != null && product.tags!!.size > 0) {
                        // In dark mode the image is cropped to fill the box; otherwise it is
                        // scaled to the full width.
                        val contentScale = if (product.darkMode) ContentScale.Crop else ContentScale.FillWidth
                        // If loading the first tag fails, the theme placeholder drawable is shown
                        // instead.
                        val painter = rememberAsyncImagePainter(
                            model = product.tags!![0],
                            error = painterResource(ThemeColors.placeholderImage())
                        )
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = painter,
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize()
                                    .aspectRatio(ratioWidth.toFloat() / ratioHeight.toFloat())
                                    .clip(RoundedCornerShape(imageRadius))
                                    .align(Alignment.CenterHorizontally),
                                contentScale = contentScale
                            )
                        }
                        // Local wishlist flag starts from product.checked, and the icon holder
                        // starts as the plain heart.
                        val isWishListed = remember { mutableStateOf(product.checked) }
                        val wishListIcon = remember { mutableStateOf(R.drawable.ic_heart) }
                        val message = "data.isWishListed - " + product.checked +
                                " && isWishListed.value - " + isWishListed.value
                        AppLogger.log("Base Library", message)
                        // Recomputed on every recomposition. The red heart needs both the product
                        // flag and the local flag; the tap callbacks below always set both
                        // together.
                        if (product.checked && isWishListed.value) {
                            wishListIcon.value = R.drawable.ic_heart_red
                        } else {
                            wishListIcon.value = R.drawable.ic_heart
                        }
                        // The heart appears only for pinned products. A tap on a heart that is not
                        // yet red calls fetchPrice; a tap on a red heart calls fetchAvailability.
                        // The flags change only when the callback runs, so nothing toggles if
                        // cartState is null or the callback never fires. The product label must be
                        // non-null here, or the !! throws.
                        if (product.pinned) Box(
                            Modifier.align(Alignment.TopEnd).padding(6.dp).clickable(onClick = {
                                if (!isWishListed.value) {
                                    val productId = product.label!!
                                    theme.cartState?.fetchPrice(productId) {
                                        isWishListed.value = true
                                        product.checked = true
                                    }
                                } else {
                                    val productId = product.label!!
                                    theme.cartState?.fetchAvailability(productId) {
                                        isWishListed.value = false
                                        product.checked = false
                                    }
                                }
                            })
                        ) {
                            // Same handler as the surrounding Box: this inner clickable takes taps
                            // on the 22dp icon, and the Box takes taps on its 6dp padding ring.
                            Image(
                                painter = painterResource(wishListIcon.value),
                                contentDescription = "",
                                modifier = Modifier.size(22.dp).clickable(onClick = {
                                    if (!isWishListed.value) {
                                        val productId = product.label!!
                                        theme.cartState?.fetchPrice(productId) {
                                            isWishListed.value = true
                                            product.checked = true
                                        }
                                    } else {
                                        val productId = product.label!!
                                        theme.cartState?.fetchAvailability(productId) {
                                            isWishListed.value = false
                                            product.checked = false
                                        }
                                    }
                                })
                            )
                        }
                    } else {
                        // Placeholder branch: same sizing and scaling rules as the image branch,
                        // but with the theme placeholder and no heart.
                        val contentScale = if (product.darkMode) ContentScale.Crop else ContentScale.FillWidth
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = rememberAsyncImagePainter(ThemeColors.placeholderImage()),
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize()
                                    .aspectRatio(ratioWidth.toFloat() / ratioHeight.toFloat())
                                    .clip(RoundedCornerShape(imageRadius))
                                    .align(Alignment.CenterHorizontally),
                                contentScale = contentScale
                            )
                        }
                    }
                }
            }
            Column {
                // Title state starts as the name with HTML removed, for example "A &amp; B"
                // becomes "A & B". A null name gives an empty title.
                val title = remember {
                    val value = product.name?.let {
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                    } ?: ""
                    mutableStateOf(value)
                }
                // The stripped name is rebuilt on each composition and passed to Translator, whose
                // callback writes its result into title, so the Text below shows the translated
                // text once it arrives.
                val nameText = product.name?.let {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                } ?: ""
                Translator.translate(nameText) { title.value = it }
                // Reading title.value during composition makes this Text recompose when the
                // translation callback updates it.
                Text(
                    text = readText(title), modifier = Modifier.padding(
                        start = 10.dp, top = 13.dp, end = 30.dp
                    ),
                    color = theme.titleColor,
                    style = theme.textStyles.h1
                )

                Row(
                    Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp)
                ) {
                    // The label pair's first value decides whether the star icon is shown; its
                    // second value is the text after the rating number.
                    val ratingInfo = CartItemAdapter.buildReviewLabel(product, theme)
                    val rating = CartItemAdapter.parseRating(product, theme)
                    if (ratingInfo.first) {
                        Image(
                            painter = painterResource(R.drawable.ic_star),
                            contentDescription = "",
                            modifier = Modifier.width(14.dp).height(14.dp)
                        )
                    }
                    Text(
                        text = rating.toString(),
                        modifier = Modifier.padding(start = 3.3.dp),
                        color = theme.subtitleColor,
                        style = theme.textStyles.h2
                    )
                    Text(
                        text = ratingInfo.second,
                        modifier = Modifier.padding(start = 6.7.dp).wrapContentWidth(),
                        color = theme.subtitleColor,
                        style = theme.textStyles.h2
                    )
                }

                Row(
                    Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp)
                ) {
                    // When the second string is non-empty, it is shown as the current price and
                    // the first string is struck through after it. Otherwise the first string is
                    // shown alone in the theme price colour.
                    val priceParts = CartItemAdapter.buildPriceTexts(product, theme)
                    if (priceParts.second.isNotEmpty()) {
                        Text(
                            text = priceParts.second,
                            style = theme.textStyles.h3
                        )
                        Text(
                            text = priceParts.first,
                            modifier = Modifier.align(Alignment.CenterVertically).padding(start = 5.3.dp),
                            color = theme.strikeColor,
                            textDecoration = TextDecoration.LineThrough,
                            style = theme.textStyles.h4
                        )
                    } else {
                        Text(
                            text = priceParts.first,
                            color = theme.priceColor,
                            style = theme.textStyles.h3
                        )
                    }
                }

                // The stock label is shown only when non-empty. Its colour depends only on
                // product.enabled: in-stock colour when true, out-of-stock colour otherwise.
                val stockLabel = CartItemAdapter.getBadgeText(product, theme)
                val stockColor = if (product.enabled) ThemeColors.inStockColor else ThemeColors.outOfStockColor
                val stockDetail = CartItemAdapter.getStatusColors(product, theme).second
                if (stockLabel.isNotEmpty()) {
                    Text(
                        text = stockLabel,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp)
                            .padding(start = 4.dp, top = 0.7.dp, end = 4.dp),
                        color = stockColor,
                        style = theme.textStyles.h4
                    )
                }
            }
        }

        // The badge uses the third value as its text, the first as its background hex, and the
        // second as its text-colour hex. It is drawn only when all three are non-empty.
        val discountText = CartItemAdapter.buildPriceParts(product, theme).third
        val discountBackground = CartItemAdapter.buildPriceParts(product, theme).first
        val discountTextColor = CartItemAdapter.buildPriceParts(product, theme).second
        if (discountText.isNotEmpty() && discountBackground.isNotEmpty() && discountTextColor.isNotEmpty()) {
            // A badge whose text is exactly "%" is 20dp wide; any other text gets 30dp.
            val badgeWidth = if (discountText != "%") 30.dp else 20.dp
            Box(
                Modifier.padding(horizontal = 13.dp, vertical = 0.dp).height(27.dp).width(badgeWidth)
            ) {
                // The resolved colour tints the badge background drawable, and the text colour is
                // resolved the same way from its own hex string.
                val badgeColor = ThemeColors.pickColorFromHex(
                    ThemeColors.discountBadgeColor, ThemeColors.discountBadgeColor, discountBackground
                )
                Image(
                    painter = painterResource(R.drawable.ic_discount_background),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(badgeColor)
                )
                // Kept to one centred line, ellipsised if it is wider than the badge.
                Text(
                    text = discountText,
                    modifier = Modifier.fillMaxSize().padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp),
                    color = ThemeColors.pickColorFromHex(
                        ThemeColors.discountTextColor, ThemeColors.discountTextColor, discountTextColor
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = theme.textStyles.h4
                )
            }
        }

        // The cart control is shown only when the adapter allows it. A quantity of 0 shows a
        // single 37dp plus button; any higher quantity shows the 82dp minus/count/plus stepper.
        if (CartItemAdapter.isAddToCartVisible(product, theme)) {
            if (quantity.value == 0) {
                // A tap raises the quantity from 0 to 1 before calling updateQuantity, so
                // cartState receives 1, and product.selectedIndex is set to match. The new value
                // then switches this slot to the stepper.
                Box(
                    Modifier.align(Alignment.BottomEnd).height(37.dp).width(37.dp)
                        .padding(end = 10.dp, bottom = 10.dp)
                        .border(1.dp, theme.discountColor, RoundedCornerShape(6.dp))
                        .clickable(onClick = {
                            quantity.value = quantity.value + 1
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            theme.cartState?.updateQuantity(product, quantity.value)
                            product.selectedIndex = quantity.value
                        })
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_plus),
                        contentDescription = "",
                        modifier = Modifier.padding(9.dp),
                        colorFilter = ColorFilter.tint(theme.discountColor)
                    )
                }
            } else {
                // The outer stepper box only gives haptic feedback; the minus and plus icons
                // inside do the actual quantity changes.
                Box(
                    Modifier.align(Alignment.BottomEnd).height(37.dp).width(82.dp)
                        .padding(end = 10.dp, bottom = 10.dp)
                        .border(1.dp, theme.discountColor, RoundedCornerShape(6.dp))
                        .clickable(onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        })
                ) {
                    Row(Modifier.fillMaxSize()) {
                        // Minus stops at 0, but updateQuantity is still called with the unchanged
                        // value. Going from 1 to 0 reports 0 and brings back the single plus
                        // button.
                        Image(
                            painter = painterResource(R.drawable.ic_minus),
                            contentDescription = "",
                            modifier = Modifier.weight(1f).padding(start = 9.dp, end = 5.dp)
                                .align(Alignment.CenterVertically).size(10.dp)
                                .clickable(onClick = {
                                    if (quantity.value > 0) {
                                        quantity.value = quantity.value - 1
                                    }
                                    theme.cartState?.updateQuantity(product, quantity.value)
                                    product.selectedIndex = quantity.value
                                }),
                            colorFilter = ColorFilter.tint(theme.discountColor)
                        )
                        // Shows the local quantity state, which updates at once without waiting
                        // for cartState.
                        Text(
                            text = quantity.value.toString(),
                            modifier = Modifier.weight(1f).wrapContentWidth(),
                            color = theme.titleColor,
                            textAlign = TextAlign.Center,
                            style = theme.textStyles.h5
                        )
                        // Plus has no upper bound: each tap adds 1, reports the new total to
                        // cartState and copies it into selectedIndex.
                        Image(
                            painter = painterResource(R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically).size(10.dp)
                                .clickable(onClick = {
                                    quantity.value = quantity.value + 1
                                    theme.cartState?.updateQuantity(product, quantity.value)
                                    product.selectedIndex = quantity.value
                                }),
                            colorFilter = ColorFilter.tint(theme.discountColor)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the current value of the state; called inside a composable, the read subscribes that
 * composable to later changes.
 */
fun readText(state: MutableState<String>): String {
    return state.value
}
