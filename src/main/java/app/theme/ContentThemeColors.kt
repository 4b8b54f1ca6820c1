/*
 * Extension properties and functions that give ThemeColors and AxiformaFonts members further
 * names. Each one is a getter or function with no state of its own, so it reads the named member
 * at every access and follows whatever ThemeColors holds at that moment, including a theme change.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// The names the post and page list views use for ThemeColors and AxiformaFonts members.

val ThemeColors.theme: ThemeMode get() = themeMode
val ThemeColors.rose: Color get() = PrimaryRed
/**
 * gray30 and darkSurface both give Neutral5, and gray249 and lightSurface both give Neutral900; a
 * change to one name's target must be made on its twin too.
 */
val ThemeColors.gray30: Color get() = Neutral5
val ThemeColors.gray249: Color get() = Neutral900
val ThemeColors.black: Color get() = InkBlack
val ThemeColors.white: Color get() = White
val ThemeColors.subtitleColor: Color get() = secondaryTextColor
val ThemeColors.iconRes: Int get() = timeoutIcon
/**
 * noInternetImageRes and getErrorImageRes() give the same drawable, as do noPostImageRes and
 * emptyStateImage().
 */
val ThemeColors.noInternetImageRes: Int get() = noInternetRes
val ThemeColors.noPostImageRes: Int get() = noPostRes
val AxiformaFonts.axiforma: FontFamily get() = Axiforma
val ThemeColors.gray280: Color get() = Black
val ThemeColors.gray222: Color get() = Neutral500
val ThemeColors.gray176: Color get() = Neutral300
/**
 * gray65 and darkBorder both read Neutral10.
 */
val ThemeColors.gray65: Color get() = Neutral10
val ThemeColors.darkBorder: Color get() = Neutral10
fun ThemeColors.emptyStateImage(): Int = noPostRes
fun ThemeColors.getRewardsLogoRes(): Int = rewardsLogoResId
val ThemeColors.primaryTextColor: Color get() = textPrimary
val ThemeColors.secondaryBorderColor: Color get() = borderColor
val ThemeColors.inverseBackground: Color get() = primaryBackgroundColor
val ThemeColors.darkSurface: Color get() = Neutral5
val ThemeColors.lightSurface: Color get() = Neutral900
/**
 * Function twin of the primaryTextColor property, with the same textPrimary result; Kotlin allows
 * a property and a function to share a name.
 */
fun ThemeColors.primaryTextColor(): Color = textPrimary
fun ThemeColors.secondaryTextColor(): Color = secondaryTextColor
fun ThemeColors.pageBackground(): Color = bodyBackgroundColor
fun ThemeColors.getErrorImageRes(): Int = noInternetRes
