/*
 * Shows a scrollable single-choice list of StatusInfo entries with a confirm button below it,
 * hosted inside a classic Android view. The constructor inflates ams_common_layout and keeps its
 * ComposeView. setData stores the ViewState and the entries, then sets the Compose content.
 * Tapping a row updates the entries' enabled flags and selectedIndex, remembers the tapped entry,
 * and calls setData again so the list redraws from those flags. The button passes the remembered
 * entry to the listener registered through setListener, and nothing is shown until setData has run
 * at least once.
 */
package com.obvomex.baselibrary.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.theme.primaryTextColor
import com.obvomex.wordpress.R
import state.ResultListener
import state.StatusInfo
import state.ViewState
import app.theme.BrushFactory as GradientRenderer
import app.theme.ThemeColors
import app.theme.ThemeMode

class AMSPaymentsComposeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Light and Medium reuse the regular font file and SemiBold maps to the bold one, while every
     * text drawn here asks for Normal.
     */
    private val fontFamily: FontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.SemiBold)
    )

    /**
     * Theme colors are read once when the view is built, so a theme mode change afterwards does
     * not recolor an existing instance.
     */
    private val accentColor = if (ThemeColors.themeMode == ThemeMode.DARK) {
        ThemeColors.gray65
    } else {
        ThemeColors.gray235
    }
    private val textColor = ThemeColors.primaryTextColor

    private val borderColor = if (ThemeColors.themeMode == ThemeMode.DARK) {
        ThemeColors.darkSurface
    } else {
        ThemeColors.lightSurface
    }

    private var composeView: ComposeView? = null
    private var listener: ResultListener? = null
    private var items: ArrayList<StatusInfo> = arrayListOf()
    /**
     * Index of the currently marked entry, or null when no entry is enabled. setData rebuilds it
     * from the first enabled entry.
     */
    private var selectedIndex: Int? = null
    /**
     * The entry tapped last. It starts as a fresh StatusInfo, and the button reports it only once
     * its label is non-empty.
     */
    private var selectedItem = StatusInfo()
    /**
     * Only setData sets this. The row click handlers dereference it with !!, and rows are composed
     * only after setData has stored it.
     */
    private var itemInfo: ViewState? = null

    init {
        fitsSystemWindows = true
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this view and
        // findViewById below can reach cv_main inside it.
        layoutInflater.inflate(R.layout.ams_common_layout, this, true)
        this.composeView = findViewById(R.id.cv_main)
    }

    @Composable
    private fun renderItems(dataList: ArrayList<StatusInfo>) {
        // The button background is derived from the response field of the current ViewState, so it
        // follows each setData call.
        val buttonBg = GradientRenderer.fromColorModel(ThemeColors.resolveBrush(itemInfo?.response))
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember is tied to each row's place in the composition, so every row keeps its
                // own checked flag, seeded from that entry's enabled value.
                dataList.forEachIndexed { index, data ->
                    var checked by remember {
                        mutableStateOf<Boolean>(data.enabled)
                    }
                    // Tapping a row keeps a single selection. With row 2 selected, tapping row 0
                    // disables entry 2, sets selectedIndex to 0 and enables entry 0. Tapping the
                    // row that is already selected changes no flags. Either way the entry becomes
                    // selectedItem and setData reruns with the current list, so the radio images
                    // redraw from the new flags.
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 9.dp)
                            .border(1.dp, accentColor, RoundedCornerShape(10.dp))
                            .background(
                                color = borderColor, shape = RoundedCornerShape(
                                    corner = CornerSize(
                                        10.dp
                                    )
                                )
                            ).clickable(onClick = {
                                checked = !checked
                                if (selectedIndex == null) {
                                    selectedIndex = index
                                    data.enabled = true
                                } else if (selectedIndex!! != index) {
                                    // Deselect the previously selected entry
                                    dataList[selectedIndex!!].enabled = false
                                    selectedIndex = index
                                    data.enabled = true
                                }
                                selectedItem = data
                                setData(items, itemInfo!!)
                            }).padding(start = 0.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
                            .clip(shape = RoundedCornerShape(corner = CornerSize(10.dp))),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(10.dp))
                            IconToggleButton(
                                checked = checked,
                                onCheckedChange = { checked = !checked },
                                modifier = Modifier.size(20.dp).wrapContentSize()
                            ) {
                                // The icon is chosen from data.enabled, not from the remembered
                                // checked flag. It therefore changes only after a click handler
                                // has redrawn the content through setData.
                                Image(
                                    painter = painterResource(
                                        id = if (data.enabled) {
                                            // The dark theme gets its own checked drawable. The
                                            // unchecked drawable comes from ThemeColors in both
                                            // modes.
                                            if (ThemeColors.themeMode == ThemeMode.DARK) {
                                                R.drawable.ic_radio_checked_dark
                                            } else {
                                                R.drawable.ic_radio_checked
                                            }
                                        } else ThemeColors.radioUncheckedRes
                                    ),
                                    contentDescription = "Radio_button_icon",
                                    modifier = Modifier.clickable(onClick = {
                                        checked = !checked
                                        if (selectedIndex == null) {
                                            // The icon carries its own copy of the row's click
                                            // logic, so tapping the icon selects an entry exactly
                                            // as tapping the row does.
                                            selectedIndex = index
                                            data.enabled = true
                                        } else if (selectedIndex!! != index) {
                                            // Deselect the previously selected entry
                                            dataList[selectedIndex!!].enabled = false
                                            selectedIndex = index
                                            data.enabled = true
                                        }
                                        selectedItem = data
                                        setData(items, itemInfo!!)
                                    })
                                )
                            }

                            Spacer(modifier = Modifier.width(10.dp))
                            // The row shows the entry's value, while the confirm button checks the
                            // entry's label.
                            Text(
                                text = data.value,
                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                        }
                    }
                }
            }
            // The confirm button does nothing until a listener is set and a row with a non-empty
            // label has been tapped.
            Box(
                modifier = Modifier.background(brush = buttonBg, shape = RoundedCornerShape(6.dp))
                .clickable {
                    listener?.let {
                        if (selectedItem.label.isNotEmpty()) {
                            it.onResult(selectedItem)
                        }
                    }
                }.padding(start = 20.dp, top = 11.3f.dp, end = 20.dp, bottom = 11.3f.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The button text is the ViewState message, or empty when there is none, and its
                // color is derived from the error field.
                Text(
                    text = itemInfo?.message ?: "",
                    modifier = Modifier.fillMaxWidth().align(alignment = Alignment.Center),
                    color = ThemeColors.resolveColor(itemInfo?.error),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }

    /**
     * Replaces the whole shown content. It is called from outside with fresh data and from the row
     * clicks with the current list.
     */
    fun setData(dataList1: ArrayList<StatusInfo>, viewState: ViewState) {
        // A new list is created before the content is set. When a row click passes the old items
        // list in, that list stays reachable as dataList1 and is copied into the new one inside
        // setContent.
        this.items = arrayListOf()
        this.itemInfo = viewState
        // Flags of [false, true, true] give index 1. When every flag is false, indexOfFirst
        // returns -1, which takeIf turns into null.
        this.selectedIndex = dataList1.indexOfFirst { it.enabled }.takeIf { it >= 0 }
        composeView?.let {
            it.setContent {
                // addAll copies the entry references, so enabled flags set through items also
                // change the same objects held in dataList1 and by the caller.
                items.addAll(dataList1)
                renderItems(items)
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setListener(amsPaymentsListener: ResultListener) {
        this.listener = amsPaymentsListener
    }
}
