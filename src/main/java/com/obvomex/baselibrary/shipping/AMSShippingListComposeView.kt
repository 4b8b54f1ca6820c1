/*
 * Shows a vertically scrolling list of shipping rates as radio-style cards, followed by a confirm
 * button, all drawn in a ComposeView taken from an inflated layout. Callers pass rates and an
 * optional ShippingRateGroup to setItems or setData, which record any preselected index and set
 * new compose content. Tapping a card moves the selected flag between the shared ShippingRate
 * objects, records the tapped rate in selectedItem, and calls setItems again to redraw. The button
 * passes selectedItem to the listener set through setListener.
 */
package com.obvomex.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.wordpress.R
import app.translation.Translator as TextLocalizer
import logging.AppLogger
import app.shipping.ShippingListener as AMSShippingListener
import app.shipping.ShippingRate
import app.shipping.ShippingRateGroup
import app.theme.ThemeMode
import app.theme.BrushFactory as BrushUtils
import app.theme.ThemeColors

class AMSShippingListComposeView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Set only through setListener; while null, the button's click does nothing.
     */
    private var listener: AMSShippingListener? = null
    var items: ArrayList<ShippingRate> = ArrayList()
    /**
     * Written only by a card tap, and setItems leaves it unchanged, so a rate flagged selected in
     * the incoming data is not reported until it is tapped.
     */
    var selectedItem: ShippingRate = ShippingRate()
    /**
     * Position in items of the rate whose selected flag is true, or null when none is; setItems
     * derives it from the flags and the card click handler keeps it in step.
     */
    var selectedIndex: Int? = null
    var summary: ShippingRateGroup? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Colors are read from ThemeColors once, when the view is built, so a later theme switch does
     * not change them.
     */
    private val borderColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray65 else ThemeColors.gray235
    private val titleColor = ThemeColors.getPrimaryTextColor()
    private val priceColor = ThemeColors.getBorderColor()
    /**
     * Despite its name, this fills each card's background; the border uses borderColor.
     */
    private val selectedBorderColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white

    /**
     * Medium and Light weights map to the regular font file, so only Bold looks different.
     */
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_bold, FontWeight.Bold),
    )

    private var composeView: ComposeView? = null
    /**
     * Inflation must come first, since cv_main is looked up among the views it adds; if the id is
     * missing, composeView stays null and setItems draws nothing.
     */
    init {
        this.fitsSystemWindows = true
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.ams_common_layout, this, true)
        composeView = findViewById(R.id.cv_main)
    }

    @Composable
    private fun RenderContent() {
        // The button brush comes from the summary's backgroundColor, which is null when there is
        // no summary.
        val bg = BrushUtils.fromColorModel(ThemeColors.getButtonColors(summary?.backgroundColor))

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = 20.dp)
            ) {

                // isSelected is remembered per card position and drives only the toggle button's
                // checked state; the radio icon reads item.selected instead.
                items.forEachIndexed { index, item ->
                    var isSelected by remember { mutableStateOf(item.selected) }

                    // Selecting a card marks it as the chosen rate and redraws the list
                    val onItemClick = {
                        isSelected = !isSelected
                        if (selectedIndex == null) {
                            selectedIndex = index
                            item.selected = true
                        } else {
                            // Tapping the already selected card changes no flags. Example: with
                            // card 0 selected, tapping card 2 clears items[0].selected, sets
                            // selectedIndex to 2 and sets items[2].selected.
                            if (selectedIndex != index) {
                                items[selectedIndex!!].selected = false
                                selectedIndex = index
                                items[selectedIndex!!].selected = true
                            }
                        }
                        selectedItem = item
                        AppLogger.log("SelectedItem", selectedItem.toString())
                        setItems(items, summary)
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 9.dp, end = 10.dp)
                            .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                            .background(selectedBorderColor, RoundedCornerShape(10.dp))
                            .clickable(onClick = onItemClick)
                            .padding(top = 25.dp, end = 10.dp, bottom = 20.dp)
                            .clip(RoundedCornerShape(10.dp))
                    ) {
                        Row {
                            Spacer(modifier = Modifier.width(10.dp))

                            // onCheckedChange flips only the local isSelected, leaving the item
                            // flags, selectedIndex and selectedItem as they were.
                            IconToggleButton(
                                checked = isSelected,
                                onCheckedChange =
                                    {
                                        isSelected = !isSelected
                                    },
                                modifier = Modifier
                                    .size(20.dp)
                                    .wrapContentSize()
                            ) {
                                // The image has its own clickable, so a tap on the icon runs the
                                // same handler as a tap on the card.
                                Image(
                                    painter = painterResource(
                                        if (item.selected) {
                                            if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_radio_checked_dark
                                            else R.drawable.ic_radio_checked
                                        } else ThemeColors.getRadioUncheckedIcon()
                                    ),
                                    contentDescription = "Radio_button_icon",
                                    modifier = Modifier.clickable(onClick = onItemClick)
                                )
                            }

                            Spacer(modifier = Modifier.width(10.dp))

                            Column {
                                var title by remember { mutableStateOf(item.title) }
                                // The callback writes into the title state, so the localized text
                                // replaces the raw title once it is delivered.
                                TextLocalizer.translate(item.title) { title = it }

                                Text(
                                    text = title,
                                    modifier = Modifier.align(Alignment.Start),
                                    color = titleColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = fontFamily
                                )

                                // A cost that does not parse as a number counts as 0.0. Example:
                                // "12.50" shows currency plus "12.50", while "0" or "abc" shows
                                // the Free label.
                                if ((item.cost.toDoubleOrNull() ?: 0.0) > 0.0) {
                                    Text(
                                        text = item.currency + item.cost,
                                        modifier = Modifier.align(Alignment.Start),
                                        color = priceColor,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = fontFamily
                                    )
                                } else {
                                    // The Free label starts as English and is swapped for the
                                    // localized string through the same callback pattern as the
                                    // title.
                                    var freeText by remember { mutableStateOf("Free") }
                                    TextLocalizer.translate(freeText) { freeText = it }

                                    Text(
                                        text = freeText,
                                        modifier = Modifier.align(Alignment.Start),
                                        color = priceColor,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = fontFamily
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The button is part of the scrolling column, so it sits below the last card.
            Box(
                modifier = Modifier
                    .background(brush = bg, shape = RoundedCornerShape(6.dp))
                    .clickable {
                        // Only report a selection that carries an id
                        if (listener != null && selectedItem.id.isNotEmpty()) {
                            listener?.onShippingMethodSelected(selectedItem)
                        }
                    }
                    .padding(start = 20.dp, top = 11.3.dp, end = 20.dp, bottom = 11.3.dp)
            ) {
                // With no summary, the label is empty.
                Text(
                    text = summary?.text ?: "",
                    fontSize = 16.sp,
                    color = ThemeColors.getSubtitleColor(summary?.textColor),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    /**
     * Each call swaps in a new content lambda for the ComposeView, which is how a card tap forces
     * the list to redraw.
     */
    fun setItems(dataList1: ArrayList<ShippingRate>, summary: ShippingRateGroup?) {
        items = ArrayList()
        this.summary = summary
        // With several rates flagged, the first one wins; with none, selectedIndex becomes null.
        selectedIndex = dataList1.indexOfFirst { it.selected }.takeIf { it >= 0 }
        composeView?.apply {
            setContent {
                // items is refilled from dataList1 inside the content lambda, so until that lambda
                // runs the field holds the empty list made above. Because the same ShippingRate
                // objects are copied, flag changes made by the click handler carry into the
                // rebuilt list.
                items.addAll(dataList1)
                RenderContent()
            }
        }
    }

    /**
     * Copies any List into an ArrayList so callers are not limited to ArrayList.
     */
    fun setData(dataList: List<ShippingRate>, summary: ShippingRateGroup?) = setItems(ArrayList(dataList), summary)

    fun setListener(amsShippingListener: AMSShippingListener) {
        listener = amsShippingListener
    }
}
