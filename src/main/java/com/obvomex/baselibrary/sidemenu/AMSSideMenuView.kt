/*
 * Builds the drawer side menu as a RelativeLayout that inflates its own layout, binds every child
 * view once in init, and themes text and icons with a single AppTheme text colour. The call, email
 * and share rows stay hidden until their setters supply text, and each setter also reveals the
 * shared container. Menu entries are filtered and handed to a new CategoryRepository adapter,
 * whose click callbacks are forwarded to sideMenuListener. Call setListTextColor before
 * setMenuItems, because the colour is copied into the adapter only when it is created.
 */
package com.obvomex.baselibrary.sidemenu

import app.theme.ThemeMode
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R
import com.bumptech.glide.Glide
import listeners.BackClickListener
import listeners.CallClickListener
import listeners.ProfileClickListener
import app.ui2.MenuAdapter as CategoryRepository
import menu.ItemClickOptions
import app.ui2.MenuClickListener
import app.ui2.SideMenuView as SideMenuContract
import app.ui2.SideMenuListener
import app.ui2.MenuItemListener as TitleBarListener
import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem
import listeners.SettingsClickListener
import listeners.EmailClickListener as DefaultErrorViewModel
import app.product.ui.ViewClickListener
import theme.AppTheme
import app.translation.Translator

class AMSSideMenuView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    TitleBarListener, SideMenuContract {

    lateinit var tvVersion: TextView
    lateinit var tvVersionText: TextView
    lateinit var tvAppName: TextView
    lateinit var imgClose: ImageView
    lateinit var imgSetting: ImageView
    lateinit var imgAppMenu: ImageView
    lateinit var imgProfile: ImageView
    lateinit var menuItemsRecycler: RecyclerView
    /**
     * Container for the call, email and share rows; any one of their setters makes it visible.
     */
    lateinit var menuItemsMainRecycler: ConstraintLayout
    lateinit var composeGradient: AmsComposeView
    lateinit var imgCloseLayout: LinearLayout
    lateinit var imgCloseRel: RelativeLayout
    lateinit var txtEmail: TextView
    lateinit var txtShare: TextView
    lateinit var txtCall: TextView
    /**
     * Read once at construction, so later theme changes do not recolour these views.
     */
    val textColor = AppTheme.getTextColor()

    lateinit var imgEmail: ImageView
    lateinit var imgCall: ImageView
    lateinit var imgShare: ImageView
    lateinit var emailLayout: LinearLayout
    lateinit var callLayout: LinearLayout
    lateinit var shareLayout: LinearLayout
    var statusBar: View? = null

    /**
     * Copied into the adapter only inside setMenuItems.
     */
    private var listTextColor: ColorItem? = null
    /**
     * When null, menu clicks forwarded by this view are silently dropped.
     */
    @JvmField var sideMenuListener: SideMenuListener? = null

