package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font family (Axiforma), as the address cards name it. */
fun appFontFamily(): FontFamily = AxiformaFonts.primaryFontFamily
