/*
 * Shows a side-menu panel for the children of one parent menu item, as either a grid or a list,
 * and passes taps on to sideMenuListener. init inflates the layout, binds the views, applies theme
 * colours and sizes the status-bar strip. bindMenu then applies the SideMenu's colours, keeps only
 * active children, records the parent in menuStack and sets up the layout manager and adapter.
 * setListTextColor must be called before bindMenu, because only bindMenu reads listTextColor. Taps
 * that open a deeper menu come back through notifyItemClick and go to openSubMenu.
 */
package com.obvomex.baselibrary.sidemenu

import theme.AppTheme
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.CancelClickListener
import app.ui.ViewClickHandler
import app.glue.ColorUtils
import app.theme.ThemeColors
import theme.AppTheme as ThemeMode
import menu.ItemSelectionListener
import menu.SideMenu
import app.ui2.GridMenuAdapter as SideMenuGridAdapter
import app.ui2.MenuAdapter as SideMenuListAdapter
import app.ui2.SideMenuListener
import menu.SideMenuView
import app.translation.Translator
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R
import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem
import helper.ItemHelper

class AMSSubSideMenuView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), SideMenuView, ItemSelectionListener {

    private lateinit var sideMenuListAdapter: SideMenuListAdapter
    private lateinit var sideMenuGridAdapter: SideMenuGridAdapter

    private var listTextColor: ColorItem? = null
    var sideMenuListener: SideMenuListener? = null

    /**
     * Each bindMenu call appends its parent item here.
     */
    private val menuStack = ArrayList<MenuItem>()
    /**
     * The same helper instance is passed to both the grid and the list adapter.
     */
    private val itemHelper = ItemHelper(this, 1)

    // Binding entire view.
    private lateinit var tvMenuName: TextView
    private lateinit var ivClose: ImageView
    private lateinit var menuItemsRecycler: RecyclerView
    private lateinit var composeGradient: AmsComposeView
    // Binding entire side-view.
    private lateinit var llClose: LinearLayout
    private lateinit var rlBack: RelativeLayout
    private lateinit var ivBack: ImageView
    /**
     * Filled in init; it is dereferenced with !! only when the status bar height is non-zero.
     */
    private var statusView: View? = null
    private var dividerView: View? = null

    init {
        fitsSystemWindows = true

        val textColor = ThemeMode.primaryTextColor()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_sub_side_menu, this, true)

        // Binding entire view.
        tvMenuName = findViewById(R.id.tv_parent_menu_name)
        ivClose = findViewById(R.id.img_close_drawer)
        menuItemsRecycler = findViewById(R.id.menu_items_recycler)
        composeGradient = findViewById(R.id.composeViewSide)
        // Binding entire side-view.
        llClose = findViewById(R.id.img_close)
        val rlClose: RelativeLayout = findViewById(R.id.rl_close)
        rlBack = findViewById(R.id.rl_back)
        ivBack = findViewById(R.id.iv_back)
        statusView = findViewById<View>(R.id.ams_status)
        dividerView = findViewById<View>(R.id.top_view_line)

        ivClose.setOnClickListener(ViewClickHandler(this, 2))
        rlBack.setOnClickListener(CancelClickListener(this, 2))
        tvMenuName.setTextColor(textColor)
        ivClose.setColorFilter(textColor)
        ivBack.setColorFilter(textColor)
        // The close container is dimmed while its icon stays fully opaque; setStatusColors sets
        // the same pair again.
        llClose.alpha = 0.4f
        ivClose.alpha = 1.0f

        // A theme default that bindMenu replaces when the SideMenu has its own backgroundColor.
        val sideMenuBackgroundColor = ThemeMode.sideMenuBackground()
        setSideMenuBackgroundColor(sideMenuBackgroundColor)

