/*
 * Draws one product entry for a list. When theme.useCardLayout is set, it builds a clickable card
 * column. The column holds the image, an optional badge row, the title, a cleaned description and
 * a price and featured row, all coloured and styled from the ThemeColors passed in. Otherwise it
 * hands the product to theme.ListItem. The title and description first show the locally computed
 * text, held in remembered state. They are then replaced with whatever TextTranslator.translate
 * passes to its callback.
 */
package app.product.ui

import app.theme.ThemeColors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.translation.TextTranslator
import app.ui2.PlaceholderImages
import app.theme.UiUtils
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import java.util.regex.Pattern

@Composable
fun ProductListContent(product: ProductItem, theme: ThemeColors) {
    val pressedState = remember { mutableStateOf(false) }
    // The aspect ratio comes from the product's stored ratio, and the shape is derived from both
    // the shape type and that ratio, so card, image box and image all share it.
    val aspectRatio = UiUtils.aspectRatioOf(product.imageRatio)
    val shape = UiUtils.imageShape(product.imageShapeType, aspectRatio)

    if (theme.useCardLayout) {
        // Loads the product image from its URL and falls back to the placeholder drawable if
        // loading fails.
        val painter = rememberAsyncImagePainter(
            model = product.imageUrl,
            error = painterResource(PlaceholderImages.productPlaceholder())
        )
        // Background and border are drawn with the shape before clip, and clickable comes after
        // clip, so the children and the press indication stay inside the shape; any tap reports
        // this product to theme.onItemClick.
        Column(
            modifier = Modifier
                .background(theme.cardBackgroundColor, shape)
                .border(1.dp, theme.cardBorderColor, shape)
                .clip(shape)
                .clickable { theme.onItemClick(product) }
        ) {
            Box(
                modifier = Modifier
                    .background(AppColors.imageBackground, shape)
                    .aspectRatio(aspectRatio)
                    .align(Alignment.CenterHorizontally)
            ) {
                val imageModifier = Modifier
                    .aspectRatio(aspectRatio)
                    .clip(shape)
                    .align(Alignment.Center)
                    .fillMaxSize()
                // The extra image style applies only once the image has loaded; while loading or
                // after an error the plain modifier is used.
                val styledModifier = if (painter.state is AsyncImagePainter.State.Success) {
                    UiUtils.applyImageStyle(imageModifier)
                } else {
                    imageModifier.padding(0.dp)
                    imageModifier.background(Color.Transparent)
                }
                // Crop fills the box and cuts off overflow, while Fit shows the whole image inside
                // the box; cropImage picks which.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = styledModifier,
                    contentScale = if (product.cropImage) ContentScale.Crop else ContentScale.Fit
                )
            }

            // The badge row appears only when showBadgeRow is set, and the icon and text inside it
            // are each gated separately.
            if (product.showBadgeRow) {
                Row(
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 6.dp, bottom = 0.dp)
                ) {
                    if (product.showBadgeIcon) {
                        val iconPainter = rememberAsyncImagePainter(model = null)
                        val iconModifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                            .background(theme.badgeBackgroundColor, CircleShape)
                            .align(Alignment.CenterVertically)
                            .clip(CircleShape)
                        Image(
                            painter = iconPainter,
                            contentDescription = null,
                            modifier = (
                                if (iconPainter.state is AsyncImagePainter.State.Loading) {
                                    iconModifier.background(theme.badgeBackgroundColor, CircleShape)
                                } else {
                                    iconModifier.background(Color.LightGray)
                                }
                            ).size(16.dp)
                        )
                    }
                    // A null or empty badge text draws no Text at all, so the fallback to an empty
                    // string below is never reached.
                    if (!product.badgeText.isNullOrEmpty()) {
                        Text(
                            text = product.badgeText ?: "",
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                .alignByBaseline(),
                            color = theme.labelTextColor,
                            style = theme.labelTextStyle
                        )
                    }
                }
            }

            // The title starts as the formatted, untranslated name; remember keeps whatever the
            // translate callback later assigns across recompositions.
            var title by remember { mutableStateOf(theme.formatTitle(product.name.toString())) }
            TextTranslator.translate(theme.formatTitle(product.name.toString())) { title = it }
            // A single line with an ellipsis keeps every card's title the same height.
            Text(
                text = title,
                modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 6.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = theme.titleTextStyle
            )

            // Drop shortcodes and inline images before showing the description
            val stripPattern = Pattern.compile("\\[(.*?)]")
            // Matches a whole img tag from its opening bracket to its first closing bracket.
            val removeImg = Pattern.compile("<img[^>]+>")
            // A non-empty excerpt wins, then the description, then an empty string; for example,
            // an empty excerpt with description "<p>Hi</p>" uses the description.
            val htmlContent = product.excerptText?.takeIf { it.isNotEmpty() } ?: product.description ?: ""

            // When both excerpt and description are empty or missing, no description Text is
            // added.
            if (htmlContent.isNotEmpty()) {
                // Shortcodes are removed before the HTML is stripped. Each bracketed shortcode is
                // removed on its own: "a [x] b [y] c" becomes "a  b  c", keeping the text between
                // them.
                var text = stripPattern.matcher(htmlContent).replaceAll("")
                // Image tags are removed before the HTML strip, so no tag remains for stripHtml to
                // handle.
                text = removeImg.matcher(text).replaceAll("")
                val processedHtmlContent = UiUtils.stripHtml(text)

                // Same pattern as the title: the cleaned text shows at once and the translation
                // replaces it when the callback runs.
                var description by remember { mutableStateOf(processedHtmlContent) }
                TextTranslator.translate(processedHtmlContent) { description = it }
                Text(
                    text = description,
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = theme.descriptionTextStyle
                )
            }

            // The bottom row is drawn if either the price or the featured mark is enabled; a
            // missing price text shows as empty.
            if (product.showPrice || product.featured) {
                Row(
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 14.dp)
                ) {
                    if (product.showPrice) {
                        Text(
                            text = product.priceText ?: "",
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                .alignByBaseline(),
                            color = theme.priceTextColor,
                            style = theme.labelTextStyle
                        )
                    }

                    if (product.featured) {
                        // SrcIn tinting colours only the drawable's opaque pixels with
                        // featuredIconColor, at a fixed 10 by 9.5 dp.
                        Image(
                            painter = painterResource(R.drawable.nc_featured),
                            contentDescription = "",
                            modifier = Modifier
                                .width(10.dp)
                                .height(9.5.dp),
                            colorFilter = ColorFilter.tint(theme.featuredIconColor, BlendMode.SrcIn)
                        )
                    }
                }
            }
        }
    } else {
        // Without the card layout, the theme draws the whole item itself.
        theme.ListItem(product)
    }
}
