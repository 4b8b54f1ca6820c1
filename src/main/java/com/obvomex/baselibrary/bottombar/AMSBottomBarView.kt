/*
 * Builds and runs a configurable bottom navigation bar inside a RelativeLayout. Callers first
 * store a BottomMenuConfig (aliased BottomBarValue), and optionally a background model, listener
 * and font, then call refreshBottomBar. That call resolves colors, shows or hides the border, lays
 * out up to five items through addItemsToBar and paints the gradient. Each item is a vertical
 * LinearLayout whose id is its index, with its icon at index+500, its label at index+100 and its
 * cart badge at index+600; updateSelection and updateIconColors find views again by these offsets.
 * Items past the fifth go to moreList, exposed through MoreListProvider to the fragment built by
 * moreFragment.
 */
package com.obvomex.baselibrary.bottombar

import logging.AppLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.translation.Translator
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R
import com.bumptech.glide.Glide
import bottommenu.BottomMenuData as BarItem
import bottommenu.BottomMenuConfig as BottomBarValue
import app.model.ColorItem
import app.model.ColorModel
import app.glue.ColorUtils
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import theme.AppTheme as ThemeMode
import bottomnav.BottomBarCallbacks
import bottomnav.BottomBarClickListener
import bottomnav.BottomBarListener
import bottomnav.MoreBottomBarFragment
import bottomnav.MoreListProvider
import bottomnav.TextBinding
import bottomnav.ViewClickListener

/**
 * Implements the click and more-list callbacks itself, so item views and the more fragment are
 * handed this instance rather than separate listener objects.
 */
class AMSBottomBarView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    BottomBarCallbacks, MoreListProvider, ViewClickListener {

    /**
     * These four colors start from the theme fallbacks with no model, and refreshBottomBar
     * replaces all of them from the config each time it runs. Later methods skip tinting when a
     * color is an empty string, because Color.parseColor would throw on it.
     */
    private var selectedTextColor: String = ThemeColors.formatHexColor(
        ThemeColors.pickColorWithStyle(
            ThemeColors.gray128,
            ThemeColors.gray161,
            null
        )
    )
    private var textColor: String = ThemeColors.formatHexColor(
        ThemeColors.pickColorWithStyle(
            ThemeColors.white,
            ThemeColors.gray26,
            null
        )
    )
    private var selectedIconColor: String = ThemeColors.formatHexColor(
        ThemeColors.pickColorWithStyle(
            ThemeColors.gray128,
            ThemeColors.gray161,
            null
        )
    )
    private var iconColor: String = ThemeColors.formatHexColor(
        ThemeColors.pickColorWithStyle(
            ThemeColors.white,
            ThemeColors.gray26,
            null
        )
    )

    // Bottom Bar Value Object
    private var bottomBarValue: BottomBarValue? = null
    /**
     * Stored only to be returned by getMoreBottomBar; no views in this class are built from it.
     */
    private var moreBottomBarValue: BottomBarValue? = null

    /**
     * textSize and typeface are read only when label and badge views are created, so changing them
     * takes effect on the next refreshBottomBar.
     */
    var textSize: Float = AxiformaFonts.defaultFontSize
    var typeface: Typeface = ThemeMode.getAxiformaTypeface(AxiformaFonts.defaultFontResId, context, resources)
    /**
     * Grows by every list passed to addItemsToBar and is not cleared by refresh; its size bounds
     * the loops in updateSelection and updateIconColors.
     */
    private var barItems: MutableList<BarItem> = mutableListOf()
    /**
     * Reset to empty on each refresh and filled only when the config has more than five items.
     */
    override var moreList: List<BarItem> = mutableListOf()
    private val mContext: Context? = context
    /**
     * Set during refresh before items are added; createIconView reads it to treat slot 4 as the
     * more entry.
     */
    private var hasMoreItems = false
    /**
     * Holds the caller's model until the first refresh, and after that the brush result built from
     * it.
     */
    private var bottomBackgroundColor: ColorModel? = null

    // Bottom Bar Listener
    private var bottomEventListener: BottomBarListener? = null

    // View
    private lateinit var bottomBar: LinearLayout
    private lateinit var composeGradient: AmsComposeView
    private lateinit var bottomBorderView: View


    init {
        // Lets the bar take system window insets, such as the navigation bar, as padding.
        fitsSystemWindows = true
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.ams_bottom_bar,
                this,
                true
            )

