/*
 * A navigation drawer view that inflates its own layout, routes header button taps to listener
 * helpers, and themes its header, dividers and gradient background. The expected order is:
 * construct, then applyMenuConfig, then setMenuItems. applyMenuConfig stores the config object,
 * and setMenuItems reads its primary and secondary item lists, keeps items whose status is 1, and
 * gives each recycler either a horizontal grid adapter or a vertical list adapter.
 * setListTextColor has to be called before setMenuItems, because the color is only copied into
 * adapters as they are built. notifyItemClick passes item clicks on to the registered
 * SideMenuListener.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.translation.Translator
import logging.AppLogger
import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem
import app.product.ui.ToolbarClickListener
import app.product.ui.ToolbarVisibleClickListener
import app.theme.ThemeColors
import theme.AppTheme as ThemeMode
import app.ui.CancelClickListener
import app.ui2.AppTheme
import app.ui2.MenuAdapter as CategoryRepository
import app.ui2.GridMenuAdapter
import app.ui2.PrimaryGridListener
import app.ui2.PrimaryListListener
import app.ui2.SecondaryGridListener
import app.ui2.SecondaryListListener
import app.ui2.SideMenuListener
import app.ui2.SideMenuView
import app.ui2.SwitchClickListener
import app.ui2.TitleBarConfig
import app.ui2.MenuItemListener as TitleBarListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R
import coil.Coil
import coil.request.ImageRequest

/**
 * All view fields are lateinit and are filled by findViewById in the constructor. Any other method
 * that touches them assumes the inflated layout contains every id that is looked up.
 */
