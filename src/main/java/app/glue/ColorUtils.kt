/*
 * Converts Compose Color values to ARGB ints and builds ColorModel objects from hex colour data.
 */
package app.glue

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.asyncDashboard.AppData
import com.obvomex.wordpress.network.models.defaultData.AppDataHeader

/** Compose colours as the ARGB ints Views take, and colour objects as ColorModels. */
object ColorUtils {
    /**
     * toArgb, toColorInt, resolveColor and toColor all return Color.toArgb(); for example,
     * Color.Red gives 0xFFFF0000.
     */
    fun toArgb(color: Color): Int = color.toArgb()

    fun toColorInt(color: Color): Int = color.toArgb()

    fun resolveColor(color: Color): Int = color.toArgb()

    fun toColor(color: Color): Int = color.toArgb()

    /**
     * Each colour's hex becomes one ColorItem at full opacity. Null data or a null colours list
     * leaves colors null, not empty.
     */
    fun toColorModel(data: AppDataHeader?): ColorModel =
        ColorModel().apply { colors = data?.colors?.map { ColorItem().apply { colorCode = it.hex; alpha = 1f } } }

    fun toColorModel(data: AppData?): ColorModel =
        ColorModel().apply { colors = data?.colors?.map { ColorItem().apply { colorCode = it.hex; alpha = 1f } } }

    /**
     * alpha is parsed with toFloat, so "0.5" gives 0.5f and a non-number throws
     * NumberFormatException.
     */
    fun colorModel(hex: String, alpha: String): ColorModel =
        ColorModel().apply { colors = listOf(ColorItem().apply { colorCode = hex; this.alpha = alpha.toFloat() }) }
}
