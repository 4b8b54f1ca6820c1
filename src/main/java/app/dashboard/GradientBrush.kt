/*
 * The builder is one shared object, so its fields keep the last values set, and every build reads
 * them.
 */
package app.dashboard

import app.model.ColorItem
import app.model.ColorModel

/** Builds a gradient ColorModel from the builder's shared angle, type and colour stops. */
object GradientBrush {
    object Builder {
        var angle: Float = 0f
        var type: Int = 0
        var colors: List<GradientColor> = emptyList()

        fun build(): ColorModel = ColorModel().also { model ->
            model.angle = angle
            model.type = type
            model.colors = colors.map { stop ->
                ColorItem().apply {
                    colorCode = stop.color
                    alpha = 1f
                    // A position of 0.5 becomes "50%"; toInt truncates, so 0.333 gives "33%".
                    position = "${(stop.position * 100).toInt()}%"
                }
            }
        }
    }
}