        // Handling status bar
        if (AppTheme.statusBarHeight.toInt() != DEFAULT_VALUE) {
            statusView!!.minimumHeight = AppTheme.statusBarHeight.toInt()
            statusView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, AppTheme.statusBarHeight.toInt())
        }

        // Mirrors the back arrow so it points the other way in right-to-left layouts.
        if (AppTheme.isRtl) ivBack.rotation = 180f
    }

    /**
     * A null colour leaves the divider as it was. Otherwise the ColorItem is resolved by
     * pickColorWithStyle, with gray128 and gray222 as the two alternatives.
     */
    private fun setDividerColors(dividerColor: ColorItem?) {
        if (dividerColor != null) {
            val color = ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.gray128, ThemeColors.gray222, dividerColor))
            dividerView?.setBackgroundColor(color)
        }
    }

    /**
     * Applies only when statusColor is non-null, and then replaces the theme text colour set in
     * init on the title and both icons.
     */
    private fun setStatusColors(statusColor: ColorItem?) {
        if (statusColor != null) {
            val statusColorTemp = ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.white, ThemeColors.gray26, statusColor))
            tvMenuName.setTextColor(statusColorTemp)
            ivClose.setColorFilter(statusColorTemp)
            ivBack.setColorFilter(statusColorTemp)
            llClose.alpha = 0.4f
            ivClose.alpha = 1.0f
        }
    }


    fun bindMenu(parentMenuItem: MenuItem, sideMenu: SideMenu, shouldShowLogin: Boolean) {
        // Setting necessary colors.
        sideMenu.backgroundColor?.let { setSideMenuBackgroundColor(it) }
        setDividerColors(sideMenu.dividerColor)
        setStatusColors(sideMenu.statusColor)

        // Only children whose status is 1 are shown, so children with statuses [1, 0, 1] yield two
        // rows. Null children give an empty menu.
        val menuItemList: MutableList<MenuItem> = mutableListOf()
        val childItemList: List<MenuItem> = parentMenuItem.children ?: emptyList()
        for (i in childItemList.indices) {
            val menuItem = childItemList[i]
            if (menuItem.status == 1 ) menuItemList.add(menuItem)
        }

        menuStack.add(parentMenuItem)

        // Takes isGrid from the last layout entry of the active set (login or regular). It
        // defaults to true when that set is empty.
        val lastMenuItem = if (shouldShowLogin) {
            if (sideMenu.loginMenuLayouts.isNotEmpty())
                sideMenu.loginMenuLayouts.last().isGrid
            else true
        } else {
            if (sideMenu.menuLayouts.isNotEmpty()) sideMenu.menuLayouts.last().isGrid
            else true
        }

        // A grid needs both the enable flag and the last layout's isGrid. For example,
        // isGridEnabled true with empty menuLayouts gives a grid.
        val isMenuItemInGrid =
            if (shouldShowLogin) sideMenu.isLoginGridEnabled && lastMenuItem
            else sideMenu.isGridEnabled && lastMenuItem

        val columnCount =
            if (shouldShowLogin) sideMenu.loginColumnCount ?: 2
            else sideMenu.columnCount ?: 2

        // These show-image and show-text flags reach only the list adapter; the grid adapter reads
        // the SideMenu itself.
        val gridImgSize = if (shouldShowLogin) sideMenu.loginShowImage else sideMenu.showImage
        val gridTexSize = if (shouldShowLogin) sideMenu.loginShowText else sideMenu.showText

        if (isMenuItemInGrid) {
            sideMenuGridAdapter = SideMenuGridAdapter(menuItemList, sideMenu, shouldShowLogin, context, itemHelper) { item ->
                sideMenuListener?.onMenuItemClicked(item, sideMenu, shouldShowLogin)
            }
            // In a horizontal GridLayoutManager the span count sets rows, not columns. With count
            // 2, five items fill three columns of two rows and scroll sideways.
            menuItemsRecycler.layoutManager = GridLayoutManager(context, columnCount, RecyclerView.HORIZONTAL, false)
            menuItemsRecycler.adapter = sideMenuGridAdapter
        } else {
            // A missing colour stays null and is passed to the adapter as null.
            val iconBgColor = if (shouldShowLogin) {
                sideMenu.loginIconBgColor?.let { ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.white, ThemeColors.gray26, it)) }
            } else sideMenu.iconBgColor?.let { ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.white, ThemeColors.gray26, it)) }

            val textColor = if (shouldShowLogin) {
                sideMenu.loginTextColor?.let { ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.white, ThemeColors.gray26, it)) }
            } else sideMenu.textColor?.let { ColorUtils.toArgb(ThemeColors.pickColorWithStyle(ThemeColors.white, ThemeColors.gray26, it)) }

            sideMenuListAdapter = SideMenuListAdapter(menuItemList, context, false, gridImgSize, gridTexSize, iconBgColor, textColor, itemHelper) { item ->
                sideMenuListener?.onMenuItemClicked(item, sideMenu, shouldShowLogin)
            }
            // This is the only place listTextColor is read, and the grid branch never reads it.
            sideMenuListAdapter.txtColor = listTextColor
            // Lets the adapter call back into onItemSelected and notifyItemClick on this view.
            sideMenuListAdapter.listener = this
            menuItemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            menuItemsRecycler.adapter = sideMenuListAdapter
        }
        menuItemsRecycler.isNestedScrollingEnabled = false
    }

    override fun setAMSSideSubMenuListener(sideMenuLis: SideMenuListener) {
        sideMenuListener = sideMenuLis
    }

    fun setListTextColor(txtColor: ColorItem) {
        listTextColor = txtColor
    }

    override fun onItemSelected(menuItem: MenuItem) {}

    /**
     * Asks the listener to open the tapped item's own submenu.
     */
    override fun notifyItemClick(menuItem: MenuItem) {
        sideMenuListener?.openSubMenu(menuItem)
    }

    /**
     * Builds a gradient brush from the model, with black and white as the alternatives passed to
     * createBackgroundBrush. The brush must carry a colour list, otherwise the !! throws
     * NullPointerException.
     */
    fun setSideMenuBackgroundColor(amsColorModel: ColorModel?) {
        val gradientBrush = ThemeColors.createBackgroundBrush(ThemeColors.black, ThemeColors.white, amsColorModel)
        composeGradient.applyTypedGradient(
            gradientBrush.angle,
            gradientBrush.type,
            gradientBrush.colors!!
        )
    }

    /**
     * The HTML is stripped to plain text and shown at once. The text is then replaced when
     * Translator delivers the translated string to its callback.
     */
    override fun setTitleName(msg: String) {
        tvMenuName.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT).toString()
        Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT).toString()
            .let { text -> Translator.translate(text) { tvMenuName.text = it } }
    }

    /**
     * colorCode must be a string Color.parseColor accepts, such as "#FF0000"; anything else throws
     * IllegalArgumentException.
     */
    fun setTitleTextColor(txtColor: ColorItem) {
        tvMenuName.setTextColor(Color.parseColor(txtColor.colorCode.toString()))
    }

    companion object {
        /**
         * A status bar height equal to this leaves the status view at its inflated size.
         */
        private const val DEFAULT_VALUE = 0
    }

}