    init {
        fitsSystemWindows = true

        val mInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        mInflater!!.inflate(R.layout.ams_side_menu, this, true)

        tvVersion = findViewById<View>(R.id.tv_version_name) as TextView
        tvVersionText = findViewById<View>(R.id.tv_version_text) as TextView
        tvAppName = findViewById<View>(R.id.tv_app_name) as TextView
        imgClose = findViewById<View>(R.id.img_close_drawer) as ImageView
        imgSetting = findViewById<View>(R.id.img_settings) as ImageView
        imgAppMenu = findViewById<View>(R.id.img_apps_menu) as ImageView
        imgProfile = findViewById<View>(R.id.img_profile) as ImageView
        menuItemsRecycler = findViewById<View>(R.id.menu_items_recycler) as RecyclerView
        menuItemsMainRecycler = findViewById<View>(R.id.menu_items_main) as ConstraintLayout
        composeGradient = findViewById<View>(R.id.composeViewSide) as AmsComposeView

        imgCloseLayout = findViewById<View>(R.id.img_close) as LinearLayout
        imgCloseRel = findViewById<View>(R.id.img_close_rel) as RelativeLayout
        txtEmail = findViewById<View>(R.id.txt_email) as TextView
        txtShare = findViewById<View>(R.id.txt_share) as TextView
        txtCall = findViewById<View>(R.id.txt_call) as TextView

        imgEmail = findViewById<View>(R.id.img_email) as ImageView
        imgCall = findViewById<View>(R.id.img_call) as ImageView
        imgShare = findViewById<View>(R.id.img_share) as ImageView

        emailLayout = findViewById<View>(R.id.email_layout) as LinearLayout
        callLayout = findViewById<View>(R.id.call_layout) as LinearLayout
        shareLayout = findViewById<View>(R.id.share_layout) as LinearLayout
        statusBar = findViewById(R.id.ams_status)

        // Contact rows start hidden and appear only once setCallInfo, setEmailInfo or setShareInfo
        // runs.
        menuItemsMainRecycler.visibility = GONE
        emailLayout.visibility = GONE
        callLayout.visibility = GONE
        shareLayout.visibility = GONE

        txtEmail.visibility = GONE
        txtShare.visibility = GONE
        txtCall.visibility = GONE

        // INVISIBLE rather than GONE keeps the icon's space, so the row text stays in place when
        // no icon URL is given.
        imgEmail.visibility = View.INVISIBLE
        imgShare.visibility = View.INVISIBLE
        imgCall.visibility = View.INVISIBLE

        imgClose.setOnClickListener(ViewClickListener(this, 2))
        imgSetting.setOnClickListener(SettingsClickListener(this, 2))
        imgProfile.setOnClickListener(ProfileClickListener(this, 1))
        imgAppMenu.setOnClickListener(BackClickListener(this, 1))


        tvAppName.setTextColor(textColor)
        txtEmail.setTextColor(textColor)
        txtShare.setTextColor(textColor)
        txtCall.setTextColor(textColor)

        imgClose.setColorFilter(textColor)
        // Alpha multiplies down the view tree, so the close icon is drawn at 0.4 × 1 = 0.4
        // opacity.
        imgCloseLayout.alpha = 0.4f
        imgClose.alpha = 1f

        imgSetting.setColorFilter(textColor)
        imgAppMenu.setColorFilter(textColor)
        imgProfile.setColorFilter(textColor)

        tvVersion.setTextColor(textColor)
        tvVersionText.setTextColor(textColor)


        // Without a colour model, the gradient view keeps whatever the layout gives it.
        AppTheme.getColorModel()?.let { setSideMenuBackgroundColor(it) }
        // Give the status bar placeholder the known status bar height
        if (AppTheme.statusBarHeight.toInt() != 0) {
            // The height is truncated by toInt, so 24.7 becomes 24 px, and a value below 1 counts
            // as zero and skips this block.
            statusBar!!.minimumHeight = AppTheme.statusBarHeight.toInt()
            statusBar!!.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, AppTheme.statusBarHeight.toInt())
        }
    }

    companion object {
        const val NO_INDEX = 0
    }

    override fun notifyItemClick(menuItem: MenuItem) {
    }

    /**
     * Adapter selections go straight to the external listener.
     */
    override fun onItemSelected(menuItem: MenuItem) {
        sideMenuListener?.onMenuItemClick(menuItem)
    }


    fun setMenuItems(list: List<MenuItem>) {
        // Only items with status 1 are shown in the side menu
        val itemsList: MutableList<MenuItem> = ArrayList()
        // For statuses [1, 0, 1, 2], only the first and third items are kept.
        for (i in list.indices) {
            if (list[i].status == 1) itemsList.add(list[i])
        }

        // The lambdas read sideMenuListener when a click happens, so a listener set after this
        // call still receives the events.
        val catData = CategoryRepository(
            itemsList, context, true,
            isMenuInList = true, isBottomEnableForMenuInList = true,
            null, null,
            { item -> sideMenuListener?.onMenuItemClick(item) },
            { item -> sideMenuListener?.onMenuItemOpen(item, ItemClickOptions(), true) }
        )

        // A colour set later through setListTextColor does not reach this adapter until
        // setMenuItems is called again.
        catData.txtColor = listTextColor

        // Registers this view for the adapter's onItemSelected and notifyItemClick callbacks.
        catData.listener = this

        // Each call replaces the layout manager and adapter, discarding the previous list.
        menuItemsRecycler.layoutManager = LinearLayoutManager(context)
        menuItemsRecycler.isNestedScrollingEnabled = true
        menuItemsRecycler.adapter = catData
    }


    fun showAppMenu() {
        imgAppMenu.visibility = VISIBLE
    }

    /**
     * Shows the call row and the shared container; with an empty icon string the icon stays
     * INVISIBLE and nothing is loaded.
     */
    fun setCallInfo(txt: String, icon: String, tintIcon: Boolean) {
        txtCall.text = txt
        txtCall.visibility = View.VISIBLE
        callLayout.visibility = VISIBLE
        menuItemsMainRecycler.visibility = VISIBLE

        if (icon.isNotEmpty()) {
            imgCall.visibility = View.VISIBLE
            loadImage(imgCall, icon)

            // The icon is tinted in dark mode even when tintIcon is false, and otherwise keeps its
            // loaded colours.
            if (AppTheme.currentMode == ThemeMode.DARK || tintIcon) {
                imgCall.setColorFilter(textColor)
            }


        }

        // A fresh listener is installed on every call, replacing any earlier one.
        callLayout.setOnClickListener(CallClickListener(this, 1))

    }

    fun hideCloseButton() {
        imgCloseRel.visibility = GONE
    }

    /**
     * Works the same way as setCallInfo, for the email row.
     */
    fun setEmailInfo(txt: String, icon: String, tintIcon: Boolean) {
        txtEmail.text = txt
        txtEmail.visibility = View.VISIBLE
        menuItemsMainRecycler.visibility = VISIBLE
        emailLayout.visibility = VISIBLE

        if (icon.isNotEmpty()) {
            imgEmail.visibility = View.VISIBLE
            loadImage(imgEmail, icon)
            if (AppTheme.currentMode == ThemeMode.DARK || tintIcon) {
                imgEmail.setColorFilter(textColor)
            }

        }

        emailLayout.setOnClickListener(DefaultErrorViewModel(this, 1))
    }

    fun hideProfile(isHide: Boolean) {
        if (isHide) {
            imgProfile.visibility = GONE
        } else {
            imgProfile.visibility = GONE
        }
    }


    /**
     * Works the same way as setCallInfo, for the share row.
     */
    fun setShareInfo(txt: String, icon: String, tintIcon: Boolean) {
        txtShare.text = txt
        txtShare.visibility = View.VISIBLE
        shareLayout.visibility = VISIBLE
        menuItemsMainRecycler.visibility = VISIBLE

        if (icon.isNotEmpty()) {
            imgShare.visibility = View.VISIBLE
            loadImage(imgShare, icon)
            if (AppTheme.currentMode == ThemeMode.DARK || tintIcon) {
                imgShare.setColorFilter(textColor)
            }
        }

        shareLayout.setOnClickListener(MenuClickListener(this, 0))

    }

    fun loadImage(view: ImageView, url: String) {
        // Glide loads asynchronously, so the image appears after this returns; the request is
        // scoped to this view's context.
        Glide.with(context).asDrawable().load(url).into(view)
    }

    /**
     * Only sets the field; it does not rebuild the adapter, whose lambdas already read the field
     * at click time.
     */
    override fun setAMSSideMenuListener(sideMenuLis: SideMenuListener) {
        this.sideMenuListener = sideMenuLis
    }

    fun setListTextColor(txtColor: ColorItem) {
        listTextColor = txtColor
    }

    fun setSideMenuBackgroundColor(amsColorModel: ColorModel) {
        val gradientAngle = amsColorModel.angle
        // The colour list must be non-null here or the call throws.
        val gradientListRounded = amsColorModel.colors!!
        val solidType = amsColorModel.type

        // Angle, type and colours are passed unchanged to the gradient view, which draws the menu
        // background.
        composeGradient.applyTypedGradient(gradientAngle, solidType, gradientListRounded)

    }

    override fun setTitleName(msg: String) {
        tvAppName.text = msg
        // The raw title shows immediately and is replaced whenever the translation callback
        // delivers its text.
        Translator.translate(msg) { tvAppName.text = it }
    }

    fun setTitleTextColor(txtColor: ColorItem) {
        val color = txtColor.colorCode
        // Overrides the theme text colour from init; Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse, such as an empty or null code,
        // while "#FF0000" parses.
        tvAppName.setTextColor(Color.parseColor(color.toString()))
    }

    override fun setVersion(msg: String) {
        tvVersion.text = msg
    }

    fun setVersionText(msg: String) {
        // Made visible on every call, whatever its state in the layout.
        tvVersionText.visibility = VISIBLE
        tvVersionText.text = msg
    }
}
