package app.dashboard

import android.content.Context
import app.glue.ColorUtils
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import theme.AppTheme

/**
 * The step that applies freshly parsed default data (StartupFragment and GettingStartedFragment
 * reach it as j2_2.c0) and keeps it for the screens that read it (j2_2.e).
 */
object DefaultDataHandler {
    /**
     * Exposed as a plain static field to Java callers.
     */
    @JvmField
    var defaultData: DefaultData? = null

    fun process(data: DefaultData, context: Context) {
        // Stored before the colours are read, so the data is kept even when the theme has no
        // button colours.
        defaultData = data
        // The buttons' colours, where the default data carries them; the views keep their own
        // light and dark defaults otherwise.
        data.theme?.base_style?.button_color_object?.let { AppTheme.primaryColorModel = ColorUtils.toColorModel(it.app_data) }
        // Applied separately, since either colour can be present without the other.
        data.theme?.base_style?.button_text_color_object?.let { AppTheme.buttonTextColorModel = ColorUtils.toColorModel(it.app_data) }
    }
}
