package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The app font under the names the change-password form uses for its fields and texts. */
val AxiformaFonts.inputFont: FontFamily get() = fontFamily
/**
 * Both names return the same fontFamily, so the fields and the texts can't differ in font.
 */
val AxiformaFonts.textFont: FontFamily get() = fontFamily
