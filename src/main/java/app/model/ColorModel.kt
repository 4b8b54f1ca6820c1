package app.model

/** A solid colour or gradient: its stops, angle and type. */
class ColorModel {
    var colors: List<ColorItem>? = null
    var angle: Float = 0f
    var type: Int = 0
    /**
     * Read-only aliases of angle, type and colors.
     */
    val gradientAngle: Float get() = angle
    val gradientType: Int get() = type
    val colorList: List<ColorItem>? get() = colors
}
