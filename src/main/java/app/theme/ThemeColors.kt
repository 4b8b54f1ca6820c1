/*
 * Central palette: fixed RGB constants, then aliases and theme-dependent getters that pick a dark
 * or light colour or drawable from the single mutable themeMode. themeMode is copied from
 * AppTheme.theme when the object initialises and changes only through the theme setter or direct
 * assignment, so the getters follow that field rather than AppTheme. Helper functions turn
 * ColorItem, ColorModel and hex strings into Compose colours, models and brushes. Their override
 * arguments replace the light default only when the mode is exactly LIGHT. Most named members are
 * aliases that delegate to a few core pickers.
 */
package app.theme

import theme.AppTheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import app.model.ColorItem
import app.model.ColorModel
import logging.AppLogger
import com.obvomex.wordpress.R
import kotlin.math.roundToInt

object ThemeColors {

    // Neutral
    val White = Color(255, 255, 255)
    /**
     * Opaque colours built from 0..255 channels. The gray-numbered aliases further down reuse
     * these by channel value, so gray31 is Neutral4 and gray26 is Black.
     */
    val Neutral950 = Color(250, 250, 250)
    val Neutral900 = Color(249, 249, 249)
    val Neutral800 = Color(247, 247, 247)
    val Neutral700 = Color(235, 235, 235)
    val Neutral600 = Color(228, 228, 228)
    val Neutral500 = Color(222, 222, 222)
    val Neutral400 = Color(207, 207, 207)
    val Neutral300 = Color(176, 176, 176)
    val Neutral200 = Color(161, 161, 161)
    val Neutral100 = Color(128, 128, 128)
    val Neutral50 = Color(111, 111, 111)
    val Neutral25 = Color(82, 82, 82)
    val Neutral10 = Color(65, 65, 65)
    val Neutral5 = Color(30, 30, 30)
    val Neutral4 = Color(31, 31, 31)
    val Black = Color(26, 26, 26)
    val InkBlack = Color(0, 0, 0)

    // Red
    val SignalRed = Color(255, 77, 95)

    // Other
    val Other = Color(238, 255, 244)
    val Success = Color(74, 177, 112)
    /**
     * Error, SignalRed and PrimaryRed hold equal values but are separate constants. The aliases
     * below point at SignalRed or PrimaryRed specifically.
     */
    val Error = Color(255, 77, 95)
    val Warning = Color(255, 241, 242)
    val Info = Color(48, 100, 249)
    val PrimaryRed = Color(255, 77, 95)

    // The names the profile, orders and bottom sheet screens use.
    val gray250: Color = Neutral950
    /**
     * These aliases are fixed when the object initialises and never follow themeMode; dark or
     * light is part of the name, not chosen at runtime.
     */
    val darkScreenBackground: Color = InkBlack
    val lightScreenBackground: Color = Neutral950
    val darkSurface: Color = Neutral5
    val lightSurface: Color = White
    val darkOutline: Color = Neutral10
    val lightOutline: Color = Neutral700
    val darkContent: Color = Black
    val darkIcon: Color = Neutral100
    val lightIcon: Color = Neutral300
    val lightCaption: Color = Neutral100

    // The names the dashboard cells use.
    fun cardBackgroundColor(): Color = cardBackgroundColor
    fun secondaryTextColor(): Color = secondaryTextColor
    val darkIconColor: Color = Neutral100
    val darkTextColor: Color = White

    // Snapshot of the theme mode taken when this object is first used
    var themeMode: ThemeMode = AppTheme.theme

    /**
     * This getter and the computed getters below are evaluated on each read from themeMode. Only
     * DARK picks the dark value; every other mode gets the light one.
     */
    val secondaryTextColor: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral100 else Neutral50

    val primaryBackgroundColor: Color
        get() = if (themeMode == ThemeMode.DARK) InkBlack else White

    val rewardsLogoResId: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.ic_rewards_logo_dark
        else
            R.drawable.ic_rewards_logo

    /**
     * Ignores themeMode: Other for success, Warning otherwise.
     */
    fun statusBackgroundColor(isSuccess: Boolean): Color =
        if (isSuccess) Other else Warning

    val emptySettingsIconResId: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.ic_empty_settings_dark
        else
            R.drawable.ic_empty_settings

