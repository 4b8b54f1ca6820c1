package app.glue

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Compose colours as the ARGB ints Views take. */
object ColorUtils {
    fun toArgb(color: Color): Int = color.toArgb()

    fun toColorInt(color: Color): Int = color.toArgb()

    fun resolveColor(color: Color): Int = color.toArgb()
}
