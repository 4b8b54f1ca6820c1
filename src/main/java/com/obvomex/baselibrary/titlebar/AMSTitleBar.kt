/*
 * Builds a themed title bar from an inflated layout: a status-bar strip, a toolbar with left
 * buttons (back, close, menu), a center area showing either a heading or a search field, and
 * right-side action buttons. The constructor looks up the child views, attaches click, text and
 * editor listeners, applies theme colours, and sizes the strip and toolbar. It also shows an
 * offline icon when offline mode is on and there is no Wi-Fi or cellular transport. Screens then
 * call setLeftButton, setRightButton and setCenterType to pick the visible controls; the left and
 * right setters reset their group before showing the requested buttons. Heights come from
 * statusHeight plus a dp toolbar height in updateLayoutHeights, which setFragmentVisibility and
 * setTitleVisibility re-run.
 */
package com.obvomex.baselibrary.titlebar

import theme.AppTheme
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.theme.FlagViewModel
import app.theme.ThemeColors
import theme.AppTheme as ThemeMode
import app.network.OfflineMode
import app.glue.ColorUtils
import app.model.ColorModel
import app.translation.Translator
import app.ui3.ActionClickListener
import app.ui3.EditorActionHandler
import app.ui3.ErrorObserver
import app.ui3.LoadingObserver
import app.ui3.SearchTextWatcher
import app.ui3.TitleBarHintSetter
import app.ui3.TitleBarListener
import app.ui2.MenuClickListener
import app.ui4.CartClickListener
import app.ui4.CrossClickListener
import app.myapps.MultiClickListener
import app.pages.SearchClickListener
import app.product.ui.BackClickListener
import app.product.ui.DialogActionClickListener
import app.product.ui.ViewActionClickListener
import app.product.ui.ViewClickListener
import app.product.ui.ViewToggleClickListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R

public class AMSTitleBar : RelativeLayout {
    private var statusView: View? = null
    private var toolbarLayout: RelativeLayout? = null
    private var backButtonLayout: RelativeLayout? = null
    private var backIcon: ImageView? = null
    private var hamburgerIcon: ImageView? = null
    private var hamburgerLayout: RelativeLayout? = null
    private var crossLayout: RelativeLayout? = null
    private var headingText: TextView? = null
    private var composeView: AmsComposeView? = null
    private var fragmentLayout: RelativeLayout? = null
    @JvmField var listener: TitleBarListener? = null
    var cartCountText: TextView? = null
    /**
     * Starts at 0f and is overwritten from AppTheme.statusBarHeight in the constructor;
     * setStatusHeight changes it later.
     */
    var statusHeight: Float? = 0f

    var searchLayout: RelativeLayout? = null
    var searchIcon: ImageView? = null
    var cartLayout: RelativeLayout? = null
    var cartIcon: ImageView? = null
    var wishLayout: RelativeLayout? = null
    var wishIcon: ImageView? = null
    var profileIcon: ImageView? = null
    var offlineLayout: RelativeLayout? = null
    var offlineIcon: ImageView? = null
    var profileLayout: RelativeLayout? = null
    var profileView: View? = null
    var freePlanText: TextView? = null

    var searchBar: RelativeLayout? = null
    var searchClearLayout: RelativeLayout? = null
    var searchViewIcon: ImageView? = null
    var clearSearchIcon: ImageView? = null
    @JvmField var searchEditText: EditText? = null

    var clearLayout: RelativeLayout? = null
    var otherText: TextView? = null