    val secondaryBackgroundColor: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral5 else Neutral900

    /**
     * Same values as primaryBackgroundColor. ShimmerModifier takes its shimmer colour from this
     * getter.
     */
    val bodyBackgroundColor: Color
        get() = if (themeMode == ThemeMode.DARK) InkBlack else White

    val borderColor: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral10 else Neutral700

    val timeoutIcon: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.img_timeout_dark
        else
            R.drawable.img_timeout

    /**
     * In DARK mode this returns White. Otherwise it returns the first ColorItem of
     * AppTheme.primaryColorModel through toColor, or InkBlack when the model or its colors is
     * null. When colors is non-null its first entry must exist. The conversion runs before the
     * mode check even in DARK mode.
     */
    fun getFirstBrushColor(): Color {
        val colors = AppTheme.primaryColorModel?.colors
        val value = if (colors != null) colors[0].toColor() else InkBlack

        return if (themeMode == ThemeMode.DARK) {
            White
        } else {
            value
        }
    }

    /**
     * Accepts hex with or without a leading '#'. Six digits parse as given. Eight digits keep only
     * the first six, so 'FF0000CC' becomes #FF0000 and the last two digits are dropped. Any other
     * length gives white. parseColor throws IllegalArgumentException on non-hex characters.
     */
    fun String.toColorInt(): Color {
        val cleaned = trimStart('#')
        val colorInt = when (cleaned.length) {
            6 -> android.graphics.Color.parseColor("#$cleaned")
            8 -> android.graphics.Color.parseColor("#${cleaned.substring(0, 6)}")
            else -> android.graphics.Color.parseColor("#FFFFFF")
        }

        return Color(colorInt)
    }

    /**
     * Logs both flags, then forces true only when AppTheme.theme (not themeMode) is DARK and
     * isBlack is set; otherwise returns isFlat unchanged.
     */
    fun resolveFlatValue(isFlat: Boolean, isBlack: Boolean): Boolean {

        AppLogger.log(
            "Base Library",
            "-----check Flat ------isFlat - $isFlat ----Black - $isBlack"
        )

        return if (AppTheme.theme == ThemeMode.DARK && isBlack) {
            true
        } else {
            isFlat
        }
    }

    /**
     * Masks off alpha and formats RGB as six uppercase hex digits, so Color(255, 77, 95) gives
     * #FF4D5F.
     */
    fun Color.toHexColor(): String = "#%06X".format(toArgb() and 0xFFFFFF)

    // In light mode a given color replaces the light default
    fun themedColor(dark: Color, light: Color, lightColor: Color?): Color {
        val mode = themeMode
        // Non-DARK modes start from light, but the override applies only when the mode is exactly
        // LIGHT. Any other non-DARK mode keeps the light default, and DARK ignores lightColor.
        var color = if (mode != ThemeMode.DARK) light else dark
        if (mode == ThemeMode.LIGHT && lightColor != null) {
            color = lightColor
        }
        return color
    }

    fun themed(dark: Color, light: Color): Color {
        if (themeMode == ThemeMode.DARK) {
            return dark
        }
        return light
    }

    /**
     * Same selection as themedColor, but the override goes through ColorItem.toColor. A LIGHT-mode
     * item whose code is null or lacks '#' therefore yields InkBlack, not the light default.
     */
    fun themedItemColor(dark: Color, light: Color, lightItem: ColorItem?): Color {
        val mode = themeMode
        var color = if (mode != ThemeMode.DARK) light else dark
        if (mode == ThemeMode.LIGHT && lightItem != null) {
            color = lightItem.toColor()
        }
        return color
    }

    /**
     * The LIGHT-mode override is parsed by toColorInt, so an invalid hex string throws here.
     */
    fun themedHexColor(dark: Color, light: Color, lightHex: String?): Color {
        val mode = themeMode
        var color = if (mode != ThemeMode.DARK) light else dark
        if (mode == ThemeMode.LIGHT && lightHex != null) {
            color = lightHex.toColorInt()
        }
        return color
    }

