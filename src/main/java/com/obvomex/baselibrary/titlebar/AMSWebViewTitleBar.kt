/*
 * A custom RelativeLayout title bar for a web view screen. On construction it inflates its layout,
 * looks up its child views, attaches click listeners that each receive this bar and an integer,
 * and applies theme colors and heights. Callers then set it up through setters: setLeftButton
 * shows one of back, close or menu, and setTitleConfig toggles the titles, options and
 * back/forward areas and then applies alignment. setWebViewVisibility shows or hides the fragment
 * area and recomputes heights. Toolbar height is derived from statusHeight each time
 * updateLayoutHeights runs, so changing statusHeight alone does not resize the toolbar.
 */
package com.obvomex.baselibrary.titlebar

import app.theme.ThemeMode
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R
import app.ui2.SwitchClickListener
import app.glue.ColorUtils
import app.ui3.ActionClickListener
import listeners.WebViewTitleBarListener as TitleBarListener
import app.model.ColorItem
import app.model.ColorModel
import model.TitleBarConfig
import app.myapps.MultiClickListener
import app.product.ui.BackClickListener
import app.product.ui.ToolbarClickListener
import app.product.ui.ToolbarVisibleClickListener
import theme.AppTheme
import app.theme.ThemeColors
import app.theme.UiUtils
import app.ui.CancelClickListener
import app.ui.ViewClickHandler

class AMSWebViewTitleBar(context: Context,attrs: AttributeSet?) : RelativeLayout(context,attrs) {

    /**
     * Public JVM field, so Java callers can read or replace it directly; setTitleBarListener
     * writes the same field.
     */
    @JvmField var titleBarListener: TitleBarListener? = null
    private var titleTextView: TextView? = null
    private var titleTextView2: TextView? = null
    private var hamburgerImage: ImageView? = null
    private var crossImage: ImageView? = null
    private var statusBarView: View? = null
    private var backLayout: RelativeLayout? = null
    private var hamburgerLayout: RelativeLayout? = null
    private var crossLayout: RelativeLayout? = null
    private var titleLinearLayout: LinearLayout? = null
    private var backForwardLayout: LinearLayout? = null
    private var optionsLayout: RelativeLayout? = null
    private var fragmentLayout: RelativeLayout? = null
    private var toolbarLayout: RelativeLayout? = null
    private var arrowBackLayout: RelativeLayout? = null
    private var arrowForwardLayout: RelativeLayout? = null
    private var backButtonImage: ImageView? = null
    private var forwardButtonImage: ImageView? = null
    private var backImage: ImageView? = null
    private var elipseImage: ImageView? = null
    private var composeView: AmsComposeView? = null
    /**
     * Nullable, but every read treats null as 0; init replaces the 0F start value with
     * AppTheme.statusHeight.
     */
    private var statusHeight: Float? = 0F
    private var profileView: View? = null
    private var frontArrowBackLayout: RelativeLayout? = null
    private var frontBackButton: ImageView? = null
    /**
     * Written by setTitleConfig just before setTitleBarAlignment reads it to decide which back
     * arrow shows.
     */
    private var showBackForward: Boolean = true
    private var freePlanTextView: TextView? = null