    companion object {
        // Define the DEFAULT_VALUE as a constant
        const val DEFAULT_VALUE = 0
        /**
         * Uses the system display density and truncates, so with density 2.75 a 50 dp value gives
         * 137.5, stored as 137 px.
         */
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    public enum class LeftButton {
        BACK,
        CLOSE,
        MENU,
        NONE
    }

    /**
     * SHARE has no branch in either setRightButton, so requesting it shows nothing.
     */
    public enum class RightButton {
        CLEAR,
        SEARCH,
        NONE,
        CART,
        WISH,
        SIGN_IN,
        OTHER_TEXT,
        PROFILE_ICON,
        SHARE,
        OFFLINE
    }

    public enum class CenterType {
        HEADING,
        SEARCH,
        NONE
    }

    /**
     * Stays null when the view is not hosted directly by an AppCompatActivity, and then no loading
     * or error observers are attached.
     */
    private var viewModel: FlagViewModel? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Lets the bar apply system window insets, since it draws its own status-bar strip.
        fitsSystemWindows = true

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the layout to this view, which is what lets the findViewById calls below
        // resolve on this.
        inflater.inflate(R.layout.ams_titlebar_main, this, true)

        // Only an AppCompatActivity context can own the activity-scoped FlagViewModel.
        if (getContext() is AppCompatActivity) {
            viewModel =
                ViewModelProvider(getContext() as AppCompatActivity).get(
                    FlagViewModel::class.java
                )
        }

        // These observers follow the activity's lifecycle and are removed when it is destroyed.
        viewModel?.showLoading?.observe(getContext() as AppCompatActivity, LoadingObserver(this))
        // When viewModel is null the safe call skips the whole call, so the AppCompatActivity cast
        // in its arguments is never evaluated.
        viewModel?.showError?.observe(getContext() as AppCompatActivity, ErrorObserver(this))


        statusView = findViewById(R.id.ams_status)
        toolbarLayout = findViewById(R.id.relativeToolbar1)
        backButtonLayout = findViewById(R.id.relateBack1)
        backIcon = findViewById(R.id.imageBack1)
        hamburgerIcon = findViewById(R.id.imageHamburger1)
        hamburgerLayout = findViewById(R.id.relateHamburger1)
        crossLayout = findViewById(R.id.relateCross1)
        headingText = findViewById(R.id.toolBarHeading1)
        composeView = findViewById(R.id.relativeComposeView1)
        fragmentLayout = findViewById(R.id.relativeFragment1)
        cartCountText = findViewById(R.id.cartText)
        statusHeight = AppTheme.statusBarHeight

        searchLayout = findViewById(R.id.relateSearch)
        searchIcon = findViewById(R.id.img_search)
        cartLayout = findViewById(R.id.relateCart)
        cartIcon = findViewById(R.id.img_cart)
        wishLayout = findViewById(R.id.relateWish)
        wishIcon = findViewById(R.id.img_wish)
        profileIcon = findViewById(R.id.img_profile)
        offlineLayout = findViewById(R.id.relateOffline)
        offlineIcon = findViewById(R.id.img_offline)
        profileLayout = findViewById(R.id.relateProfile)
        profileView = findViewById(R.id.viewProfile1)
        freePlanText = findViewById(R.id.tv_free_plan)


        searchBar = findViewById(R.id.relate_search_bar)
        val searchIconLayout: RelativeLayout? = findViewById(R.id.relate_search_icon)
        searchClearLayout = findViewById(R.id.relate_search_clear)
        searchViewIcon = findViewById(R.id.img_search_view)
        clearSearchIcon = findViewById(R.id.img_clearSearch)
        searchEditText = findViewById(R.id.edt_search_bar)


        // The search hint is obtained by passing the search string through Translator, and
        // TitleBarHintSetter receives the result.
        Translator.translate(context.getString(R.string.search), TitleBarHintSetter(this))

        // The clear-search button starts hidden; the double-bang throws if the layout lacks this
        // view.
        searchClearLayout!!.visibility = View.GONE
        searchEditText!!.addTextChangedListener(SearchTextWatcher(this))
        searchEditText!!.setOnEditorActionListener(EditorActionHandler(this, 0))
        // A rectangle of 8 by 70 px filled with the theme's cursor colour becomes the search
        // field's text cursor.
        val colorInt: Int = ColorUtils.toArgb(ThemeColors.getCursorColor())
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setSize(8, 70)
        shape.setColor(colorInt)
        // setTextCursorDrawable exists only from API 29; older versions have the private field set
        // by reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use the public API available in API level 29 and above
            searchEditText?.setTextCursorDrawable(shape)
        } else {
            // Fallback for API levels lower than 29
            try {
                val field = EditText::class.java.getDeclaredField("mCursorDrawable")
                field.isAccessible = true
                field.set(searchEditText, arrayOf<Drawable>(shape, shape))
            } catch (e: Exception) {
                // A reflection failure is printed and ignored, leaving the platform's default
                // cursor.
                e.printStackTrace()
            }
        }

