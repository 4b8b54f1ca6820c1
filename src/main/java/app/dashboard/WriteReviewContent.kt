/*
 * Composable that draws the write-a-review string resource in the owner fragment's hint colour,
 * using the secondary font family at weight 400.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AxiformaFonts
import com.obvomex.wordpress.R

internal class WriteReviewContent(private val owner: WriteReviewFragment) {
    @Composable
    operator fun invoke() {
        Text(
            owner.getString(R.string.writeareview),
            color = owner.hintColor,
            fontWeight = FontWeight.W400,
            fontFamily = AxiformaFonts.secondaryFontFamily,
        )
    }
}