    init {

        // Lets the view take the system window insets into account; the status strip below is also
        // sized to the status bar height.
        fitsSystemWindows = true
        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this bar and the
        // findViewById calls below search them; an id absent from the layout leaves its field
        // null, and the safe calls later skip it.
        layoutInflater.inflate(R.layout.ams_webview_titlebar, this, true)
        statusBarView = findViewById(R.id.ams_status)
        backLayout = findViewById(R.id.relateBack)
        hamburgerLayout = findViewById(R.id.relateHamburger)
        crossLayout = findViewById(R.id.relateCross)
        frontArrowBackLayout = findViewById(R.id.relateFrontArrowback)
        frontBackButton = findViewById(R.id.imageFrontBackButton)

        titleTextView = findViewById(R.id.toolBarHeading)
        titleTextView2 = findViewById(R.id.toolBarHeading2)
        backImage = findViewById(R.id.imageBack)
        elipseImage = findViewById(R.id.imageElipse)
        hamburgerImage = findViewById(R.id.imageHamburger)
        crossImage = findViewById(R.id.imageCross)
        composeView = findViewById(R.id.relativeComposeView)
        profileView = findViewById(R.id.viewProfile)
        freePlanTextView = findViewById(R.id.tv_free_plan)

        titleLinearLayout = findViewById(R.id.toolBarLinearHeading)
        backForwardLayout = findViewById(R.id.relate_backforward)
        optionsLayout = findViewById(R.id.relateOptions)
        fragmentLayout = findViewById(R.id.relativeFragment)
        toolbarLayout = findViewById(R.id.relative_toolbar)
        arrowBackLayout = findViewById(R.id.relate_arrowback)
        backButtonImage = findViewById(R.id.imageBackButton)
        forwardButtonImage = findViewById(R.id.imageforwardButton)

        arrowForwardLayout = findViewById(R.id.relate_arrowforward)

        // Each listener receives this bar and an integer whose meaning lies in the listener class.
        backLayout?.setOnClickListener(BackClickListener(this, 2))
        hamburgerLayout?.setOnClickListener(ViewClickHandler(this, 3))
        crossLayout?.setOnClickListener(CancelClickListener(this, 3))

        arrowBackLayout?.setOnClickListener(SwitchClickListener(this, 1))
        frontArrowBackLayout?.setOnClickListener(ToolbarClickListener(this, 2))
        arrowForwardLayout?.setOnClickListener(ToolbarVisibleClickListener(this, 2))

        optionsLayout?.setOnClickListener(MultiClickListener(this, 2))
        freePlanTextView?.setOnClickListener(ActionClickListener(this, 1))

        // Must be set before updateLayoutHeights below, which reads statusHeight to size both the
        // status strip and the toolbar.
        statusHeight = AppTheme.statusHeight

        // One theme color tints every icon and both titles; a later setTitleIconColor or
        // setTitleTextColor call can replace it.
        val titleColor = ColorUtils.toArgb(ThemeColors.getFirstBrushColor())
        setTitleIconColor(titleColor)
        setTitleTextColor(titleColor)
        statusBarView?.minimumHeight = statusHeight?.toInt() ?: 0
        // Starts as if the fragment area were visible, so the toolbar gets the larger 50 or 80 dp
        // padding until setWebViewVisibility says otherwise.
        updateLayoutHeights(true, AppTheme.notchSupport)
        if(AppTheme.hasBackAction){
            // Flips the back icon horizontally when AppTheme.hasBackAction is set.
            backImage?.rotation = 180F
        }
    }

    /**
     * Toolbar height is the status height plus padding chosen by the two flags. Example at density
     * 2.75 with statusHeight 66: visible without cutout gives 50 dp = 137 px, total 203; hidden
     * with cutout gives 30 dp = 82 px, total 148; hidden without cutout leaves the toolbar exactly
     * as tall as the status strip. Both views get fresh LayoutParams with only width and height,
     * so rules or margins from the previous params are not kept.
     */
    fun updateLayoutHeights(fragmentVisibility: Boolean, hasCutout: Boolean) {
        // Determine the padding based on the fragment visibility
        val padding = if (fragmentVisibility) {
            if(hasCutout) 80.dpToPx() else 50.dpToPx()
        } else {
            if(hasCutout) 30.dpToPx() else 0.dpToPx()
        }

        // Calculate the combined height
        val combinedHeight = (statusHeight ?: 0F).toInt() + padding

        // Update statusBarView height
        statusBarView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, statusHeight?.toInt() ?: 0)