        searchEditText!!.setOnClickListener(DialogActionClickListener(this, 2))
        searchClearLayout?.setOnClickListener(ViewToggleClickListener(this, 2))
        // The search action stays hidden until setRightButton asks for SEARCH.
        searchLayout?.visibility = View.GONE
        searchIcon?.visibility = View.GONE

        clearLayout = findViewById(R.id.relateClear)
        otherText = findViewById(R.id.txtClear)



        backButtonLayout?.setOnClickListener(BackClickListener(this, 2))
        hamburgerLayout?.setOnClickListener(MenuClickListener(this, 1))
        crossLayout?.setOnClickListener(CrossClickListener(this, 2))

        clearLayout?.setOnClickListener(ViewClickListener(this, 3))
        searchLayout?.setOnClickListener(SearchClickListener(this, 3))
        cartLayout?.setOnClickListener(CartClickListener(this, 2))
        wishLayout?.setOnClickListener(MultiClickListener(this, 1))
        offlineLayout?.setOnClickListener(ActionClickListener(this, 0))
        profileLayout?.setOnClickListener(app.myapps.ActionClickListener(this, 1))
        freePlanText?.setOnClickListener(ViewActionClickListener(this, 2))

        applyTheme()
        // The double-bang throws if AppTheme.statusBarHeight is null at construction time.
        statusView?.minimumHeight = AppTheme.statusBarHeight!!.toInt()
        val isExpanded = true
        // Starts expanded, so the toolbar is status height plus 80 dp with a large header, or plus
        // 50 dp without.
        updateLayoutHeights(isExpanded, ThemeMode.largeHeader)
        // In right-to-left layouts the back arrow is flipped by 180 degrees and both search icons
        // are turned by 270 degrees.
        if (AppTheme.isRtl) {
            backIcon?.rotation = 180f
            searchViewIcon?.rotation = 270f
            searchIcon?.rotation = 270f
        }

        val isConnected = isNetworkConnected()

