package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The app font under the name the page detail view uses. */
val AxiformaFonts.appFontFamily: FontFamily get() = fontFamily
