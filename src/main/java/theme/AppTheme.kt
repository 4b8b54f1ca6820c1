package theme

import android.content.Context
import android.content.res.Configuration

/** The app's look, set up once at start from the appearance the user stored. */
object AppTheme {
    enum class ThemeMode { LIGHT, DARK, DEFAULT }

    /** LIGHT or DARK; "Use device theme" resolves to the device's night mode at start. */
    var theme: ThemeMode = ThemeMode.LIGHT

    fun initialize(context: Context) {
        // Same reading of CMS_SHARED_PREFERENCES/api_theme as the appearance screen.
        theme = when (context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", "")) {
            "Dark" -> ThemeMode.DARK
            "Default" -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES) ThemeMode.DARK else ThemeMode.LIGHT
            else -> ThemeMode.LIGHT
        }
    }
}