    // Single-color model for the current theme, unless a light-mode model is given
    fun themedColorModel(dark: Color, light: Color, lightModel: ColorModel?): ColorModel {
        val mode = themeMode
        val color = if (mode != ThemeMode.DARK) light else dark
        // The fallback is always built: one item with the chosen colour's hex and alpha 1, angle
        // 0, type 1. In LIGHT mode a non-null lightModel is returned as is, replacing the fallback
        // entirely.
        val fallback = ColorModel()
        val item = ColorItem()
        item.colorCode = color.toHexColor()
        item.alpha = 1.0f
        fallback.colors = listOf(item)
        fallback.angle = 0.0f
        fallback.type = 1
        if (themeMode == ThemeMode.LIGHT && lightModel != null) {
            return lightModel
        }
        return fallback
    }

    /**
     * Gives a single White item in DARK and Black otherwise, unless the mode is LIGHT and a model
     * is given.
     */
    fun contentColorModel(model: ColorModel?): ColorModel =
        themedColorModel(White, Black, model)

    /**
     * InkBlack in DARK, White otherwise; in LIGHT a non-null item overrides through toColor.
     */
    fun itemBackgroundColor(item: ColorItem?): Color =
        themedItemColor(InkBlack, White, item)

    val onBackground: Color
        get() = themed(White, InkBlack)

    val cardBackgroundColor: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral5 else Neutral900

    /**
     * Both candidates are computed first. A non-null model is converted by
     * BrushFactory.fromColorModel after contentColorModel, which gives the model itself in LIGHT
     * and a single White item in DARK. A null model gives a solid brush of themedColor, where
     * color replaces Black only in LIGHT.
     */
    fun backgroundBrush(model: ColorModel?, color: Color?): Brush {
        val solid: Brush = SolidColor(themedColor(White, Black, color))
        val resolved = contentColorModel(model)
        return if (model != null) BrushFactory.fromColorModel(resolved) else solid
    }

    /**
     * White on dark, Black otherwise; also serves as the cursor colour.
     */
    val primary: Color
        get() = themed(White, Black)

    val textHint: Color
        get() = themed(Neutral25, Neutral300)

    /**
     * A non-null item takes precedence over hex. hex is parsed before the item check, so in LIGHT
     * mode it must be valid even when an item is given.
     */
    fun itemOrHexColor(dark: Color, light: Color, item: ColorItem?, hex: String?): Color {
        val hexColor = themedHexColor(dark, light, hex)
        return if (item != null) themedItemColor(dark, light, item) else hexColor
    }

    val radioUncheckedRes: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.ic_radio_unchecked_dark
        else
            R.drawable.ic_radio_unchecked

    val sectionBackgroundColor: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral5 else Neutral900

    val textInverse: Color
        get() = themed(InkBlack, White)

    val divider: Color
        get() = themed(Neutral10, Neutral600)

    /**
     * Returns InkBlack for a null item, a null code, or a code not starting with '#'. Otherwise
     * the parsed alpha is scaled by the item alpha, with null counting as 1. For example,
     * '#FF4D5F' with alpha 0.5 gives 255 × 0.5 = 127.5, rounded to 128. An eight-digit #AARRGGBB
     * code keeps its own alpha before scaling.
     */
    fun ColorItem?.toColor(): Color {
        if (this != null) {
            val code = colorCode
            val itemAlpha = alpha
            val factor = itemAlpha ?: 1.0f
            if (code != null && code.startsWith("#")) {
                val parsed = android.graphics.Color.parseColor(code)
                val alphaValue = (android.graphics.Color.alpha(parsed) * factor).roundToInt()
                return Color(
                    android.graphics.Color.red(parsed),
                    android.graphics.Color.green(parsed),
                    android.graphics.Color.blue(parsed),
                    alphaValue
                )
            }
        }
        return InkBlack
    }

    val noInternetRes: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.img_no_internet_dark
        else
            R.drawable.img_no_internet

    val noPostRes: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.img_no_post_dark
        else
            R.drawable.img_no_post

    /**
     * Same choice as secondaryTextColor and placeholderText.
     */
    val textBody: Color
        get() = if (themeMode == ThemeMode.DARK) Neutral100 else Neutral50

    val placeholderText: Color
        get() = if (themeMode == ThemeMode.DARK)
            Neutral100
        else
            Neutral50

