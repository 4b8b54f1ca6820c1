package theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.model.ColorModel
import app.theme.ThemeMode
import com.obvomex.wordpress.R

/** The app's look, set up once at start from the appearance the user stored. */
object AppTheme {
    /** LIGHT or DARK; "Use device theme" resolves to the device's night mode at start. */
    var theme: ThemeMode = ThemeMode.LIGHT

    val currentMode: ThemeMode get() = theme
    val themeMode: ThemeMode get() = theme
    val mode: ThemeMode get() = theme

    var isRtl = false
    var textSize: Int? = null
    var fontWeight: Int? = null
    var titleFontWeight = 700
    var statusBarHeight = 0f
    val statusHeight: Float get() = statusBarHeight
    var notchSupport = false
    var hasBackAction = false
    var useComposeLoader = false
    var isShimmerVertical = false

    var primaryColorModel: ColorModel? = null
    var buttonTextColorModel: ColorModel? = null
    val colorModel: ColorModel?
        @JvmName("buttonTextColor") get() = buttonTextColorModel

    fun initialize(context: Context) {
        // Same reading of CMS_SHARED_PREFERENCES/api_theme as the appearance screen.
        theme = when (context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", "")) {
            "Dark" -> ThemeMode.DARK
            "Default" -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES) ThemeMode.DARK else ThemeMode.LIGHT
            else -> ThemeMode.LIGHT
        }
    }

    fun current(): ColorModel = buttonTextColorModel ?: ColorModel()

    fun buttonBackgroundColorModel(): ColorModel? = primaryColorModel

    fun backgroundBrush(): ColorModel? = buttonBackgroundColorModel()

    fun getColorModel(): ColorModel? = primaryColorModel

    fun defaultTitleColor(): Int = if (theme == ThemeMode.DARK) Color.WHITE else Color.rgb(26, 26, 26)

    fun getTextColor(): Int = defaultTitleColor()

    fun loadFont(font: Int, context: Context, resources: Resources): Typeface? =
        if (Build.VERSION.SDK_INT >= 26) resources.getFont(font) else ResourcesCompat.getFont(context, font)

    fun getTypeface(context: Context, weight: Int): Typeface? =
        loadFont(if (weight >= 600) R.font.axiforma_bold else R.font.axiforma_regular, context, context.resources)
}
