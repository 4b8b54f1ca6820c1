/*
 * Hosts a ComposeView that draws a paged product list with one card per row, or two in grid mode.
 * bind records the paging items and flags, then draws the optional sort and filter row. It lays
 * the cards out in rows, with a load-more spinner and pull to refresh. Each card comes from
 * ProductListItemContent, which calls back into this view for colours, styles, labels and actions.
 * showLoading swaps the content for a spinner. Actions reach listener only when one is set.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.product.ui.ProductListCallbacks
import app.product.ui.ProductListItemContent
import app.product.ui.ProductListRefresher
import app.product.ui.ProductListSingletons
import app.product.ui.WidgetSettings
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import com.obvomex.wordpress.R

/**
 * Paged product list or grid of a product list screen: [bind] draws the filter and sort bar and
 * the product cards (ProductListItemContent), [renderHeader] the retry image, [renderEmpty] the
 * empty state; card taps, cart steps and wishlist hearts go to [listener].
 */
class AMSProductListComposeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    class TextStyles(
        val titleStyle: TextStyle,
        val priceStyle: TextStyle,
        val smallStyle: TextStyle,
        val quantityStyle: TextStyle,
    )

    @JvmField
    var listener: ProductListCallbacks? = null
    var productList: LazyPagingItems<WidgetSettings>? = null
    /**
     * Read while bind composes. It is a plain field, not Compose state, so changing it does not
     * recompose by itself.
     */
    var showFilterBadge: Boolean = false
    var showPlaceholder: Boolean = false
    val viewContext: Context? = context
    val composeView: ComposeView? = ComposeView(context)
    private var isGrid: Boolean = false
    /**
     * Copied from bind's isFiltered. getQuantity reads it to decide whether ratings show.
     */
    private var showRatings: Boolean = true

    /**
     * All four styles use the primary font family. Title, price and quantity are 12sp, with price
     * and quantity bold; small is 10sp.
     */
    private val textStyles = TextStyles(
        titleStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AxiformaFonts.primaryFontFamily),
        priceStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AxiformaFonts.primaryFontFamily),
        smallStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = AxiformaFonts.primaryFontFamily),
        quantityStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AxiformaFonts.primaryFontFamily),
    )

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: ProductListCallbacks) {
        this.listener = listener
    }

    fun setGridStyle(isGrid: Boolean) {
        this.isGrid = isGrid
    }

    /**
     * Replaces the composed content with a centred accent spinner on the background colour. It
     * first records isGrid and clears showPlaceholder.
     */
    fun showLoading(isGrid: Boolean) {
        this.isGrid = isGrid
        showPlaceholder = false
        composeView?.setContent {
            Box(Modifier.fillMaxSize().background(getBackgroundColor())) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = getAccentColor())
            }
        }
    }

    /**
     * Sets showPlaceholder and draws the shared ProductListSingletons content. renderEmpty draws
     * exactly this.
     */
    @Composable
    fun showList() {
        showPlaceholder = true
        ProductListSingletons.lambdaC()
    }

    @Composable
    fun renderEmpty() {
        showList()
    }

    /**
     * Sets showPlaceholder and draws ProductListItemContent for this view, passing isBuyLayout on.
     */
    @Composable
    fun renderHeader(isBuyLayout: Boolean = false) {
        showPlaceholder = true
        ProductListItemContent(this, isBuyLayout)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun bind(
        pagingItems: LazyPagingItems<WidgetSettings>,
        isGrid: Boolean,
        isBuyLayout: Boolean,
        isSorted: Boolean,
        isFiltered: Boolean,
    ) {
        // Each composition records the items, layout and filter flag before drawing, so the cards'
        // calls back into this view see the current values.
        productList = pagingItems
        this.isGrid = isGrid
        showRatings = isFiltered
        showPlaceholder = false
        // Remembered across recompositions and handed with this view to ProductListRefresher.
        val refreshing = remember { mutableStateOf(false) }
        // Reset to false on any composition where the refresh load is no longer Loading, so the
        // pull indicator stops once paging settles.
        if (pagingItems.loadState.refresh !is LoadState.Loading) refreshing.value = false
        val refreshState = rememberPullRefreshState(refreshing.value, ProductListRefresher(this, refreshing))
        val columns = if (isGrid) 2 else 1
        val haptic = LocalHapticFeedback.current
        Column(Modifier.fillMaxSize().background(getBackgroundColor())) {
            // The top row appears only when a label is needed: sort when isSorted, filter when
            // isBuyLayout.
            if (isBuyLayout || isSorted) {
                Row(
                    Modifier.fillMaxWidth().padding(12.dp, 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (isSorted) {
                        // Tapping the sort label calls the listener's onRetry, and the filter box
                        // calls onReload. Neither does anything without a listener.
                        Text(
                            text = context.getString(R.string.sort),
                            modifier = Modifier.padding(8.dp).clickable { listener?.onRetry() },
                            color = getSecondaryTextColor(),
                            style = textStyles.titleStyle,
                        )
                    }
                    if (isBuyLayout) {
                        Box(Modifier.padding(8.dp).clickable { listener?.onReload() }) {
                            Text(
                                text = context.getString(R.string.filter),
                                color = getSecondaryTextColor(),
                                style = textStyles.titleStyle,
                            )
                            // While showFilterBadge is set, a 6dp accent dot marks the filter
                            // label's top end.
                            if (showFilterBadge) {
                                Box(Modifier.align(Alignment.TopEnd).size(6.dp).background(getAccentColor(), CircleShape))
                            }
                        }
                    }
                }
            }
            Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
                // Rows needed, rounded up. For example, 5 items in 2 columns give (5 + 2 − 1) / 2
                // = 3 rows, the last holding one card. In list mode the row count equals the item
                // count.
                val rows = (pagingItems.itemCount + columns - 1) / columns
                LazyColumn(Modifier.fillMaxSize().padding(4.5.dp, 0.dp)) {
                    items(rows) { row ->
                        Row(Modifier.fillMaxWidth()) {
                            for (column in 0 until columns) {
                                // Index in the paged list: row 2, column 1 with 2 columns gives 2
                                // × 2 + 1 = 5.
                                val index = row * columns + column
                                // Every cell takes equal weight even when empty, so a lone last
                                // card keeps the width of the others. An index past the end, such
                                // as 5 with 5 items, leaves its cell blank.
                                Column(Modifier.weight(1f)) {
                                    if (index < pagingItems.itemCount) {
                                        val content = ProductListItemContent(pagingItems, this@AMSProductListComposeView, this, haptic)
                                        // A new ProductListItemContent is made for each cell and
                                        // renders the card at index, with the lazy item scope as
                                        // receiver.
                                        with(content) { this@items.renderItem(index) }
                                    }
                                }
                            }
                        }
                    }
                    if (pagingItems.loadState.append is LoadState.Loading) {
                        item {
                            Box(Modifier.fillMaxWidth().padding(16.dp)) {
                                CircularProgressIndicator(Modifier.align(Alignment.Center), color = getAccentColor())
                            }
                        }
                    }
                }
                // The centred spinner shows only while a refresh runs with nothing listed yet, so
                // a reload over existing cards does not hide them.
                if (pagingItems.loadState.refresh is LoadState.Loading && pagingItems.itemCount == 0) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = getAccentColor())
                }
                PullRefreshIndicator(refreshing.value, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }

    /**
     * Theme colours the cards ask for. getSecondaryTextColor and getRatingColor both return
     * ThemeColors.textPrimary.
     */
    fun getBorderColor(): Color = ThemeColors.borderColor

    fun getCardBackgroundColor(): Color = ThemeColors.cardBackgroundColor

    fun getSecondaryTextColor(): Color = ThemeColors.textPrimary

    fun getRatingColor(): Color = ThemeColors.textPrimary

    fun getOriginalPriceColor(): Color = ThemeColors.secondaryTextColor

    fun getAccentColor(): Color = ThemeColors.primary

    fun getBackgroundColor(): Color = ThemeColors.getBackgroundColor()

    fun getTextStyles(): TextStyles = textStyles

    @Composable
    fun getQuantity(product: WidgetSettings?) {
        // Draws nothing for a null product, when showRatings is off, or when count is 0 or less.
        // Otherwise it draws a star, product.padding and the count in brackets; for example, count
        // 12 shows "(12)".
        if (product == null || !showRatings || product.count <= 0) return
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = "",
                modifier = Modifier.size(12.dp),
            )
            Text(
                text = product.padding,
                modifier = Modifier.padding(start = 3.dp),
                color = getRatingColor(),
                style = textStyles.smallStyle,
            )
            Text(
                text = "(${product.count})",
                modifier = Modifier.padding(start = 4.dp),
                color = getOriginalPriceColor(),
                style = textStyles.smallStyle,
            )
        }
    }

    /**
     * Returns a pair (first, second). With showTitle set and fontFamily non-empty and different
     * from backgroundColor, it gives (backgroundColor, fontFamily); for example, "8" and "10" give
     * ("8", "10"). Otherwise first is empty and second is backgroundColor, or fontFamily when
     * backgroundColor is null or empty.
     */
    fun buildPriceLabels(product: WidgetSettings?): Pair<String, String> {
        if (product == null) return Pair("", "")
        val regular = product.fontFamily
        val current = product.backgroundColor ?: ""
        return if (product.showTitle && regular.isNotEmpty() && regular != current) {
            Pair(current, regular)
        } else {
            Pair("", current.ifEmpty { regular })
        }
    }

    fun buildPriceText(product: WidgetSettings?): Triple<String, String, String> {
        // A null product, or one not yet loaded, gives three empty strings.
        if (product == null || !product.isLoaded) return Triple("", "", "")
        val percent = product.discountPercent
        // For example, discountPercent "15" gives "15%", but only when minItems is 1. An empty or
        // "0" percent, or any other minItems, leaves just "%".
        val text = if (product.minItems == 1 && percent.isNotEmpty() && percent != "0") "$percent%" else "%"
        return Triple(text, product.suffix, product.separator)
    }

    /**
     * True only when all conditions hold: the product is non-null, gap is not 0, and imageAlign is
     * non-empty and not the localised out_of_stock text. margin must also be exactly "simple",
     * showImage set and visible unset.
     */
    fun showList(product: WidgetSettings?): Boolean =
        product != null &&
            product.gap != 0 &&
            product.imageAlign.isNotEmpty() &&
            product.imageAlign != context.getString(R.string.out_of_stock) &&
            product.margin == "simple" &&
            product.showImage &&
            !product.visible

    /**
     * Forwards to the listener's updateQuantity. A null product or a null listener does nothing.
     */
    fun onItemClick(product: WidgetSettings?, quantity: Int) {
        if (product != null) listener?.updateQuantity(product, quantity)
    }

    /**
     * onSortChange hands the product id and callback to fetchPrice, and addToCart hands them to
     * fetchAvailability. With no listener the callback never runs.
     */
    fun onSortChange(productId: String, callback: (Boolean) -> Unit) {
        listener?.fetchPrice(productId, callback)
    }

    fun addToCart(productId: String, callback: (Boolean) -> Unit) {
        listener?.fetchAvailability(productId, callback)
    }

    @Composable
    fun PagerIndicator(count: Int, current: Int, activeColor: Color, inactiveColor: Color) {
        // Draws nothing for 0 or 1 page. Otherwise it draws one 6dp dot per page; for example,
        // count 3 with current 1 colours the middle dot active and the outer two inactive.
        if (count <= 1) return
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            for (page in 0 until count) {
                Box(
                    Modifier.padding(2.dp).size(6.dp)
                        .background(if (page == current) activeColor else inactiveColor, CircleShape)
                )
            }
        }
    }
}
