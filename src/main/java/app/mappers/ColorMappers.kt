package app.mappers

import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.AppDataHeader

/** The colour object's hex colours as a ColorModel, each at full alpha. */
fun AppDataHeader.toColorModel(): ColorModel = ColorModel().also { model ->
    model.colors = colors.orEmpty().map { color -> ColorItem().apply { colorCode = color.hex; alpha = 1f } }
}

/** A header colour object (text colours) as a ColorModel, read the same way. */
fun AppDataHeader.toHeaderColorModel(): ColorModel = toColorModel()
