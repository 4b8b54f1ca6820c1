package app.model

/** One colour stop: a "#RRGGBB" code, an alpha factor and a "50%" position; the bottom bar also keeps its fonts in this shape. */
class ColorItem {
    var colorCode: String? = null
    var alpha: Float? = null
    var fontFamily: String? = null
    var fontSize: Float? = null
    /**
     * A percentage string such as "50%", not a number.
     */
    var position: String? = null
}