        // The offline icon appears only when both conditions hold; in every other case the offline
        // layout is hidden.
        if (!isConnected && OfflineMode.enabled) {
            Log.i("Base Library", "Inside offline mode")
            offlineLayout?.visibility = VISIBLE
            offlineIcon?.visibility = VISIBLE
        } else {
            offlineLayout?.visibility = GONE
        }
    }

    // Connected means the active network uses Wi-Fi or cellular transport
    private fun isNetworkConnected(): Boolean {
        // No context means no connectivity check, so the bar reports not connected.
        val currentContext: Context? = context
        if (currentContext == null) {
            return false
        }
        val connectivityManager =
            currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities also count as not connected.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * visible is a View visibility constant; the count text is set even when the badge is being
     * hidden.
     */
    fun setCartCount(visible: Int, countValue: String) {
        cartCountText?.visibility = visible
        cartCountText?.text = countValue
    }

    /** setCartCount under the name the product detail screen calls. */
    fun setBadge(visible: Int, countValue: String) = setCartCount(visible, countValue)

    /** setCartCount under the name the orders screen calls. */
    fun updateBadge(visible: Int, countValue: String) = setCartCount(visible, countValue)

    /** Shows or hides the status bar strip above the toolbar (a View visibility constant). */
    fun setStatusBarVisibility(visibility: Int) {
        // Only visibility changes here; the strip keeps the height set by updateLayoutHeights or
        // setStatusHeight.
        statusView?.visibility = visibility
    }

    /**
     * Example with density 2.75 and a 24 px status height: expanded with a large header gives 24 +
     * 220 = 244 px; collapsed without a large header gives 24 + 0 = 24 px, leaving only the status
     * strip.
     */
    private fun updateLayoutHeights(isExpanded: Boolean, isLargeHeader: Boolean) {
        val toolbarHeight = if (isExpanded) {
            // Expanded state
            if (isLargeHeader) dpToPx(80) else dpToPx(50)
        } else {
            // Collapsed state
            if (isLargeHeader) dpToPx(30) else dpToPx(DEFAULT_VALUE)
        }

        // A null statusHeight is treated as 0 px.
        val statusHeight = statusHeight?.toInt() ?: 0

        // Update the height of statusView
        statusView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, statusHeight)

        // Update the height of toolbarLayout
        toolbarLayout?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, statusHeight + toolbarHeight)
    }

    fun setFragmentVisibility(visibility: Int) {
        // The double-bang throws if the fragment container is missing, unlike setTitleVisibility.
        fragmentLayout!!.visibility = visibility
        // Only View.VISIBLE (0) counts as expanded; INVISIBLE and GONE both collapse the toolbar.
        val isExpanded = visibility == 0
        // The large-header flag is always passed as false here, so a large header collapses to 0
        // dp, not 30 dp.
        updateLayoutHeights(isExpanded, false)
    }

    fun applyTheme() {
        // Any failure, such as a null first brush colour or an empty colour list, is caught below
        // and stops the styling steps after it.
        try {
            val colorInt: Int =
                ColorUtils.toArgb(ThemeColors.getFirstBrushColor()!!)

            // Icons use the first color of the color model when one exists over a header colour,
            // and black otherwise. The dark theme overrides both with white.
            val brushColor = if (ThemeMode.currentColorModel() != null && AppTheme.colorModel?.colors != null) {
                // Takes the first entry of the colour model's list; an empty list throws and is
                // handled by the catch.
                ThemeColors.resolveColor(AppTheme.colorModel?.colors!![0])
            } else {
                ThemeColors.black
            }
            val iconColor = if ((ThemeColors.theme == ThemeMode.Theme.DARK))
                ThemeColors.white else brushColor

            val iconColorInt: Int = ColorUtils.toArgb(iconColor)
            // The heading, the other-text label and the profile icon use the first brush colour,
            // while the other icons use iconColorInt.
            headingText?.setTextColor(colorInt)
            backIcon?.setColorFilter(iconColorInt)
            hamburgerIcon?.setColorFilter(iconColorInt)
            otherText?.setTextColor(colorInt)
            searchIcon?.setColorFilter(iconColorInt)
            wishIcon?.setColorFilter(iconColorInt)
            cartIcon?.setColorFilter(iconColorInt)
            profileView?.setBackgroundColor(
                ColorUtils.toArgb(
                    if (ThemeColors.theme == ThemeMode.Theme.DARK)
                        ThemeColors.gray65
                    else ThemeColors.gray222
                )
            )
            profileIcon?.setColorFilter(colorInt)

            searchViewIcon?.setColorFilter(
                ColorUtils.toArgb(
                    if (ThemeColors.theme == ThemeMode.Theme.DARK)
                        ThemeColors.gray128
                    else ThemeColors.gray176
                )
            )
            clearSearchIcon?.setColorFilter(
                ColorUtils.toArgb(
                    if (ThemeColors.theme == ThemeMode.Theme.DARK)
                        ThemeColors.gray128
                    else ThemeColors.gray176
                )
            )
            searchEditText?.setTextColor(
                ColorUtils.toArgb(
                    if (ThemeColors.theme == ThemeMode.Theme.DARK)
                        ThemeColors.white
                    else ThemeColors.gray26
                )
            )
            searchEditText?.setHintTextColor(
                ColorUtils.toArgb(
                    if (ThemeColors.theme == ThemeMode.Theme.DARK)
                        ThemeColors.gray82
                    else ThemeColors.gray161
                )
            )
            searchBar?.setBackgroundResource(
                if (ThemeColors.theme == ThemeMode.Theme.DARK) R.drawable.search_background_title_dark else R.drawable.search_background_title
            )
            offlineIcon?.setColorFilter(iconColorInt)

            // With no header colour model, the title bar takes the theme's plain opaque background.
            val colorSet = ThemeMode.currentColorModel()
            setTitleBackgroundColor(colorSet ?: ThemeColors.themedColorModel(ThemeColors.black, ThemeColors.white, null))
            // Resets the heading to 16 sp, so calling applyTheme again overrides an earlier
            // setTitleFontSize.
            headingText?.textSize = 16f
            val font = ThemeMode.getTypeface(context, ThemeMode.titleFontWeight)
            headingText?.typeface = font
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the status strip is resized; the toolbar keeps its old total height until
     * updateLayoutHeights runs again through setFragmentVisibility or setTitleVisibility.
     */
    fun setStatusHeight(value: Float) {
        statusHeight = value
        statusView?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, statusHeight!!.toInt())
    }

    fun setTitleBackgroundColor(amsColorModel1: ColorModel) {
        // Turns the colour model into a background brush whose angle, type and colours drive the
        // compose view's gradient.
        val amsColorSet = ThemeColors.createBackgroundBrush(
            ThemeColors.black, ThemeColors.white,
            amsColorModel1!!
        )

        // Nothing is drawn if the compose view is missing; the double-bangs below throw if the
        // brush lacks a type or colours, and no catch surrounds them here.
        composeView?.let {
            it.applyTypedGradient(
                amsColorSet.angle,
                amsColorSet.type!!,
                amsColorSet.colors!!
            )
        }
    }

    fun setTitleBarHeading(msg: String) {
        // Tags are stripped and entities decoded to plain text before translation;
        // FROM_HTML_MODE_LEGACY needs API 24.
        val textValue = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY).toString()
        // The heading text is set from the callback's translated result, not from msg itself.
        Translator.translate(textValue) {
            headingText?.text = it
        }
    }

    fun setTitleBarListener(amsTitleBarListener: TitleBarListener) {
        listener = amsTitleBarListener
    }

    fun setTitleFontSize(size: Float) {
        headingText?.textSize = size
    }

    /**
     * Same height logic as setFragmentVisibility, but it respects the theme's large-header setting
     * and tolerates a missing container.
     */
    fun setTitleVisibility(visibility: Int) {
        fragmentLayout?.visibility = visibility
        val isExpanded = visibility == 0
        updateLayoutHeights(isExpanded, ThemeMode.largeHeader)
    }

    /**
     * All three left buttons are hidden first, so an empty list leaves none visible.
     */
    fun setLeftButton(leftButtonList: List<LeftButton>) {
        crossLayout?.visibility = View.GONE
        backButtonLayout?.visibility = View.GONE
        hamburgerLayout?.visibility = View.GONE
        for (leftButton in leftButtonList) {
            when (leftButton) {
                LeftButton.BACK -> {
                    backButtonLayout?.visibility = View.VISIBLE
                }

                LeftButton.CLOSE -> {
                    crossLayout?.visibility = View.VISIBLE
                }

                LeftButton.MENU -> {
                    hamburgerLayout?.visibility = View.VISIBLE
                }

                // NONE hides only what earlier entries showed, so [BACK, NONE, MENU] ends with
                // just the menu button visible.
                LeftButton.NONE -> {
                    crossLayout?.visibility = View.GONE
                    backButtonLayout?.visibility = View.GONE
                    hamburgerLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the label inside the clear layout, which the single-button setRightButton also writes
     * for CLEAR, SIGN_IN and OTHER_TEXT.
     */
    fun setOtherText(value: String) {
        otherText?.text = value
    }

    /**
     * The reset skips the offline layout, so OFFLINE can turn it on here but never off; the
     * profile icon's own visibility is left as it was.
     */
    fun setRightButton(rightButtonList: List<RightButton>) {
        clearLayout?.visibility = View.GONE
        searchLayout?.visibility = View.GONE
        searchIcon?.visibility = View.GONE
        cartLayout?.visibility = View.GONE
        cartIcon?.visibility = View.GONE
        wishLayout?.visibility = View.GONE
        wishIcon?.visibility = View.GONE
        profileLayout?.visibility = View.GONE
        for (rightButton in rightButtonList) {
            when (rightButton) {
                RightButton.CLEAR -> {
                    clearLayout?.visibility = View.VISIBLE
                }

                RightButton.SEARCH -> {
                    searchLayout?.visibility = View.VISIBLE
                    searchIcon?.visibility = View.VISIBLE
                }

                RightButton.CART -> {
                    cartLayout?.visibility = View.VISIBLE
                    cartIcon?.visibility = View.VISIBLE
                }

                RightButton.WISH -> {
                    wishLayout?.visibility = View.VISIBLE
                    wishIcon?.visibility = View.VISIBLE
                }

                RightButton.PROFILE_ICON -> {
                    profileLayout?.visibility = View.VISIBLE
                }

                RightButton.OFFLINE -> {
                    offlineLayout?.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    /**
     * Shows at most one right-side button, since every call starts by hiding the same views as the
     * list form.
     */
    fun setRightButton(rightButton: RightButton) {
        clearLayout?.visibility = View.GONE
        searchLayout?.visibility = View.GONE
        searchIcon?.visibility = View.GONE
        cartLayout?.visibility = View.GONE
        cartIcon?.visibility = View.GONE
        wishLayout?.visibility = View.GONE
        wishIcon?.visibility = View.GONE
        profileLayout?.visibility = View.GONE
        when (rightButton) {
            RightButton.CLEAR -> {
                clearLayout?.visibility = View.VISIBLE
                // CLEAR, SIGN_IN and OTHER_TEXT share the clear layout and differ only in the
                // label text, which is assigned directly without going through Translator.
                otherText?.text = "Clear"
                searchLayout?.visibility = View.GONE
            }

            RightButton.SEARCH -> {
                clearLayout?.visibility = View.GONE
                searchLayout?.visibility = View.VISIBLE
                searchIcon?.visibility = View.VISIBLE
            }

            RightButton.NONE -> {
                clearLayout?.visibility = View.GONE
                searchLayout?.visibility = View.GONE
                searchIcon?.visibility = View.GONE
            }

            RightButton.CART -> {
                cartLayout?.visibility = View.VISIBLE
                cartIcon?.visibility = View.VISIBLE
            }

            RightButton.WISH -> {
                wishLayout?.visibility = View.VISIBLE
                wishIcon?.visibility = View.VISIBLE
            }

            RightButton.SIGN_IN -> {
                clearLayout?.visibility = View.VISIBLE
                otherText?.text = "Sign in"
                searchLayout?.visibility = View.GONE
            }

            RightButton.PROFILE_ICON -> {
                profileLayout?.visibility = View.VISIBLE
            }

            RightButton.OTHER_TEXT -> {
                clearLayout?.visibility = View.VISIBLE
                // The label is emptied; call setOtherText afterwards to give it text.
                otherText?.text = ""
                searchLayout?.visibility = View.GONE
            }

            // As in the list form, the offline layout is shown here but never hidden by these
            // setters.
            RightButton.OFFLINE -> {
                offlineLayout?.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * Each branch sets all three left buttons, so exactly one or none is visible afterwards.
     */
    fun setLeftButton(leftButton: LeftButton) {
        when (leftButton) {
            LeftButton.BACK -> {
                crossLayout!!.visibility = View.GONE
                backButtonLayout!!.visibility = View.VISIBLE
                hamburgerLayout!!.visibility = View.GONE
            }

            LeftButton.CLOSE -> {
                crossLayout?.visibility = View.VISIBLE
                backButtonLayout?.visibility = View.GONE
                hamburgerLayout?.visibility = View.GONE
            }

            LeftButton.MENU -> {
                crossLayout?.visibility = View.GONE
                backButtonLayout?.visibility = View.GONE
                hamburgerLayout?.visibility = View.VISIBLE
            }

            LeftButton.NONE -> {
                crossLayout?.visibility = View.GONE
                backButtonLayout?.visibility = View.GONE
                hamburgerLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Only visibility changes, so switching away from SEARCH keeps whatever text was typed.
     */
    fun setCenterType(centerType: CenterType) {
        when (centerType) {
            CenterType.HEADING -> {
                headingText?.visibility = View.VISIBLE
                searchBar?.visibility = View.GONE
            }

            CenterType.SEARCH -> {
                headingText?.visibility = View.GONE
                searchBar?.visibility = View.VISIBLE
                // Focus moves to the search field; nothing here opens the soft keyboard.
                searchEditText?.requestFocus()
            }

            CenterType.NONE -> {
                headingText?.visibility = View.GONE
                searchBar?.visibility = View.GONE
            }
        }
    }

}