    val textPrimary: Color
        get() = if (themeMode == ThemeMode.DARK) White else Black

    // The names the cart, coupon and reward screens use.
    val gray31: Color = Neutral4
    val gray161: Color = Neutral200
    val gray222: Color = Neutral500

    fun getHintTextColor(): Color = textHint

    fun noInternetImage(): Int = noInternetRes

    fun getBackgroundColor(): Color = bodyBackgroundColor

    fun getCursorColor(): Color = primary

    val placeholderRes: Int
        get() = if (themeMode == ThemeMode.DARK)
            R.drawable.img_placeholder_dark
        else
            R.drawable.img_placeholder_light

    fun placeholderImage(): Int = placeholderRes

    // The multisite picker's names.
    fun placeholderDrawable(): Int = placeholderRes
    val lightGray: Color = Neutral300

    // The filter panel's palette, light and dark.
    val baseColor: Color = White
    /**
     * Plain constants that never follow themeMode; callers choose the dark or light entry
     * themselves.
     */
    val darkPrimaryColor: Color = InkBlack
    val darkBackgroundColor: Color = Neutral5
    val lightBackgroundColor: Color = Neutral900
    val lightIconColor: Color = Neutral50
    val lightTextColor: Color = Black
    val darkHintColor: Color = Neutral100
    val lightHintColor: Color = Neutral300
    val darkButtonColor: Color = Neutral10
    val lightChipColor: Color = Neutral700
    val darkBorderColor: Color = Neutral10
    val lightBorderColor: Color = Neutral700
    val lightButtonBorderColor: Color = Neutral400

    // Category tiles' text and background colours.
    val defaultTextColor: Color = White
    val solidTextColor: Color = Black
    val fontTextColor: Color = Black
    val gray228: Color = Neutral600

    fun getPlaceholderImageRes(): Int = placeholderRes

    val darkGray: Color = Neutral10

    val darkBackground: Color = InkBlack
    val lightBackground: Color = White
    val lightPrimaryText: Color = Black
    val darkSecondaryText: Color = Neutral100
    val lightSecondaryText: Color = Neutral50

    /**
     * Same as pickColorWithStyle and textColorFor: a themed pick with a LIGHT-mode item override.
     */
    fun resolveColor(dark: Color, light: Color, item: ColorItem?): Color = themedItemColor(dark, light, item)

    fun getSurfaceVariantColor(): Color = sectionBackgroundColor

    fun getTimeoutImageRes(): Int = timeoutIcon

    fun getNoInternetImageRes(): Int = noInternetRes

    // The names the product detail, gallery and product list screens use.
    var theme: ThemeMode
        get() = themeMode
        set(value) {
            // Setting theme is how every themed getter here moves to a new mode. It does not write
            // AppTheme.theme, so resolveFlatValue can still see the old mode.
            themeMode = value
        }
    /**
     * The JvmName stops black's getter from clashing with getBlack, the getter Black already
     * compiles to; white needs the same for White.
     */
    @get:JvmName("getBlackColor")
    val black: Color = InkBlack
    @get:JvmName("getWhiteColor")
    val white: Color = White
    val gray26: Color = Black
    val gray30: Color = Neutral5
    val gray65: Color = Neutral10
    val gray82: Color = Neutral25
    val gray111: Color = Neutral50
    val gray128: Color = Neutral100
    val gray176: Color = Neutral300
    val gray207: Color = Neutral400
    val gray249: Color = Neutral900
    val rose: Color = PrimaryRed
    val red: Color = SignalRed
    val green: Color = Success

    /** Dark colour first, as the positional callers pass them; named callers give both names. */
    fun pickByTheme(darkColor: Color, lightColor: Color): Color = themed(darkColor, lightColor)

    fun pickColorFromHex(dark: Color, light: Color, hex: String?): Color = themedHexColor(dark, light, hex)

    /**
     * Unlike the three-argument overload, this ignores themeMode and converts the item directly,
     * giving InkBlack for null.
     */
    fun resolveColor(item: ColorItem?): Color = item.toColor()

    fun getPrimaryTextColor(): Color = textPrimary

    fun getDividerColor(): Color = divider

    fun getPrimaryColor(): Color = primary

    fun getSecondaryColor(): Color = secondaryTextColor