class AMSNewSliderMenu : RelativeLayout, TitleBarListener,
        SideMenuView {
    private lateinit var tvVersion: TextView
    private lateinit var tvVersionText: TextView
    private lateinit var tvAppName: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var imgClose: ImageView
    private lateinit var imgCloseLayout: LinearLayout
    private lateinit var imgCloseRel: RelativeLayout
    private lateinit var imgSetting: ImageView
    private lateinit var imgAppMenu: ImageView
    private lateinit var imgProfile: ImageView
    private lateinit var menuItemsRecycler: RecyclerView
    private lateinit var rvSecondaryMenu: RecyclerView
    private lateinit var viewTopDivider: View
    private lateinit var viewListDivider: View
    /**
     * Nullable and resized only when a non-zero status bar height is known. Otherwise it keeps the
     * height given in the layout.
     */
    private var statusView: View? = null
    /**
     * Set by setAMSSideMenuListener. While it is null, notifyItemClick's safe call drops clicks
     * without any error.
     */
    @JvmField var sideMenuListener: SideMenuListener? = null
    /**
     * A single instance is built from this view and handed to every grid and list adapter that
     * setMenuItems creates.
     */
    private val menuListener = TitleBarConfig(this@AMSNewSliderMenu)
    /**
     * Assigned only in applyMenuConfig. setMenuItems reads it first, so calling setMenuItems
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var amsComposeSideMenuValue: app.ui2.AppTheme

    /**
     * Initial tint for the header text and icons. setStatusColors replaces it when the config
     * supplies a header color.
     */
    private var amsGlobalColors: Int = ThemeMode.primaryTextColor()

    private lateinit var composeGradient: AmsComposeView

    /**
     * Applied only to list-mode adapters, and only when they are created. Changing it after
     * setMenuItems does not affect adapters that already exist.
     */
    private var listTextColor: ColorItem? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fitsSystemWindows = true
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.new_ams_slider_menu, this, true)
        tvVersion = findViewById(R.id.tv_version_name)
        tvVersionText = findViewById(R.id.tv_version_text)
        tvAppName = findViewById(R.id.tv_app_name)
        ivLogo = findViewById(R.id.iv_logo)
        imgClose = findViewById(R.id.img_close_drawer)
        imgSetting = findViewById(R.id.img_settings)
        imgAppMenu = findViewById(R.id.img_apps_menu)
        imgProfile = findViewById(R.id.img_profile)
        menuItemsRecycler = findViewById(R.id.rv_primary_menu)
        rvSecondaryMenu = findViewById(R.id.rv_secondary_menu)
        composeGradient = findViewById(R.id.composeViewSide)
        imgCloseLayout = findViewById(R.id.img_close)
        imgCloseRel = findViewById(R.id.img_close_rel)
        viewTopDivider = findViewById(R.id.top_view_line)
        viewListDivider = findViewById(R.id.view_recycler_bottom)
        statusView = findViewById(R.id.ams_status)
        // Each header button gets a small listener object built from this view and an integer
        // argument, rather than a lambda.
        imgClose.setOnClickListener(CancelClickListener(this, 1))
        imgSetting.setOnClickListener(SwitchClickListener(this, 0))
        imgProfile.setOnClickListener(ToolbarClickListener(this, 1))
        imgAppMenu.setOnClickListener(ToolbarVisibleClickListener(this, 1))

        tvAppName.setTextColor(amsGlobalColors)
        imgClose.setColorFilter(amsGlobalColors)
        // The close container is dimmed to 0.4 while the icon's own alpha is reset to 1.
        // setStatusColors repeats both settings, so the two paths stay consistent.
        imgCloseLayout.alpha = 0.4f
        imgClose.alpha = 1f
        imgSetting.setColorFilter(amsGlobalColors)
        imgAppMenu.setColorFilter(amsGlobalColors)
        imgProfile.setColorFilter(amsGlobalColors)
        tvVersion.setTextColor(amsGlobalColors)
        tvVersionText.setTextColor(amsGlobalColors)
        val amsColorModel = ThemeMode.sideMenuBackground()
        // With no global background, the gradient view takes the theme's plain background until
        // applyMenuConfig supplies menuBackground.
        setSideMenuBackgroundColor(amsColorModel)

        // The height is truncated to Int before comparing with DEFAULT_VALUE. For example, 24.7
        // becomes 24 px and is applied, while anything below 1 truncates to 0 and leaves the
        // layout untouched.
        if (theme.AppTheme.statusBarHeight.toInt() != DEFAULT_VALUE) {
            statusView!!.minimumHeight = theme.AppTheme.statusBarHeight.toInt()
            statusView!!.layoutParams =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theme.AppTheme.statusBarHeight.toInt())
        }
    }

    /**
     * Resolves one color from the divider defaults and the given item, and paints both the top
     * divider and the list divider with it.
     */
    private fun setDividerColors(amsColorModel: ColorItem) {
        val primaryColor =
            ThemeColors.resolveColor(ThemeColors.dividerDefault, ThemeColors.dividerDefaultAlt, amsColorModel)
        viewListDivider.setBackgroundColor(primaryColor.toArgb())
        viewTopDivider.setBackgroundColor(primaryColor.toArgb())
    }

    /**
     * A null item keeps the constructor's tint. Otherwise one resolved foreground color tints the
     * title, every header icon and both version labels, and the version labels are also faded to
     * alpha 0.5.
     */
    private fun setStatusColors(amsColorModel: ColorItem?) {
        amsColorModel?.let { item ->
            val primaryColor =
                    ThemeColors.resolveColor(ThemeColors.foregroundDefault, ThemeColors.foregroundDefaultAlt, item)
            tvAppName.setTextColor(primaryColor.toArgb())

            imgClose.setColorFilter(primaryColor.toArgb())
            imgCloseLayout.alpha = 0.4f
            imgClose.alpha = 1f
            imgSetting.setColorFilter(primaryColor.toArgb())
            imgAppMenu.setColorFilter(primaryColor.toArgb())
            imgProfile.setColorFilter(primaryColor.toArgb())
            tvVersion.alpha = 0.5f
            tvVersionText.alpha = 0.5f
            tvVersion.setTextColor(primaryColor.toArgb())
            tvVersionText.setTextColor(primaryColor.toArgb())
        }
    }

    /**
     * Selection events are ignored; only notifyItemClick reaches the side menu listener.
     */
    override fun onItemSelected(menuItem: MenuItem) {}

    override fun notifyItemClick(menuItem: MenuItem) {
        sideMenuListener?.onSideMenuItemClick(menuItem)
    }

    /**
     * Must run before setMenuItems. It stores the config, and the later adapter setup reads only
     * from that stored object.
     */
    fun applyMenuConfig(config: app.ui2.AppTheme) {
        amsComposeSideMenuValue = config
        // A null menuBackground keeps whatever gradient is already applied.
        config.menuBackground?.let { setSideMenuBackgroundColor(it) }
        if (config.showSettings) {
            imgSetting.visibility = View.VISIBLE
        } else {
            imgSetting.visibility = View.GONE
        }
        // Always hidden here. setMenuItems shows it again when both item lists are non-empty.
        viewListDivider.visibility = View.GONE
        setDividerColors(config.dividerColor)
        setStatusColors(config.headerColor)
        // The header type is matched as an exact string. "text" shows the translated app name and
        // hides the logo, "logo" loads the image and clears the name, and any other value hides
        // the logo and clears the name.
        if (config.headerType == "text") {
            ivLogo.visibility = View.GONE
            tvAppName.visibility = View.VISIBLE
            tvAppName.text = config.appName
            // The untranslated name is shown immediately, and the callback replaces it once a
            // translation arrives.
            Translator.translate(config.appName) { tvAppName.text = it }
        } else if (config.headerType == "logo") {
            // An empty URL hides the logo. Otherwise Coil loads the image asynchronously straight
            // into ivLogo.
            if (config.logoUrl.isNotEmpty()) {
                ivLogo.visibility = View.VISIBLE
                Coil.imageLoader(ivLogo.context)
                    .enqueue(ImageRequest.Builder(ivLogo.context).apply {
                        data(config.logoUrl)
                        target(ivLogo)
                    }.build())
            } else {
                ivLogo.visibility = View.GONE
            }
            // Only the text is cleared here; tvAppName's visibility is left as it was.
            tvAppName.text = ""
        } else {
            ivLogo.visibility = View.GONE
            tvAppName.text = ""
        }
    }

    fun showAppMenuIcon() {
        imgAppMenu.visibility = View.VISIBLE
    }

    fun hideCloseButton() {
        imgCloseRel.visibility = View.GONE
    }

    fun hideProfileImage(isVisiblePro: Boolean) {
        imgProfile.visibility = View.GONE
    }

    /**
     * Both recyclers are filled from the stored config's item lists.
     */
    fun setMenuItems(
        primaryList: List<MenuItem>,
        secondaryList: List<MenuItem>
    ) {
        val composeSideMenuValue = amsComposeSideMenuValue
        val tempItemsList = composeSideMenuValue.primaryItems

        val tempFirstItemList: MutableList<MenuItem> = arrayListOf()
        // An empty config list hides the primary recycler, and nothing in this method makes it
        // visible again.
        if (tempItemsList.isEmpty()) {
            menuItemsRecycler.visibility = View.GONE
        }
        // Only items with status 1 are shown
        for (pos in tempItemsList.indices) {
            if (tempItemsList[pos].status == 1) {
                tempFirstItemList.add(tempItemsList[pos])
            }
        }

        // A grid needs both the config's primaryGrid flag and the first raw item's showInGrid; an
        // empty list counts as true. For example, with primaryGrid true and the first item's
        // showInGrid false, a list is used even if later items allow a grid.
        val primaryFlag = if (amsComposeSideMenuValue.primaryItems.isNotEmpty())
            amsComposeSideMenuValue.primaryItems.first().showInGrid else true
        if (amsComposeSideMenuValue.primaryGrid && primaryFlag) {
            val adapter = GridMenuAdapter(
                tempFirstItemList,
                composeSideMenuValue,
                isPrimary = true,
                this.context, menuListener,
                PrimaryGridListener(this)
            )
            // A null column count falls back to 2. Because the orientation is horizontal, this
            // number is the row count: with 3, items fill three rows and then continue sideways.
            val primaryCount = composeSideMenuValue.primaryColumns ?: 2
            menuItemsRecycler.layoutManager = GridLayoutManager(
                this.context,
                primaryCount,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            menuItemsRecycler.adapter = adapter
        } else {
            // When the config has no color, textColor and separatorColor are passed to the adapter
            // as null.
            val textColor = composeSideMenuValue.primaryTextColor?.let {
                ThemeColors.resolveColor(ThemeColors.foregroundDefault, ThemeColors.foregroundDefaultAlt, it).toArgb()
            }
            val separatorColor = composeSideMenuValue.primarySeparatorColor?.let {
                ThemeColors.resolveColor(ThemeColors.foregroundDefault, ThemeColors.foregroundDefaultAlt, it).toArgb()
            }
            val adapter = CategoryRepository(
                tempFirstItemList,
                this.context,
                false,
                composeSideMenuValue.primaryShowIcon,
                composeSideMenuValue.primaryShowSeparator,
                textColor,
                separatorColor,
                menuListener,
                PrimaryListListener(this)
            )
            // listTextColor can still be null here if setListTextColor was never called.
            adapter.txtColor = listTextColor
            adapter.listener = this
            menuItemsRecycler.layoutManager = LinearLayoutManager(this.context)
            menuItemsRecycler.adapter = adapter
        }
        // Nested scrolling is turned off for this recycler.
        menuItemsRecycler.isNestedScrollingEnabled = false

        val tempSecondaryItemsList = composeSideMenuValue.secondaryItems
        // Uses the same grid rule as the primary list, but applied to secondaryGrid and the first
        // secondary item.
        val tempSecondaryFlag = if (amsComposeSideMenuValue.secondaryItems.isNotEmpty())
            amsComposeSideMenuValue.secondaryItems.first().showInGrid else true
        val tempSecondaryItemList: MutableList<MenuItem> = arrayListOf()
        for (pos in tempSecondaryItemsList.indices) {
            if (tempSecondaryItemsList[pos].status == 1) {
                tempSecondaryItemList.add(tempSecondaryItemsList[pos])
            }
        }

        if (amsComposeSideMenuValue.secondaryGrid && tempSecondaryFlag) {
            val adapter = GridMenuAdapter(
                tempSecondaryItemList,
                composeSideMenuValue,
                isPrimary = false,
                this.context,
                menuListener,
                SecondaryGridListener(this)
            )

            // Defaults to 2 rows when secondaryColumns is null, just like the primary grid.
            val secondaryCount = composeSideMenuValue.secondaryColumns ?: 2
            rvSecondaryMenu.layoutManager =
                GridLayoutManager(
                    this.context,
                    secondaryCount,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            rvSecondaryMenu.adapter = adapter
        } else {
            val textColor = composeSideMenuValue.secondaryTextColor?.let {
                ThemeColors.resolveColor(ThemeColors.foregroundDefault, ThemeColors.foregroundDefaultAlt, it).toArgb()
            }
            val separatorColor = composeSideMenuValue.secondarySeparatorColor?.let {
                ThemeColors.resolveColor(ThemeColors.foregroundDefault, ThemeColors.foregroundDefaultAlt, it).toArgb()
            }

            val adapterSecondary = CategoryRepository(
                tempSecondaryItemList,
                context,
                false,
                composeSideMenuValue.secondaryShowIcon,
                composeSideMenuValue.secondaryShowSeparator,
                textColor,
                separatorColor,
                menuListener,
                SecondaryListListener(this)
            )
            adapterSecondary.txtColor = listTextColor
            adapterSecondary.listener = this
            rvSecondaryMenu.layoutManager = LinearLayoutManager(this.context)
            rvSecondaryMenu.adapter = adapterSecondary
        }
        rvSecondaryMenu.isNestedScrollingEnabled = false

        // The check uses the unfiltered config lists. So if the primary list holds two items that
        // both have status 0, nothing is shown above the divider, yet the divider still appears.
        if (amsComposeSideMenuValue.secondaryItems.isNotEmpty() && amsComposeSideMenuValue.primaryItems.isNotEmpty())
            viewListDivider.visibility = View.VISIBLE
        else
            viewListDivider.visibility = View.GONE
    }

    override fun setAMSSideMenuListener(sideMenuLis: SideMenuListener) {
        sideMenuListener = sideMenuLis
    }

    fun setListTextColor(txtColor: ColorItem) {
        listTextColor = txtColor
    }

    /**
     * A null model is passed through to createBackgroundBrush along with the default background
     * and foreground colors. The brush's angle, type and color list then drive the compose
     * gradient view.
     */
    fun setSideMenuBackgroundColor(amsColorModel: ColorModel?) {
        val primaryColor =
                ThemeColors.createBackgroundBrush(
                        ThemeColors.backgroundDefault, ThemeColors.foregroundDefault,
                        amsColorModel
                )

        val angle = primaryColor.angle
        val colors = primaryColor.colors
        composeGradient.applyTypedGradient(angle, primaryColor.type!!, colors!!)
    }

    override fun setTitleName(msg: String) {
        tvAppName.text = msg
    }

    fun setTitleTextColor(txtColor: ColorItem) {
        // Color.parseColor throws IllegalArgumentException if colorCode's text is not a color
        // string it can parse.
        tvAppName.setTextColor(Color.parseColor(txtColor.colorCode.toString()))
    }

    override fun setVersion(msg: String) {
        // Unlike the app name, no untranslated text is shown first. The label stays unchanged
        // until the callback delivers the translated value.
        Translator.translate(msg) {
            AppLogger.log("Base Library", "Updated Languag3e is - $it")
            tvVersion.text = it
        }
    }

    fun setVersionText(msg: String) {
        // Made visible before translating, so the label may briefly show its old text.
        tvVersionText.visibility = View.VISIBLE
        Translator.translate(msg) {
            AppLogger.log("Base Library", "Updated Languag3e is - $it")
            tvVersionText.text = it
        }
    }

    companion object {
        /**
         * A statusBarHeight that truncates to this value means no height is known, and the
         * constructor leaves the status view alone.
         */
        const val DEFAULT_VALUE = 0
    }
}
