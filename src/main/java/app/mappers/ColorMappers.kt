package app.mappers

import app.glue.ColorUtils
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.AppDataHeader

/** ColorUtils' colour-object mapping in the extension form the login screen calls. */
fun AppDataHeader.toColorModel(): ColorModel = ColorUtils.toColorModel(this)

/** A header colour object (text colours), read the same way. */
fun AppDataHeader.toHeaderColorModel(): ColorModel = toColorModel()
