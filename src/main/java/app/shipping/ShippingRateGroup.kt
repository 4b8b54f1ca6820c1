package app.shipping

import app.model.ColorItem
import app.model.ColorModel

/** The shipping list's continue button: its colours and its (translated) label. */
class ShippingRateGroup {
    var buttonColor: ColorModel? = null
    var buttonTextColors: List<ColorItem>? = null
    var translation: String = ""

    /**
     * These are read-only views of the three fields above. Set those instead.
     */
    val backgroundColor: ColorModel? get() = buttonColor
    val textColor: List<ColorItem>? get() = buttonTextColors
    val text: String get() = translation
}