        // Update toolbarLayout height
        toolbarLayout?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            combinedHeight
        )
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Uses the system display density and truncates toward zero, so 50 at density 2.75 yields
         * 137, not 138.
         */
        fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
    }
    /**
     * Both back buttons are dimmed together: the one in the back/forward group and the front one
     * shown for centered titles.
     */
    fun  setImageBackwardAlpha(alpha: Float){
        backButtonImage?.alpha = alpha
        frontBackButton?.alpha = alpha
    }

    fun  setImageForwardAlpha(alpha: Float){
        forwardButtonImage?.alpha = alpha
    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButton){
        // Exactly one of the three left controls is shown; any value other than BACK, CLOSE or
        // MENU hides all of them.
        when(leftButton){
            AMSTitleBar.LeftButton.BACK -> {
                crossLayout?.visibility = GONE
                backLayout?.visibility = VISIBLE
                hamburgerLayout?.visibility = GONE
            }
            AMSTitleBar.LeftButton.CLOSE -> {
                crossLayout?.visibility = VISIBLE
                backLayout?.visibility = GONE
                hamburgerLayout?.visibility = GONE
            }
            AMSTitleBar.LeftButton.MENU -> {
                crossLayout?.visibility = GONE
                backLayout?.visibility = GONE
                hamburgerLayout?.visibility = VISIBLE
            }
            else -> {
                crossLayout?.visibility = GONE
                backLayout?.visibility = GONE
                hamburgerLayout?.visibility = GONE
            }
        }
    }

    /**
     * Resizes only the status strip; the toolbar keeps its old height until updateLayoutHeights
     * runs again, for example through setWebViewVisibility.
     */
    fun setStatusHeight(value: Float) {
        this.statusHeight = value
        statusBarView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, value.toInt())
    }

    fun setTitleBackgroundColor(amsColorModel1: ColorModel) {
        // Builds the brush from black and white defaults plus the model. A gradient type of 0 is
        // sent as 1, and a null color list becomes one default ColorItem, so applyTypedGradient
        // always receives at least one color.
        val brush = ThemeColors.createBackgroundBrush(ThemeColors.black,ThemeColors.white,amsColorModel1)
        composeView?.applyTypedGradient(
            brush.gradientAngle,
            if (brush.gradientType == 0) 1 else brush.gradientType,
            brush.colorList ?: listOf(ColorItem())
        )
    }


    fun setTitleBarHeading(msg: String) {
        titleTextView?.text = msg
    }

    fun setTitleBarHeading2(msg: String) {
        titleTextView2?.text = msg
    }

    fun setTitleBarListener(amsTitleBarListener: TitleBarListener) {
        this.titleBarListener = amsTitleBarListener
    }

    /**
     * In a non-dark AppTheme the given color, or the border color chosen by ThemeColors.theme,
     * fills profileView. In dark AppTheme the argument is ignored. AppTheme.themeMode and
     * ThemeColors.theme are separate settings that this method reads together.
     */
    fun setTitleBorderColor(textColorTitle: Int?) {
        val plainColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
        val color = textColorTitle ?: ColorUtils.toArgb(plainColor)

        try {
            if (AppTheme.themeMode != ThemeMode.DARK) {
                profileView?.setBackgroundColor(color)
            } else {
                val darkColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
                profileView?.setBackgroundColor(ColorUtils.toArgb(darkColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitleConfig(config: TitleBarConfig) {
        // hasSubtitle is nullable and null counts as no subtitle. With a subtitle, showTitle
        // drives the second heading and showMainTitle the first. Without one, showTitle drives the
        // first heading and the second is always hidden.
        if (config.hasSubtitle == true) {
            if (config.showTitle) {
                titleTextView2?.visibility = View.VISIBLE
            } else {
                titleTextView2?.visibility = View.GONE
            }

            if (config.showMainTitle) {
                titleTextView?.visibility = View.VISIBLE
            } else {
                titleTextView?.visibility = View.GONE
            }
        } else {
            titleTextView2?.visibility = View.GONE
            if (config.showTitle) {
                titleTextView?.visibility = View.VISIBLE
            } else {
                titleTextView?.visibility = View.GONE
            }
        }
        if (config.showOptions) {
            optionsLayout?.visibility = View.VISIBLE
        } else {
            optionsLayout?.visibility = View.GONE
        }

        showBackForward = config.showBackForward
        if (showBackForward) {
            backForwardLayout?.visibility = View.VISIBLE
        } else {
            backForwardLayout?.visibility = View.GONE
        }

        // Runs last, because alignment depends on the showBackForward value stored just above.
        setTitleBarAlignment(config.alignment)
    }


    /**
     * A null argument falls back to AppTheme.defaultTitleColor(). Besides tinting every icon it
     * also colors the main title, overlapping setTitleTextColor.
     */
    fun setTitleIconColor(textColorTitle: Int?) {
        val color = textColorTitle ?: AppTheme.defaultTitleColor()
        try {
            titleTextView?.setTextColor(color)
            backImage?.setColorFilter(color)
            hamburgerImage?.setColorFilter(color)
            crossImage?.setColorFilter(color)
            backButtonImage?.setColorFilter(color)
            forwardButtonImage?.setColorFilter(color)

            elipseImage?.setColorFilter(color)
            frontBackButton?.setColorFilter(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitleTextColor(textColorTitle: Int?) {
        val color = textColorTitle ?: AppTheme.defaultTitleColor()

        try {
            titleTextView?.setTextColor(color)
            // textSize takes scaled pixels, so the titles are fixed at 13 and 12 sp whatever the
            // layout declares; both use the typeface for AppTheme.titleFontWeight.
            titleTextView?.textSize = 13F
            val typeFaceBold = AppTheme.getTypeface(context, AppTheme.titleFontWeight)
            titleTextView?.typeface = typeFaceBold
            // In the dark theme the subtitle always gets the dark secondary text color, since the
            // inner check repeats the outer one, and the given color then applies only to the main
            // title.
            if(ThemeColors.theme==ThemeMode.DARK){
                titleTextView2?.setTextColor(ColorUtils.toArgb(if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.darkSecondaryText else ThemeColors.lightSecondaryText))
            }else{
                titleTextView2?.setTextColor(color)
            }
            titleTextView2?.textSize = 12F
            titleTextView2?.typeface = typeFaceBold
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Expects a View visibility constant; only VISIBLE selects the larger padding, while INVISIBLE
     * and GONE both shrink the toolbar.
     */
    fun setWebViewVisibility(value: Int) {
        this.fragmentLayout?.visibility = value
        updateLayoutHeights(value == View.VISIBLE,AppTheme.notchSupport)
    }

    /**
     * Centered titles swap the grouped back arrow for the front one when back/forward is enabled.
     * The start branch hides the front arrow but does not make arrowBackLayout visible again or
     * reset titleLinearLayout gravity, so switching from center to start leaves those as the
     * center branch set them.
     */
    private fun setTitleBarAlignment(value: UiUtils.HorizontalAlignment) {
        if (value == UiUtils.HorizontalAlignment.CENTER) {
            titleLinearLayout?.gravity = Gravity.CENTER
            titleTextView?.gravity = Gravity.CENTER
            titleTextView?.textAlignment = TEXT_ALIGNMENT_CENTER
            titleTextView2?.textAlignment = TEXT_ALIGNMENT_CENTER

            if (showBackForward == true) {
                frontArrowBackLayout?.visibility = View.VISIBLE
                arrowBackLayout?.visibility = View.GONE
            }
        } else {
            // First-strong direction lets a right-to-left title start from the right edge while
            // the alignment stays text-start.
            titleTextView?.textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            titleTextView?.gravity = Gravity.START
            titleTextView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            titleTextView2?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            if (showBackForward == true) {
                frontArrowBackLayout?.visibility = View.GONE
            }
        }
    }
}
