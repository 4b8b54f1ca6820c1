/*
 * Composable label that shows the Name string resource in the parent fragment's text color, with
 * medium weight and the secondary font family.
 */
package app.dashboard

import i8.ProductReviewFragment

import androidx.compose.material.Text
import com.obvomex.wordpress.R

/**
 * Extracted lambda class for name label.
 */
internal class NameLabelContent(private val parent: ProductReviewFragment) {
    /**
     * Must be called from a composable context.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        Text(
            parent.getString(R.string.Name),
            color = parent.textColor,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            fontFamily = app.theme.AxiformaFonts.secondaryFontFamily
        )
    }
}
