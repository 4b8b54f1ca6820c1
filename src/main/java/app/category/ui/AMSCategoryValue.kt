/*
 * Holds the display settings for a category screen: layout type, colors, image options and whether
 * refresh is shown. Fields marked @JvmField var can be changed after construction and are read or
 * written directly as fields from Java.
 */
package app.category.ui

import app.model.ColorModel as ColorValue
import app.model.ColorModel as TextColorValue

data class AMSCategoryValue
    @JvmOverloads
    constructor(
        @JvmField var uiType: Int = 0,
        val isInverted: Boolean = false,
        @JvmField var hasBackground: Boolean = false,
        val isTextInSide: Boolean = false,
        val imageRatio: String? = null,
        val imageShape: String? = null,
        val colCount: Int? = 0,
        @JvmField var uiLayout: Int? = colCount,
        val backgroundColor: ColorValue? = null,
        val imageOverlayColor: ColorValue? = null,
        val tileBackColor: ColorValue? = null,
        val textColor: TextColorValue? = null,
        @JvmField var showImage: Boolean = true,
        @JvmField var showRefresh: Boolean = false,
        val isCenterCrop: Boolean = true,
    )
