/*
 * Draws one product card for a paged lazy list. The card holds an image pager or a placeholder, an
 * optional heart toggle, the title, price lines, a discount badge, a stock label and an add button
 * or quantity stepper. The class keeps the paging items, the compose view, the enclosing column
 * scope and a haptic handle. The compose view supplies the colors, text styles, price strings and
 * callbacks. The quantity lives in remembered state seeded from the item's selectedIndex; every
 * change is passed to composeView.onItemClick and written back to selectedIndex, so the count
 * outlives the card's composition.
 */
package com.obvomex.baselibrary.custompost

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.product.ui.WidgetSettings
import app.theme.ThemeColors
import app.translation.Translator as StringHelper

/**
 * Holds what renderItem needs beyond the index. Colors, text styles, price strings and all click
 * callbacks come from composeView. columnScope is used only to weight the trailing Spacer, so it
 * must be the scope of the column this item is placed in.
 */
class ProductListItemContent(
    private val products: LazyPagingItems<WidgetSettings>,
    private val composeView: AMSProductListComposeView,
    private val columnScope: ColumnScope,
    private val hapticFeedback: HapticFeedback
) {
    /**
     * renderItem is an extension on LazyItemScope, so it can only be called inside a lazy list
     * item. It looks up products[index], which can give null, and guards most later reads with
     * safe calls.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable

    fun LazyItemScope.renderItem(
        index: Int,
        ) { val product = products[index]
        val colors = ThemeColors.theme


        // Remembered without a key, so the state is seeded from selectedIndex only on the first
        // composition of this item. After that it changes through the stepper clicks and the zero
        // check below.
        val quantity = remember {
            mutableStateOf(product?.selectedIndex)
        }
        // If selectedIndex reads 0 on a later recomposition, the shown quantity drops to 0 even
        // when the state held a higher count. The single add button then replaces the stepper.
        if (product?.selectedIndex == 0){
            quantity.value = 0
        }
        var cornerRadius = 0.dp
        // Only the exact value "soft_corner" gives a 10dp radius. Any other value, including a
        // null product, gives square corners. The same radius is shared by the border, the
        // backgrounds and the image clip.
        cornerRadius = if (product?.cornerStyle =="soft_corner") 10.dp else 0.dp
        // The ratio string is split on ":" into width and height parts, which are divided when the
        // image is sized. "4:3" gives 4/3 ≈ 1.33. "16" with no colon gives 16/1 = 16. A null or
        // empty string keeps both defaults, a square 1/1.
        val aspectRatio1 = product?.aspectRatio
        var aspectradioString = "1"
        var aspecratiolRight = "1"
        if (!aspectRatio1.isNullOrEmpty()
        ) {
            aspectradioString = aspectRatio1.split(":")[0]
            aspecratiolRight = aspectRatio1.split(":").getOrNull(1) ?: "1"
        }

        // The whole card is clickable and hands the product to the compose view's listener. When
        // listener is null, the safe call makes the tap do nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 4.5.dp, top = 0.dp, end = 4.5.dp, bottom = 9.dp)
                .clickable {
                    val clickedProduct = product!!
                    composeView.listener?.onItemSelected(clickedProduct)
                }
                .border(1.dp, composeView.getBorderColor(), RoundedCornerShape(cornerRadius))
                .background(composeView.getCardBackgroundColor(), RoundedCornerShape(cornerRadius))
        ) {
            Column {
                // The image area stacks the pager or placeholder, the heart and the page indicator
                // in one Box. The heart and the indicator are then placed by alignment over the
                // image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(composeView.getCardBackgroundColor(), RoundedCornerShape(cornerRadius))
                ) {
                    // The pager state is created even when there are no tags, because the
                    // indicator below reads targetPage from it in both branches.
                    val pagerState = rememberPagerState()
                    val listTags = product?.tags
                    // Each entry of tags becomes one pager page and is used as the image model.
                    // The same placeholder resource covers loading, error and a null model.
                    if (listTags!=null && listTags.size>0){
                        HorizontalPager(
                            count = listTags.size,
                            state = pagerState
                        ) { page ->
                            // The painter below loads the URL of the page being composed.
                            // Dark mode fits the whole image inside the box; otherwise the image
                            // is cropped to fill the ratio.
                            val contentScale = when (product!!.darkMode) {
                                true -> ContentScale.Fit
                                false -> ContentScale.Crop
                            }
                            // The painter is remembered per page composition, so swiping loads
                            // each page's entry on its own.
                            val painter = rememberAsyncImagePainter(
                                model = listTags[page],
                                placeholder = painterResource(id = ThemeColors.placeholderImage()),
                                error = painterResource(id = ThemeColors.placeholderImage()),
                                fallback = painterResource(id = ThemeColors.placeholderImage())
                            )
                            // Each page is a column holding a full-width image. The image's height
                            // follows the parsed ratio, and a white background shows behind any
                            // part the image does not cover.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painter,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .aspectRatio(aspectradioString.toFloat() / aspecratiolRight.toFloat())
                                        .clip(RoundedCornerShape(cornerRadius))
                                        .align(Alignment.CenterHorizontally)
                                        .background(Color.White),
                                    contentScale = contentScale
                                )
                            }
                        }
                    }
                    else{
                        // With no tags, the placeholder resource id itself is the painter model.
                        // Dark mode still decides between fitting the image and cropping it.
                        val darkMode = product?.darkMode!!
                        val contentScale = when (darkMode) {
                            true -> ContentScale.Fit
                            false -> ContentScale.Crop
                        }
                        Image(
                            painter = rememberAsyncImagePainter(ThemeColors.placeholderImage()),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .aspectRatio(aspectradioString.toFloat() / aspecratiolRight.toFloat())
                                .clip(RoundedCornerShape(cornerRadius))
                                .align(Alignment.Center)
                                .background(Color.White),
                            contentScale = contentScale
                        )
                    }

                    // The heart shows only for pinned products.
                    if (product!!.pinned){
                        // favorite is seeded from checked and forced back to true on any
                        // recomposition where checked is true. A tap can therefore only turn it
                        // off while checked is false.
                        var favorite = remember { mutableStateOf(product.checked) }
                        var favIcon = remember { mutableStateOf( R.drawable.ic_heart) }
                        if (product.checked) {
                            favorite.value = true
                        }
                        // The red icon needs both favorite and checked to be true. Example:
                        // checked is false and a tap runs addToCart, whose callback sets favorite
                        // to true. The icon stays the plain heart until the product's checked
                        // value becomes true.
                        if (favorite.value) {
                            if (product.checked) {
                                favIcon.value = R.drawable.ic_heart_red

                            } else {
                                favIcon.value = R.drawable.ic_heart
                            }
                        } else {
                            favIcon.value = R.drawable.ic_heart
                        }
                        // This is a 42dp tap area with 6dp padding around a 22dp icon. The Box and
                        // the inner Image carry the same click logic, so a tap on the icon or on
                        // the space around it behaves alike.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(42.dp)
                                .padding(6.dp)
                                .clickable(onClick = {
                                    when (favorite.value) {
                                        // When favorite is true, onSortChange gets the product
                                        // label, and its callback clears favorite. The state flips
                                        // only when that callback runs, not at the tap.
                                        true -> {

                                            composeView.onSortChange(
                                                product.label!!
                                            ) {
                                                favorite.value = false
                                            }
                                        }

                                        // When favorite is false, addToCart gets the label, and
                                        // its callback sets favorite. Until the callback runs,
                                        // repeated taps take this same branch.
                                        false -> {
                                            composeView.addToCart(
                                                product.label!!
                                            ) {
                                                favorite.value = true
                                            }
                                        }
                                    }
                                })
                        ) {

                            // The icon's own handler repeats the Box handler, so a tap on the 22dp
                            // image follows the same branch as a tap around it.
                            Image(
                                modifier = Modifier
                                    .size(22.dp)
                                    .clickable {
                                        when (favorite.value) {
                                            true -> {
                                                composeView.onSortChange(
                                                    product.label!!
                                                ) {
                                                    favorite.value = false
                                                }
                                            }

                                            false -> {
                                                composeView.addToCart(
                                                    product.label!!
                                                ) {
                                                    favorite.value = true
                                                }
                                            }
                                        }
                                    },
                                painter = painterResource(id = favIcon.value),
                                contentDescription = ""
                            )

                        }


                    }

                    // Page indicator for the image pager
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                    ) {
                        // The indicator gets the page count and targetPage, so it moves to the
                        // destination page while a swipe is still settling. The two colors are
                        // white and a light grey.
                        composeView.PagerIndicator(
                            product.tags!!.size,
                            pagerState.targetPage,
                            Color(255, 255, 255),
                            Color(235, 235, 235)
                        )
                    }
                }

                // The product name is decoded from HTML into plain text and shown at once. When
                // the translator's onResult fires, the translation replaces it.
                var htmlTextContent by remember { mutableStateOf( (android.text.Html.fromHtml(product?.name?:"",android.text.Html.FROM_HTML_MODE_LEGACY)).toString() ) }
                // The translate call sits in the composable body, so it is issued again on every
                // recomposition of this item. Each result overwrites the title state.
                StringHelper.translate(
                    (android.text.Html.fromHtml(product?.name?:"",android.text.Html.FROM_HTML_MODE_LEGACY)).toString(),
                    onResult = { translation ->
                        htmlTextContent = translation
                    }
                )

                // The title is kept to one line and ends with an ellipsis when it overflows.
                Text(
                    modifier = Modifier
                        .padding(top = 10.dp, start = 10.dp, end = 10.dp),
                    text = htmlTextContent,
                    color = composeView.getSecondaryTextColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = composeView.getTextStyles().titleStyle,
                )

                // The row sits under the title with the same 10dp side margins, and
                // composeView.getQuantity draws the product's content into it.
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    composeView.getQuantity(product)
                    if (!product?.padding.isNullOrEmpty()) {
                        product?.padding!!.toFloat()
                    }
                }

                // The pair holds two price strings. When first is non-empty, first is shown as the
                // main price and second is struck through beneath it.
                val pair = composeView.buildPriceLabels(product)

                // When first is empty, second becomes the main price, and an empty struck-through
                // Text is still emitted. That keeps the bottom padding and line height, so cards
                // with and without a discount stay the same height.
                if (pair.first.isNotEmpty()){
                    Text(
                        text = pair.first,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                        color = composeView.getRatingColor(),
                        style = composeView.getTextStyles().priceStyle
                    )
                    Text(
                        text = pair.second,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 1.3.dp, end = 0.dp, bottom = 10.dp),
                        color = composeView.getOriginalPriceColor(),
                        textDecoration = TextDecoration.LineThrough,
                        style = composeView.getTextStyles().smallStyle
                    )
                }else{
                    Text(
                        text = pair.second,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                        color = composeView.getRatingColor(),
                        style = composeView.getTextStyles().priceStyle
                    )
                    Text(
                        text = "",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 1.3.dp, end = 0.dp, bottom = 10.dp),
                        color = composeView.getOriginalPriceColor(),
                        textDecoration = TextDecoration.LineThrough,
                        style = composeView.getTextStyles().smallStyle
                    )
                }
            }

            // buildPriceText returns a triple: the badge text, a background hex and a text color
            // hex. It is called once per part, and the badge appears only when all three strings
            // are non-empty.
            val discountText = composeView.buildPriceText(product).first
            val discountBackground = composeView.buildPriceText(product).second
            val discountTextColor = composeView.buildPriceText(product).third
            if (discountText.isNotEmpty()&& discountBackground.isNotEmpty() && discountTextColor.isNotEmpty()){
                val boxHeight = 27.dp
                // The badge is 20dp wide when its text is exactly "%", otherwise 30dp. The height
                // is fixed at 27dp in both cases.
                val boxWidth = if (discountText != "%") 30.dp else 20.dp
                // The hex strings from the triple are resolved through themedHexColor.
                // ThemeColors.Success is passed for the background, and ThemeColors.Warning for
                // the text at the Text below.
                val discountColor = ThemeColors.themedHexColor(ThemeColors.Success,ThemeColors.Success,discountBackground)
                Box(modifier = Modifier
                    .padding(horizontal = 13.dp, vertical = 0.dp)
                    .height(boxHeight)
                    .width(boxWidth)) {
                    // The background drawable is stretched to the box and tinted with the resolved
                    // color. The text is then laid over it with 7.3dp top padding.
                    Image(
                        painter = painterResource(id = R.drawable.ic_discount_background),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(discountColor)
                    )
                    Text(
                        text = discountText,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                        color = ThemeColors.themedHexColor(ThemeColors.Warning,ThemeColors.Warning,discountTextColor),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = composeView.getTextStyles().smallStyle
                    )
                }
            }

            // The stock label text is product.imageAlign. It is used only when the product is
            // non-null, maxItems is exactly 1 and imageAlign is non-empty; otherwise it is an
            // empty string and no label is drawn.
            val instock = if (product != null && product.maxItems == 1 && product.imageAlign.isNotEmpty()) product.imageAlign else ""

            // An enabled product uses gray30 text on the status background for true. Anything
            // else, including a null product, uses gray26 on the status background for false.
            val textColor =  if (product?.enabled == true) ThemeColors.gray30 else ThemeColors.gray26
            val backgroundColor = ThemeColors.statusBackgroundColor(product?.enabled == true)

            // Like the title, the label shows the untranslated text first and takes the
            // translation when onResult fires.
            var stockText by remember { mutableStateOf(instock) }
            StringHelper.translate(
                instock,
                onResult = { translation ->
                    stockText = translation
                }
            )

            // The label sits in the card's top-end corner, with 6dp outer margin and its own inner
            // padding on a 3dp-rounded background.
            if (instock.isNotEmpty()){
                Text(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 6.dp, vertical = 6.dp)
                        .background(backgroundColor, RoundedCornerShape(3.dp))
                        .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                    text = stockText,
                    color = textColor,
                    style = composeView.getTextStyles().smallStyle
                )
            }


            // The cart controls are drawn only when showList returns true for this product.
            val result: Boolean = composeView.showList(product)
            if (result){
                // Quantity stepper, or a single add button while the quantity is zero
                if (quantity.value!=0) {
                    // The frame's own click only gives haptic feedback. The minus and plus images
                    // inside handle their own taps.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .height(37.dp)
                            .width(82.dp)
                            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                            .border(1.dp, composeView.getAccentColor(), RoundedCornerShape(6.dp))
                            .clickable {
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            }
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize(),

                            ) {

                            Image(
                                painter = painterResource(id = R.drawable.ic_minus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically)
                                    .size(8.dp)
                                    .clickable {
                                        // Minus lowers the count only while it is above zero, but
                                        // it reports and writes back on every tap. Example: 1
                                        // becomes 0, onItemClick receives 0, selectedIndex is set
                                        // to 0, and the stepper gives way to the add button.
                                        if (quantity.value!! > 0) {
                                            quantity.value = quantity.value!! - 1
                                        }
                                        composeView.onItemClick(product, quantity.value!!)
                                        product?.selectedIndex = quantity.value!!
                                    },
                                colorFilter = ColorFilter.tint(composeView.getAccentColor())
                            )
                            // The count sits centered between the two buttons, each of the three
                            // sharing the row width equally by weight.
                            Text(
                                text = quantity.value.toString(),
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                color = composeView.getBackgroundColor(),
                                textAlign = TextAlign.Center,
                                style = composeView.getTextStyles().quantityStyle
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .size(8.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        // sortOrder caps the count, and -1 means no cap. Example:
                                        // with sortOrder 3, a tap at 2 raises the count to 3 and
                                        // reports it. A tap at 3 does nothing: no report, no
                                        // write-back.
                                        val current = quantity.value ?: 0
                                        if (current<product!!.sortOrder || product.sortOrder==-1) {
                                            quantity.value = quantity.value!! + 1
                                            composeView.onItemClick(product, quantity.value!!)
                                            product?.selectedIndex = quantity.value!!
                                        }

                                    },
                                colorFilter = ColorFilter.tint(composeView.getAccentColor())
                            )
                        }
                    }
                }else{
                    // At zero, only a 37dp square plus button is shown, in the bottom-end corner.
                    Box(modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(37.dp)
                        .width(37.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                        .border(1.dp, composeView.getAccentColor(), RoundedCornerShape(6.dp))
                        .clickable {
                            // One tap raises the count from 0 to 1, gives haptic feedback, reports
                            // the count and writes it to selectedIndex. The stepper then replaces
                            // this button.
                            quantity.value = quantity.value!! + 1
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            composeView.onItemClick(product, quantity.value!!)
                            product?.selectedIndex = quantity.value!!
                        }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(9.dp),
                            colorFilter = ColorFilter.tint(composeView.getAccentColor())
                        )
                    }
                }
            }
        }

        // The weight comes from the column scope passed into the class. The spacer therefore takes
        // its share of the leftover height in that column after the card.
        Spacer(modifier = with(columnScope) { Modifier.weight(1f) })

    }

}
