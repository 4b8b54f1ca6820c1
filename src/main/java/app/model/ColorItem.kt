package app.model

/** One colour stop: a "#RRGGBB" code and an alpha factor. */
class ColorItem {
    var colorCode: String? = null
    var alpha: Float? = null
}
