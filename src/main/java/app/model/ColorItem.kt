package app.model

/** One colour stop: a "#RRGGBB" code and an alpha factor; the bottom bar also keeps its fonts in this shape. */
class ColorItem {
    var colorCode: String? = null
    var alpha: Float? = null
    var fontFamily: String? = null
    var fontSize: Float? = null
}
