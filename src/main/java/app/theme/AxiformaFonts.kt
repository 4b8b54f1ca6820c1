/*
 * Builds one Compose font family from the regular and bold Axiforma font resources and exposes
 * that same instance under many property and function names, so every screen gets identical fonts
 * whichever name it uses.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.obvomex.wordpress.R

object AxiformaFonts {
    val primaryFontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )
    /**
     * Each alias here and below resolves to primaryFontFamily, so changing that one family changes
     * them all. getSecondaryFontFamily needs its JvmName because its JVM name would clash with the
     * getter of secondaryFontFamily.
     */
    val secondaryFontFamily = primaryFontFamily
    val tertiaryFontFamily = secondaryFontFamily
    val quaternaryFontFamily = tertiaryFontFamily

    /** secondaryFontFamily under the name the write-review form calls. */
    @JvmName("secondaryFontFamilyOf")
    fun getSecondaryFontFamily() = secondaryFontFamily
    val Axiforma = primaryFontFamily
    val fontFamily = primaryFontFamily

    val defaultFontSize = 12f
    val defaultFontResId = R.font.axiforma_regular

    // The names the page detail and change-password screens use.
    val appFontFamily = primaryFontFamily
    val inputFont = primaryFontFamily
    val textFont = primaryFontFamily

    fun regular(): FontFamily = primaryFontFamily

    /**
     * There is no separate medium face, so this returns the Normal/Bold family.
     */
    fun medium(): FontFamily = primaryFontFamily
}
