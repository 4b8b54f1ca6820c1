package theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import app.model.ColorModel
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import androidx.compose.ui.graphics.toArgb
import com.obvomex.wordpress.R

/** The app's look, set up once at start from the appearance the user stored. */
object AppTheme {
    // The enum under the names some screens give it.
    typealias Mode = ThemeMode
    /**
     * Aliases only, so Mode, Theme and ThemeMode values compare equal.
     */
    typealias Theme = ThemeMode

    /** LIGHT or DARK; "Use device theme" resolves to the device's night mode at start. */
    var theme: ThemeMode = ThemeMode.LIGHT

    /**
     * Read-only views of theme under other names. They change whenever theme does.
     */
    val currentMode: ThemeMode get() = theme
    val themeMode: ThemeMode get() = theme
    val mode: ThemeMode get() = theme

    var isRtl = false
    var textSize: Int? = 16
    var fontWeight: Int? = null
    var titleFontWeight = 700
    var statusBarHeight = 0f
    val statusHeight: Float get() = statusBarHeight
    var notchSupport = false
    var hasBackAction = false
    var useComposeLoader = false
    var isShimmerVertical = false

    // Title bar height, bottom bar fonts and background, header and side menu backgrounds.
    var largeHeader = false
    var fontNormal: String? = "axiforma_regular"
    var fontSelected: String? = "axiforma_bold"
    var fontBold: String? = "axiforma_bold"
    var fontItalic: String? = "axiforma_regular"
    var fontMedium: String? = "axiforma_regular"
    var fontSizeMedium: Float? = AxiformaFonts.defaultFontSize
    var bottomBarColorModel: ColorModel? = null
    var headerColorModel: ColorModel? = null
    var sideMenuColorModel: ColorModel? = null

    var primaryColorModel: ColorModel? = null
    var buttonTextColorModel: ColorModel? = null
    /**
     * Java callers see this getter as buttonTextColor().
     */
    val colorModel: ColorModel?
        @JvmName("buttonTextColor") get() = buttonTextColorModel

    /**
     * theme must be resolved first, because applyNightMode reads it.
     */
    fun initialize(context: Context) {
        theme = resolveTheme(context)
        applyNightMode()
    }

    // The views' own theme (window background, default text) follows the stored appearance too.
    private fun applyNightMode() = AppCompatDelegate.setDefaultNightMode(
        if (theme == ThemeMode.DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    )

    // The stored appearance (api_theme), "Default" as the device's night mode.
    fun resolveTheme(context: Context): ThemeMode =
        when (context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", "")) {
            "Dark" -> ThemeMode.DARK
            "Default" -> if (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES) ThemeMode.DARK else ThemeMode.LIGHT
            else -> ThemeMode.LIGHT
        }

    /**
     * DEFAULT is stored as "Default" and re-resolved below. After this call, theme is therefore
     * only ever DARK or LIGHT.
     */
    fun saveThemeMode(selected: ThemeMode, context: Context) {
        val stored = when (selected) {
            ThemeMode.DARK -> "Dark"
            ThemeMode.DEFAULT -> "Default"
            ThemeMode.LIGHT -> "Light"
        }
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("api_theme", stored).apply()
        // Resolved from the stored value rather than set to selected, so DEFAULT becomes the
        // device's current night mode.
        theme = resolveTheme(context)
        // Keeps the Compose colours in step with the new appearance.
        ThemeColors.theme = theme
        applyNightMode()
    }

    /**
     * Gives an empty ColorModel instead of null when no button text colour is set.
     */
    fun current(): ColorModel = buttonTextColorModel ?: ColorModel()

    fun buttonBackgroundColorModel(): ColorModel? = primaryColorModel

    fun backgroundBrush(): ColorModel? = buttonBackgroundColorModel()

    fun getColorModel(): ColorModel? = primaryColorModel

    /**
     * White on dark; otherwise a near-black rgb(26, 26, 26).
     */
    fun defaultTitleColor(): Int = if (theme == ThemeMode.DARK) Color.WHITE else Color.rgb(26, 26, 26)

    fun getTextColor(): Int = defaultTitleColor()

    fun currentColorModel(): ColorModel? = headerColorModel

    /** The header gradient the profile screen paints behind its see-through title bar. */
    fun headerBackground(): ColorModel = headerColorModel ?: ColorModel()

    /** [hex] as a colour int with its alpha set from [alpha] (0 to 1). */
    fun getColor(hex: String, alpha: Float): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(hex), (alpha * 255).toInt().coerceIn(0, 255))

    fun sideMenuBackground(): ColorModel? = sideMenuColorModel

    fun primaryTextColor(): Int = ThemeColors.textPrimary.toArgb()

    /**
     * API 26 and up reads the font from Resources; older devices go through ResourcesCompat. A
     * null result falls back to Typeface.DEFAULT.
     */
    fun loadFont(font: Int, context: Context, resources: Resources): Typeface =
        (if (Build.VERSION.SDK_INT >= 26) resources.getFont(font) else ResourcesCompat.getFont(context, font)) ?: Typeface.DEFAULT

    fun getAxiformaTypeface(font: Int, context: Context, resources: Resources): Typeface = loadFont(font, context, resources)

    /**
     * 600 and above is bold. For example, 700 gives axiforma_bold and 500 gives axiforma_regular.
     */
    fun getTypeface(context: Context, weight: Int): Typeface? =
        loadFont(if (weight >= 600) R.font.axiforma_bold else R.font.axiforma_regular, context, context.resources)
}