    fun getSurfaceColor(): Color = cardBackgroundColor

    fun getScreenBackgroundColor(): Color = bodyBackgroundColor

    fun getNoPostImageRes(): Int = noPostRes

    fun getRewardsLogoRes(): Int = rewardsLogoResId

    // The names the bottom bar, side menu and title bars use.
    fun pickColorWithStyle(dark: Color, light: Color, item: ColorItem?): Color = themedItemColor(dark, light, item)

    fun formatHexColor(color: Color): String = color.toHexColor()

    fun resolveFlatState(isFlat: Boolean, isBlack: Boolean): Boolean = resolveFlatValue(isFlat, isBlack)

    /**
     * Returns a ColorModel, not a brush: startColor is the dark pick and endColor the light pick,
     * with colorModel overriding only in LIGHT.
     */
    fun createBackgroundBrush(startColor: Color, endColor: Color, colorModel: ColorModel?): ColorModel =
        themedColorModel(startColor, endColor, colorModel)

    /**
     * The JvmName avoids a clash with the getPrimaryTextColor() function declared above.
     */
    @get:JvmName("primaryTextColorValue")
    val primaryTextColor: Color get() = textPrimary

    fun primaryTextColor(): Color = textPrimary

    fun cursorColor(): Color = primary

    /** A 0..1 opacity as the 0..255 alpha android.graphics colours take. */
    fun opacityToAlpha(opacity: Float): Int = (opacity * 255).roundToInt().coerceIn(0, 255)

    // The product cards' stock and discount badge colours.
    val inStockColor: Color = Success
    val outOfStockColor: Color = SignalRed
    val discountBadgeColor: Color = PrimaryRed
    val discountTextColor: Color = White

    // The side menu's palette: text and icons (dark, light), dividers (dark, light), dark background.
    val foregroundDefault: Color = White
    val foregroundDefaultAlt: Color = Black
    val dividerDefault: Color = Neutral10
    val dividerDefaultAlt: Color = Neutral600
    val backgroundDefault: Color = InkBlack

    // The names the checkout screens use.
    val gray235: Color = Neutral700
    /**
     * Computed getters, unlike the neighbouring vals, so they follow themeMode. backgroundColor's
     * JvmName avoids clashing with the getBackgroundColor() function.
     */
    val onSurfaceColor: Color
        get() = sectionBackgroundColor
    val defaultBackground: Color
        get() = bodyBackgroundColor
    @get:JvmName("backgroundColorValue")
    val backgroundColor: Color
        get() = bodyBackgroundColor
    val textColor: Color
        get() = textPrimary
    val hintColor: Color
        get() = textHint
    val buttonTextDefault: Color = InkBlack
    val buttonTextFallback: Color = White

    // Its callers colour text with it (shipping prices, a dialog's negative button): the secondary text colour.
    @JvmName("borderColorOf")
    fun getBorderColor(): Color = secondaryTextColor

    /**
     * When no model is passed, the default calls AppTheme.buttonBackgroundColorModel() on each
     * call. The result is a single White or Black item, or the model itself in LIGHT.
     */
    fun getButtonColors(model: ColorModel? = AppTheme.buttonBackgroundColorModel()): ColorModel = contentColorModel(model)

    /**
     * Only the first item counts. A null or empty list gives InkBlack in DARK and White otherwise.
     */
    fun getSubtitleColor(colors: List<ColorItem>?): Color = themedItemColor(InkBlack, White, colors?.firstOrNull())

    fun textColorFor(dark: Color, light: Color, item: ColorItem?): Color = themedItemColor(dark, light, item)

    fun buttonBrush(model: ColorModel?, color: Color?): Brush = backgroundBrush(model, color)

    fun backgroundColor(): Color = bodyBackgroundColor

    fun resolveBrush(model: ColorModel?): ColorModel = contentColorModel(model)

    fun getRadioUncheckedIcon(): Int = radioUncheckedRes

    fun uncheckedRadioIcon(): Int = radioUncheckedRes

    // The names the reviews and write-review screens and the bottom sheet use.
    val darkCardColor: Color = Neutral5

    fun createBrush(model: ColorModel?, color: Color?): Brush = backgroundBrush(model, color)
}
