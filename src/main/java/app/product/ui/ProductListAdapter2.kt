/*
 * Renders a fixed list of WidgetSettings as product cards in a RecyclerView, with each row hosting
 * its own ComposeView whose content is set again on every bind. A card shows the item's name and
 * one or two price strings from buildPriceSpans. When buildLabel yields text, it also shows a
 * rounded badge colored by buildStockColors. Tapping a card reports the item, false and its list
 * index through onItemAction. Colors, fonts and text styles are fields computed once when the
 * adapter is built and shared by every card.
 */
package app.product.ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.theme.ThemeMode
import logging.AppLogger
import com.obvomex.wordpress.R
import parsing.TextHelpers

/**
 * RecyclerView adapter that renders each product inside a ComposeView.
 */
class ProductListAdapter2(
    context: Context,
    private val callbacks: ProductListCallbacks,
    private val items: List<WidgetSettings>,
    private val onItemAction: (WidgetSettings, Boolean, Int) -> Unit,
) : RecyclerView.Adapter<ProductListAdapter2.ProductViewHolder>() {

    /**
     * Counts the list passed in at construction, which is the only data the adapter reads.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Each row is a new ComposeView that fills the parent's width and wraps its height, so
        // every row is as tall as the card composed into it.
        val composeView = ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ProductViewHolder(composeView)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        AppLogger.log("Base Library", "List size inside the adapter of related products is ----------------" + items.size)
        val item = items[position]
        // setContent replaces whatever a recycled holder showed for an earlier position, so the
        // card always reflects the item now at this position.
        holder.composeView.setContent {
            ProductCard(item)
        }
    }

    /**
     * Holds only the ComposeView, so that onBindViewHolder can set new content on it each time the
     * row is reused.
     */
    class ProductViewHolder(val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView)

    @Composable
    private fun ProductCard(item: WidgetSettings) {
        /**
         * The index comes from items.indexOf, which scans the list and returns the first element
         * equal to item. That matches the bound position unless an equal item sits earlier in the
         * list. The Boolean passed here is always false.
         */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(primaryColor)
                .clickable { onItemAction(item, false, items.indexOf(item)) }
        ) {
            // Main content box
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // Middle row: Title + Price (left) and Stock badge (right)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 3.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Left column: Title and Price
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Title
                        Text(
                            text = item.name,
                            style = textStyles.h1,
                            color = secondaryColor
                        )
                        // The first string is always drawn. The second is non-empty only in the
                        // discounted branch of buildPriceSpans, so most items show a single price.
                        val (price, salePrice) = buildPriceSpans(item)
                        // Price row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = price,
                                style = textStyles.h3,
                                color = mutedColor
                            )
                            if (salePrice.isNotEmpty()) {
                                Text(
                                    text = salePrice,
                                    style = textStyles.h3,
                                    color = priceColor,
                                    modifier = Modifier.padding(start = 3.dp, end = 5.dp)
                                )
                            }
                        }
                    }

                    // Right column: Stock status badge
                    val label = buildLabel(item)
                    // The badge appears only when maxItems is exactly 1 and imageAlign is
                    // non-empty; otherwise the row holds just the title and price column.
                    if (label.isNotEmpty()) {
                        // Both strings are fixed hex literals parsed on each composition. The
                        // border color is reused for the label text, so the border and the text
                        // always match.
                        val (stockBorder, stockBackground) = buildStockColors(item)
                        Box(
                            modifier = Modifier
                                .background(
                                    color = Color(android.graphics.Color.parseColor(stockBackground)),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .border(
                                    width = 1.dp,
                                    color = Color(android.graphics.Color.parseColor(stockBorder)),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 3.dp, vertical = 2.dp)
                        ) {
                            Text(
                                text = label,
                                style = textStyles.h4,
                                color = Color(android.graphics.Color.parseColor(stockBorder))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * These fields are initialized in declaration order while the adapter is constructed, before
     * any bind can call ProductCard. They read ThemeColors only then, so a later theme switch does
     * not change cards drawn by this instance.
     */
    private val primaryColor = ThemeColors.getBackgroundColor()
    /**
     * This is the title color; mutedColor colors the main price and priceColor the sale price.
     */
    private val secondaryColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    private val accentColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    private val mutedColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
    private val borderColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111
    private val priceColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray26
    private val labelColor = ThemeColors.getBackgroundColor()
    private val badgeColor = ThemeColors.pickByTheme(
        ThemeColors.gray65,
        ThemeColors.darkGray
    )

    /**
     * Normal, Light and Medium all map to the regular font file, and SemiBold maps to the bold
     * file.
     */
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.SemiBold),
    )

    /**
     * ProductCard uses h1 for the title, h3 for both price texts and h4 for the badge label.
     */
    private val textStyles = Typography(
        h1 = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily
        ),
        h2 = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily
        ),
        h3 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        ),
        h4 = TextStyle(
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        ),
        h5 = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        ),
        h6 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily
        )
    )

    private fun parseDiscount(item: WidgetSettings): Float {
        return if (!item.padding.isNullOrEmpty()) item.padding.toFloat() else 0f
    }

    private fun buildBadgeText(item: WidgetSettings): Pair<Boolean, String> {
        return if (item.showCount) {
            val count = item.count.toString()
            if (count.isNotEmpty()) true to "($count)" else true to ""
        } else false to ""
    }

    /**
     * For example, maxItems 1 with imageAlign "In stock" yields "In stock", while maxItems 2 or an
     * empty imageAlign yields "" and hides the badge.
     */
    private fun buildLabel(item: WidgetSettings): String {
        return if (item.maxItems == 1 && item.imageAlign.isNotEmpty()) item.imageAlign else ""
    }


    private fun isCartVisible(item: WidgetSettings): Boolean {
        AppLogger.log("ValueOfCartVisibility",""+item.name+" ->>>>>>>>> "+ item.imageAlign+ " :: "+ item.gap+ " :: "+item.margin+" :: "+item.showImage+" :: "+item.visible)
        return item.gap != 0 &&
                item.imageAlign.isNotEmpty() &&
                item.imageAlign != "Out of stock" &&
                !item.margin.isNullOrEmpty() &&
                item.margin == "simple" &&
                item.showImage &&!item.visible
    }

    private fun buildPriceText(item: WidgetSettings): Triple<String, String, String> {
        return if (item.isLoaded) {
            val mainPrice = item.suffix
            if (item.minItems == 0) {
                val regularPrice =  item.separator
                Triple(mainPrice,regularPrice, "%")
            } else {
                val regularPrice =  if (item.discountPercent.isNotEmpty() && Integer.parseInt(item.discountPercent) != 0) {
                    TextHelpers.append(StringBuilder(), item.discountPercent, '%').toString()
                } else {"%"}
                Triple(mainPrice, item.separator, regularPrice)
            }
        } else Triple("", "", "")
    }

    // Returns (border color, background color)
    private fun buildStockColors(item: WidgetSettings): Pair<String, String> {
        // enabled picks one of two fixed color pairs. The pair is returned border first and
        // background second, which is the order ProductCard destructures.
        val stockBgColor = if (item.enabled) "#eefff4" else "#fff1f2"
        val stockBorderColor = if (item.enabled) "#58D16C" else "#ff0000"
        return stockBorderColor to stockBgColor
    }

    /**
     * Reads fontFamily as the regular price, backgroundColor as the sale price and textColor as a
     * numeric discount. Example: with backgroundColor "8", fontFamily "10", textColor "20" and
     * showTitle true, "10" comes first and the sale price text second. With textColor "0" or
     * showTitle false, the sale price alone comes first and the second string is empty.
     */
    private fun buildPriceSpans(item: WidgetSettings): Pair<String, String> {
        // A textColor that does not parse as a number, such as "abc", falls back to 0, which
        // selects the single-price branch.
        val discount = item.textColor.toFloatOrNull() ?: 0f
        item.borderColor.toFloatOrNull()
        val price = item.fontFamily
        val salePrice = item.backgroundColor

        var priceBreakdown: Spanned = Html.fromHtml( "", Html.FROM_HTML_MODE_COMPACT)
        var priceText: Spanned =  Html.fromHtml( "", Html.FROM_HTML_MODE_COMPACT)
        // When there is no sale price, only the regular price is kept. An empty fontFamily leaves
        // the first string empty as well.
        if (item.backgroundColor.isNullOrEmpty()) {
            priceBreakdown = if (item.fontFamily.isNotEmpty()) Html.fromHtml( "<font color='#000000'>" + item.fontFamily + "</font>", Html.FROM_HTML_MODE_COMPACT) else priceBreakdown
        } else {
            // The regular-plus-sale pair needs both a nonzero discount and showTitle; if either
            // fails, only the sale price is kept, in the first slot.
            if (discount != 0f && item.showTitle) {
                priceBreakdown = Html.fromHtml("<s><font color='#a1a1a1'>${ price}</font></s>", Html.FROM_HTML_MODE_COMPACT)
                priceText = Html.fromHtml("<font color='#000000'> ${ salePrice}</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                priceBreakdown = Html.fromHtml( ("<font color='#000000'> ${ salePrice}</font>"), Html.FROM_HTML_MODE_COMPACT)
            }
        }

        // Each Spanned is turned into plain text, parsed again and turned into plain text once
        // more. Only the characters reach ProductCard, which applies its own colors and styles.
        return Html.fromHtml( priceBreakdown.toString(), Html.FROM_HTML_MODE_COMPACT).toString() to
                Html.fromHtml( priceText.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
    }

}
