/*
 * Shows paged product items as Compose cards inside a RecyclerView. Each holder wraps its own
 * ComposeView, and binding sets that view's content to ProductItemCard with the item and this
 * adapter, so the card can read the colors and text styles fixed when the adapter is built. The
 * companion functions turn raw ProductItem fields into display values: an add-to-cart flag, price
 * parts and texts, a review label, a rating, status colors and a badge. DiffUtil matches items by
 * label and compares their contents by equality.
 */
package app.product.ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeMode
import app.theme.ThemeColors
import logging.AppLogger
import androidx.paging.PagingDataAdapter
import com.obvomex.wordpress.R

class CartItemAdapter(
    context: Context,
    val cartState: ProductListCallbacks,
    val onCheckedChange: (ProductItem, Boolean, Int) -> Unit
) : PagingDataAdapter<ProductItem, CartItemAdapter.ComposeHolder>(CartDiffCallback) {

    internal val bgColor = ThemeColors.backgroundColor()
    /**
     * Each color is read from ThemeColors once, when the adapter is built, so a theme switch
     * reaches the cards only through a new adapter.
     */
    internal val priceColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    internal val titleColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    internal val strikeColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
    internal val subtitleColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111
    internal val discountColor =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray26
    internal val surfaceColor = ThemeColors.backgroundColor()
    internal val borderColor = ThemeColors.pickByTheme(ThemeColors.gray65, ThemeColors.gray207)

    // Allocated once per adapter; every bound card reuses this instance.
    internal val textStyles: Typography

    init {
        // The regular font file serves Normal, Light and Medium, and the bold file serves
        // SemiBold, so h2, h3 and h4 render in the regular face and h5 in the bold one.
        val axiforma = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.SemiBold)
        )
        // Sizes are in sp, so they follow the user's font scale; h3 and h6 are the 12 sp styles
        // and h4 is the smallest at 9 sp.
        textStyles = Typography(
            h1 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = axiforma),
            h2 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = axiforma),
            h3 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = axiforma),
            h4 = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFamily = axiforma),
            h5 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = axiforma),
            h6 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = axiforma)
        )
    }

    class ComposeHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeHolder {
        /**
         * The view has no content until onBindViewHolder sets it, and it is not added to parent
         * here; RecyclerView attaches it.
         */
        return ComposeHolder(ComposeView(parent.context))
    }

    override fun onBindViewHolder(holder: ComposeHolder, position: Int) {
        val item = getItem(position) as ProductItem
        // setContent replaces the previous composition, so a recycled holder shows only the item
        // bound now.
        holder.composeView.setContent {
            ProductItemCard(product = item, theme = this)
        }
    }

    companion object {

        private object CartDiffCallback : DiffUtil.ItemCallback<ProductItem>() {
            /**
             * A changed label counts as a removal plus an insertion rather than an update of the
             * same row.
             */
            override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean =
                oldItem.label == newItem.label

            /**
             * Any difference reported by ProductItem.equals makes that position rebind.
             */
            override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean =
                oldItem == newItem
        }

        internal fun isAddToCartVisible(item: ProductItem, adapter: CartItemAdapter): Boolean {
            // Logs the five fields that decide the result on every call, before the result is
            // computed.
            AppLogger.log(
                "ValueOfCartVisibility",
                item.imageAlign + " :: " + item.gap + " :: " + item.margin +
                        " :: " + item.showImage + " :: " + item.visible
            )
            // True only when all of these hold: gap is non-zero, imageAlign is not "Out of stock",
            // margin is exactly "simple", showImage is true and visible is false. Example: gap 2,
            // imageAlign "In stock", margin "simple", showImage true and visible false gives true;
            // the same item with visible true gives false.
            return if (item.gap != 0 && item.imageAlign != "Out of stock") {
                !item.margin.isNullOrEmpty() && item.margin == "simple" && item.showImage && !item.visible
            } else false
        }

        // Prefix, suffix and percent label of the discount; all empty when no discount is shown.
        internal fun buildPriceParts(item: ProductItem, adapter: CartItemAdapter): Triple<String, String, String> =
            if (item.isLoaded) {
                // Decimal text such as "12.5" is accepted, and text that cannot be parsed counts
                // as zero.
                if (item.minItems != 0 && item.discountPercent.isNotEmpty() && (item.discountPercent.toDoubleOrNull() ?: 0.0) != 0.0) {
                    // Example: minItems 1 with discountPercent "12.5" gives the label "12.5%";
                    // discountPercent "0" or minItems 0 leads to the next branch.
                    Triple(item.suffix, item.separator, "${item.discountPercent}%")
                } else {
                    // A loaded item without a usable discount still returns its suffix and
                    // separator, with only a bare "%" as the label.
                    Triple(item.suffix, item.separator, "%")
                }
            } else {
                Triple("", "", "")
            }

        /**
         * Computes the regular (struck-through when on sale) and the sale price as plain text.
         */
        internal fun buildPriceTexts(item: ProductItem, adapter: CartItemAdapter): Pair<String, String> {
            // Only a non-zero regular price turns on the struck-through layout.
            val rPrice = item.textColor.toFloatOrNull() ?: 0f
            val sPrice = item.borderColor.toFloatOrNull() ?: 0f
            var priceText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            var discountText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            // A non-empty backgroundColor takes precedence; fontFamily alone is used only when
            // backgroundColor is null or empty, and with neither, both results stay empty.
            if (!item.backgroundColor.isNullOrEmpty()) {
                if (rPrice != 0f && item.showTitle) {
                    // Example: backgroundColor "9.99", textColor "12", fontFamily "12.00" and
                    // showTitle true put "12.00" in the first result and "9.99" in the second.
                    priceText = Html.fromHtml("<s><font color='#a1a1a1'>${item.fontFamily}</font></s>", Html.FROM_HTML_MODE_COMPACT)
                    discountText = Html.fromHtml("<font color='#000000'> ${item.backgroundColor}</font>", Html.FROM_HTML_MODE_COMPACT)
                } else {
                    priceText = Html.fromHtml("<font color='#000000'> ${item.backgroundColor}</font>", Html.FROM_HTML_MODE_COMPACT)
                }
            } else if (item.fontFamily.isNotEmpty()) {
                priceText = Html.fromHtml("<font color='#000000'>${item.fontFamily}</font>", Html.FROM_HTML_MODE_COMPACT)
            }
            // Spanned.toString drops the strike and color spans, so the caller gets plain text
            // only; the second fromHtml pass reads that text as HTML again, so entities in the
            // values are decoded twice.
            return Pair(
                Html.fromHtml(priceText.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
                Html.fromHtml(discountText.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
            )
        }

        internal fun buildReviewLabel(item: ProductItem, adapter: CartItemAdapter): Pair<Boolean, String> =
            if (item.showCount) {
                val count = item.count.toString()
                if (!count.isNullOrEmpty()) Pair(true, "(${item.count})") else Pair(true, "")
            } else Pair(false, "")

        internal fun parseRating(item: ProductItem, adapter: CartItemAdapter): Float =
            if (!item.padding.isNullOrEmpty()) item.padding.toFloat() else 0f

        // Text color and background color of the stock status label.
        internal fun getStatusColors(item: ProductItem, adapter: CartItemAdapter): Pair<String, String> =
            if (item.enabled) Pair("#58D16C", "#eefff4")
            else Pair("#ff0000", "#fff1f2")

        internal fun getBadgeText(item: ProductItem, adapter: CartItemAdapter): String =
            if (item.maxItems == 1 && item.imageAlign.isNotEmpty()) item.imageAlign else ""

    }
}