        //region -- Views --------------------
        bottomBar = requireViewById<LinearLayout>(R.id.bottom_bar)
        // requireViewById throws if the inflated layout lacks an id, so a missing view fails at
        // construction rather than on the first refresh.
        composeGradient = requireViewById<AmsComposeView>(R.id.composeView1)
        bottomBorderView = requireViewById<View>(R.id.bottom_borderview)
        //endregion
    }

    /**
     * Log messages go only to the listener, so they are dropped until setBottomBarEvent has been
     * called.
     */
    private fun setErrorMsg(errorMsg: String) {
        bottomEventListener?.onBottomBarLog(errorMsg)
    }

    /**
     * Passes a picked menu item and its position straight to the listener, without changing the
     * selection here.
     */
    override fun onBottomBarItemClick(bar: BarItem, position: Int) {
        bottomEventListener?.onMenuItemSelected(bar, position)
    }

    /**
     * The clicked view's id is the item index, because item layouts and badge layouts both take
     * the index as id. A null view selects position 0 and notifies nobody.
     */
    override fun onViewClick(barView: View?) {
        updateSelection(barView?.id ?: 0)
        barView?.let {
            bottomEventListener?.onBottomBarClick(it)
        }
    }

    /**
     * Long clicks select the same way, but reach the listener through onBottomBarView instead of
     * onBottomBarClick.
     */
    override fun onViewLongClick(barView: View?) {
        updateSelection(barView?.id ?: 0)
        barView?.let {
            bottomEventListener?.onBottomBarView(it)
        }
    }

    /**
     * Requires setBottomMenuConfig first. The old item views are removed before the check, so a
     * missing config leaves an empty bar, logs through the listener and throws
     * IllegalStateException.
     */
    fun refreshBottomBar() {
        val bottomBar = bottomBarValue
        this.bottomBar.removeAllViews()

        if(bottomBar == null) {
            setErrorMsg(" Bottom Bar Value is not set")
            throw IllegalStateException("Bottom Bar Value is not set")
        } else {

            val themeMode: ThemeMode.Mode = ThemeColors.theme

            // Each color comes from pickColorWithStyle with the config's model plus the same two
            // theme colors that the field defaults use.
            selectedTextColor = ThemeColors.formatHexColor(
                ThemeColors.pickColorWithStyle(
                    ThemeColors.gray128,
                    ThemeColors.gray161,
                    bottomBar.selectedTextColor
                )
            )
            textColor = ThemeColors.formatHexColor(
                ThemeColors.pickColorWithStyle(
                    ThemeColors.white,
                    ThemeColors.gray26,
                    bottomBar.textColor
                )
            )
            selectedIconColor = ThemeColors.formatHexColor(
                ThemeColors.pickColorWithStyle(
                    ThemeColors.gray128,
                    ThemeColors.gray161,
                    bottomBar.selectedIconColor
                )
            )

            iconColor = ThemeColors.formatHexColor(
                ThemeColors.pickColorWithStyle(
                    ThemeColors.white,
                    ThemeColors.gray26,
                    bottomBar.iconColor
                )
            )

            // Border View Color
            val strBorderColor = bottomBar.borderColor?.colorCode
            // The string "-1" turns the border off, the same as a missing model; either way the
            // border view is GONE and a message is logged.
            if (strBorderColor != null && !strBorderColor.equals("-1")) {
                this@AMSBottomBarView.bottomBorderView.visibility = View.VISIBLE
                // The border passes its own pair of theme grays rather than the ones used for text
                // and icons.
                val dynamicColorStr = ThemeColors.pickColorWithStyle(
                    ThemeColors.gray111,
                    ThemeColors.gray65,
                    bottomBar.borderColor
                )
                this@AMSBottomBarView.bottomBorderView.setBackgroundColor(
                    ColorUtils.toArgb(dynamicColorStr)
                )
            } else {
                this@AMSBottomBarView.bottomBorderView.visibility = View.GONE
                setErrorMsg(" Border Color Need to be set")
            }


            //  ---- Add Items to bottom bar ---
            try {
                val items: List<BarItem>? = bottomBar.items
                // Reset before the split, so a config that shrinks from seven items to four no
                // longer treats slot 4 as the more entry.
                hasMoreItems = false
                this.moreList = mutableListOf()

                if (items != null && items.isNotEmpty()) {
                    if (items.size > 0) {
                        // Example: seven items put indices 0 to 4 on the bar and indices 5 and 6
                        // in moreList; five or fewer items all go on the bar.
                        if (items.size <= 5) {
                            AppLogger.log("Base Library", "Bottom bar element within 5")
                            addItemsToBar(items)
                        } else {
                            AppLogger.log("Base Library", "Bottom bar element more than 5")
                            hasMoreItems = true
                            val leftItems: MutableList<BarItem> = mutableListOf()
                            val splitItems: MutableList<BarItem> = mutableListOf()
                            for (i in items.indices) {
                                val item = items[i]
                                if (i < 5) {
                                    leftItems.add(item)
                                } else {
                                    splitItems.add(item)
                                }
                            }
                            addItemsToBar(leftItems)
                            this.moreList = splitItems
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while adding items is printed and swallowed, so the background below
                // is still applied.
                e.printStackTrace()
            }

            run {
                // The stored model is replaced by the brush result. A later refresh builds from
                // this result, not from the value passed to setBottomBackgroundColor. With none
                // set, the bar takes the theme's plain opaque background.
                bottomBackgroundColor = ThemeColors.createBackgroundBrush(
                    startColor = ThemeColors.black,
                    endColor = ThemeColors.white,
                    colorModel = bottomBackgroundColor
                )
                AppLogger.log("Base Library", "--- Themes ---- " + ThemeMode.currentMode + "---- " + bottomBackgroundColor?.colors?.get(0))
                // A gradient type of 0 or a missing model falls back to type 1
                composeGradient.applyTypedGradient(
                    angle = bottomBackgroundColor?.angle ?: 0f,
                    type = bottomBackgroundColor?.type?.takeIf { it != 0 } ?: 1,
                    gradientColors = bottomBackgroundColor?.colors ?: listOf(ColorItem())
                )
            }
        }
    }

    //  --- Add Bar Items to View
    fun addItemsToBar(items: List<BarItem>) {

        // Only lists of two or more items are drawn. A single item hides this whole view, and an
        // empty list leaves just the inner bar GONE.
        try {
            AppLogger.log("Base Library", "Inside bottom bar ------ " + items.size)
            // Hidden first and made visible again only once items are actually added.
            bottomBar.visibility = View.GONE

            if(items.isNotEmpty()) {
                if (items != null && items.size > 1) {

                    barItems.addAll(items)
                    bottomBar.visibility = View.VISIBLE

                    for (i in items.indices) {
                        val itemLayout = createItemLayout(i, items)

                        // An icon is drawn only when the item has a non-empty url and the config's
                        // showIcon is true; cart items get the badge layout instead of a bare
                        // icon.
                        if (items[i].iconUrl != null && items[i].iconUrl!!.isNotEmpty()
                            && bottomBarValue?.showIcon == true
                        ) {
                            // check for badge count
                            if (items[i].isCart) {
                                itemLayout.addView(createItemWithBadge(items[i], i))
                            } else {
                                // Add Bottom Bar Icon
                                val imageView =
                                    createIconView(i, items[i].iconUrl ?: "")

                                // checking for selection of color
                                if (items[i].isDefault == 1 && ThemeColors.resolveFlatState(
                                        items[i].enabled,
                                        items[i].isBlackIcon
                                    )
                                ) {
                                    // A tint applies only when resolveFlatState passes for the
                                    // item, otherwise the loaded image keeps its own colors. The
                                    // default item (isDefault 1) gets the selected color and every
                                    // other item the plain one.
                                    if(selectedIconColor.isNotEmpty()) {
                                        imageView.setColorFilter(Color.parseColor(selectedIconColor))
                                    }
                                } else {
                                    // for color
                                    if (ThemeColors.resolveFlatState(items[i].enabled, items[i].isBlackIcon)) {
                                        if(iconColor.isNotEmpty()) {
                                            imageView.setColorFilter(Color.parseColor(iconColor))
                                        }
                                    }
                                }
                                itemLayout.addView(imageView)
                            }
                        }

                        // Labels follow the same rule with showText, and the default item's label
                        // starts in the selected text color.
                        if ((items[i].label != null && items[i].label!!.isNotEmpty()) && bottomBarValue?.showText == true) {
                            val textView =
                                createLabelView(i, if (items[i].label != null) items[i].label ?: "" else "")

                            // check current selection
                            if (items[i].isDefault == 1) {
                                if(selectedTextColor.isNotEmpty()) {
                                    textView.setTextColor(
                                        Color.parseColor(selectedTextColor)
                                    )
                                }
                            } else {
                                if(textColor.isNotEmpty()) {
                                    textView.setTextColor(
                                        Color.parseColor(textColor)
                                    )
                                }
                            }
                            itemLayout.addView(textView)
                        }

                        // Item layouts are added in list order, so each one's position in the bar
                        // equals its id.
                        bottomBar.addView(itemLayout)
                    }

                } else {
                    this@AMSBottomBarView.visibility = GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Icons get id index+500, which updateSelection reaches as the label id plus 400 and
     * updateIconColors as i+500.
     */
    fun createIconView(index: Int, icon: String): ImageView {
        val imageView = ImageView(mContext)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams.height = resources.getDimension(R.dimen.imageview_height).toInt()
        layoutParams.width = resources.getDimension(R.dimen.imageview_width).toInt()
        imageView.layoutParams = layoutParams

        // Overflowing bar: the fifth slot falls back to the more drawable
        if (hasMoreItems && index == 4) {
            // On an overflowing bar, slot 4 shows the more drawable while loading and on failure,
            // so it still appears when its url is empty or bad.
            if (mContext != null) {
                Glide.with(mContext)
                    .load(icon)
                    .fitCenter()
                    .placeholder(R.drawable.btn_more)
                    .error(R.drawable.btn_more)
                    .into(imageView)
            }

            // Only a value containing a slash is tinted black here; the caller may then replace
            // this filter with an icon color.
            if (icon.contains("/")) {
                imageView.setColorFilter(Color.parseColor("#000000"));
            }
        } else if (mContext != null) {
            Glide.with(mContext)
                .load(icon)
                .into(imageView)
        }

        imageView.id = index + 500
        return imageView
    }

    @SuppressLint("ClickableViewAccessibility")
    fun createItemLayout(index: Int, items: List<BarItem>): LinearLayout {
        val itemLayout = LinearLayout(mContext)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // Every item gets the same weight, so the bar is split evenly; four items get 1.25 each
        // and five get 1 each.
        layoutParams.weight = 5f / items.size
        itemLayout.layoutParams = layoutParams

        //click listener
        itemLayout.setOnClickListener(BottomBarClickListener(this))

        // Resolves the theme's selectableItemBackground so each item shows the platform press
        // feedback.
        val value = TypedValue()
        itemLayout.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            value,
            true
        )
        itemLayout.setBackgroundResource(value.resourceId)

        itemLayout.orientation = LinearLayout.VERTICAL
        itemLayout.isHapticFeedbackEnabled = true
        itemLayout.gravity = Gravity.CENTER
        // This id is the item index that onViewClick passes on to updateSelection.
        itemLayout.id = index


        return itemLayout
    }

    /**
     * Returns the config set with setMoreBottomMenuConfig, or null if none was set.
     */
    override fun getMoreBottomBar(): BottomBarValue? {
        return moreBottomBarValue
    }

    /**
     * Builds a new fragment on every read, handing it this view both as its listener and as its
     * provider.
     */
    val moreFragment: Fragment get() {
        val moreDialog = MoreBottomBarFragment()
        moreDialog.listener = this
        moreDialog.provider = this
        return moreDialog
    }

    //create item with barbadge
    fun createItemWithBadge(barItem: BarItem, index: Int): RelativeLayout {
        // Cart items wrap the icon and a count bubble in a RelativeLayout with its own click
        // listener and the same index id, so clicks on it select the same position.
        val cartFrameLayout = RelativeLayout(mContext)

        val cartframparams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, // width for button
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        cartFrameLayout.layoutParams = cartframparams

        //click listener
        cartFrameLayout.setOnClickListener(BottomBarClickListener(this))
        cartFrameLayout.gravity = Gravity.START
        cartFrameLayout.id = index

        val imageView = createIconView(index, barItem.iconUrl ?: "")
        // check for selected bar
        if (barItem.isDefault == 1 && ThemeColors.resolveFlatState(barItem.enabled, barItem.isBlackIcon)) {
            if(selectedIconColor.isNotEmpty()) {
                imageView.setColorFilter(Color.parseColor(selectedIconColor))
            }
        } else {
            if (ThemeColors.resolveFlatState(barItem.enabled, barItem.isBlackIcon)) {
                if(iconColor.isNotEmpty()) {
                    imageView.setColorFilter(Color.parseColor(iconColor))
                }
            }
        }
        cartFrameLayout.addView(imageView)

        val textView = TextView(mContext)
        val textviewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, // width for button
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // LayoutParams sizes and margins are in pixels: the bubble is 45 by 45 px with a 34 px
        // start margin.
        textviewParams.marginStart = 34
        textviewParams.height = 45
        textviewParams.width = 45
        textView.layoutParams = textviewParams

        textView.textSize = textSize
        textView.typeface = typeface
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        // The count text is fixed at "1", and the id index+600 keeps it apart from icon and label
        // ids.
        textView.text = "1"
        textView.gravity = Gravity.CENTER
        textView.id = index + 600
        textView.setBackgroundResource(R.drawable.red_circle_cart)
        cartFrameLayout.addView(textView)

        return cartFrameLayout

    }

    fun createLabelView(index: Int, text: String): TextView {
        val textView = TextView(mContext)
        textView.textSize = textSize
        textView.typeface = typeface
        // The label text is handed to Translator with a binding on the view instead of being set
        // directly.
        Translator.translate(text, TextBinding(textView))
        textView.gravity = Gravity.CENTER
        // One line with an end ellipsis keeps long labels from growing the bar's height.
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.id = index + 100
        textView.setPadding(0, 10, 0, 0)

        return textView
    }

    /**
     * Walks barItems but reads each item from the current config, skipping indices the config no
     * longer has. Here iconColor is the parameter, not the field, and updateSelection passes the
     * selected color in it. Example with five tintable icons and currentPosition 2: icon 502 gets
     * iconColor, and 500, 501, 503 and 504 get imageColor. Icons whose item fails resolveFlatState
     * are left unchanged.
     */
    fun updateIconColors(currentPosition: Int, iconColor: String, imageColor: String) {
        for (i in barItems.indices) {
            bottomBarValue?.items?.let {
                // Checking bottom bar item size
                if(it.size>i) {
                    val item = it[i]
                    AppLogger.log("Base Library", "Icon --- " + item.enabled)

                    // checking for selection of color
                    if (ThemeColors.resolveFlatState(item.enabled, item.isBlackIcon)) {
                        val imageView =
                            findViewById<ImageView?>(i + 500)

                        if (i != currentPosition && imageView != null) {
                            imageView.setColorFilter(Color.parseColor(imageColor))
                        } else imageView?.setColorFilter(Color.parseColor(iconColor))
                    }
                }
            }
        }
    }

    /**
     * position is the item index. Label ids sit at position+100 and icon ids at position+500, so
     * position 3 looks up 103 and 503.
     */
    fun updateSelection(position: Int) {
        val currentPosition: Int = position + 100

        try {
            // checking for text label is on
            bottomBarValue?.let {
                if(it.showText) {
                    val textView = findViewById<TextView?>(currentPosition)
                    Log.i("Base Library", " PPosition - $currentPosition")

                    if (selectedTextColor.isNotEmpty() && textColor.isNotEmpty()) {
                        // requireNotNull throws when this position has no label. The catch
                        // swallows it, leaving labels unchanged while icons are still updated
                        // below.
                        requireNotNull(textView)
                        val objectColor = selectedTextColor
                        val subMenuColor = textColor

                        // Checking selected text label
                        if (it.showText) {
                            // All labels are first reset to the plain color, then the chosen one
                            // is set to the selected color.
                            for (i in barItems.indices) {
                                val viewObject =
                                    findViewById<TextView?>(i + 100)
                                viewObject?.setTextColor(Color.parseColor(subMenuColor))
                            }

                            textView.setTextColor(Color.parseColor(objectColor))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Checking for ImageView available
            val imageViewActive = findViewById<ImageView?>(currentPosition + 400)

            // Icons are recolored only if the chosen position has an icon; passing the selected
            // color first makes it the current item's tint.
            if (imageViewActive != null && selectedIconColor.isNotEmpty() && iconColor.isNotEmpty()) {
                // Checking for color availability
                updateIconColors(position, selectedIconColor, iconColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes effect on the next refreshBottomBar, which then replaces this model with the built
     * brush.
     */
    fun setBottomBackgroundColor(colorType: ColorModel) {
        bottomBackgroundColor = colorType
    }

    fun setBottomBarEvent(bottomEventListener: BottomBarListener) {
        this.bottomEventListener = bottomEventListener
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setBottomBarVisibility(visibilityType: Int) {
        this@AMSBottomBarView.visibility = visibilityType
    }

    /**
     * Must be called before refreshBottomBar, which reads the items, showIcon and showText from
     * this config.
     */
    fun setBottomMenuConfig(bottomBarValue: BottomBarValue) {
        this.bottomBarValue = bottomBarValue
    }

    /**
     * No views are built from this config here; it is only returned by getMoreBottomBar.
     */
    fun setMoreBottomMenuConfig(bottomBarValue: BottomBarValue) {
        moreBottomBarValue = bottomBarValue
    }

    /**
     * 0 selects the bundled poppinsregular font, and any other value is passed on as a font
     * resource id. Only views created by later refreshes use the new typeface.
     */
    fun setTextFont(fontEnum: Int = 0) {
        typeface = if (fontEnum != 0) ThemeMode.getAxiformaTypeface(
            fontEnum,
            context,
            resources
        )
        else {
            ThemeMode.getAxiformaTypeface(
                R.font.poppinsregular,
                context,
                resources
            )
        }
    }

}
