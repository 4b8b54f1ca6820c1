/*
 * Grey placeholder layouts that stand in for lists and grids while they load. Each loader draws a
 * fixed number of rows of Neutral700 blocks. The block shapes depend on the caller's layout type,
 * spacing multiplier, clip shape and column count. The shimmer colours are getters, so they follow
 * the current theme colours.
 */
package app.ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

/** Loading placeholders of the lists: grey blocks in the shape of the rows or tiles still to come. */
object Components {
    /**
     * Every loader draws exactly this many rows, whatever the screen height, and anything that
     * does not fit is cut off by the column.
     */
    private const val PLACEHOLDER_ROWS = 6

    /** Base and highlight colours of the shimmer shown while a list image loads. */
    val baseColor: Color get() = ThemeColors.divider
    val highlightColor: Color get() = ThemeColors.secondaryBackgroundColor

    /**
     * Composes nothing at all when show is false, so callers can keep the call in place and toggle
     * it.
     */
    @Composable
    fun ListPlaceholder(show: Boolean) {
        if (!show) return
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            repeat(PLACEHOLDER_ROWS) {
                Row(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                    // Each row is an 80dp thumbnail, then two text bars 160dp and 100dp wide to
                    // suggest a title and a shorter subtitle.
                    Box(Modifier.size(80.dp).background(ThemeColors.Neutral700))
                    Column(Modifier.padding(start = 12.dp)) {
                        Box(Modifier.width(160.dp).height(12.dp).background(ThemeColors.Neutral700))
                        Box(Modifier.padding(top = 8.dp).width(100.dp).height(12.dp).background(ThemeColors.Neutral700))
                    }
                }
            }
        }
    }

    @Composable
    fun CategoryListLoader(type: Int, spacing: Float, shape: Shape) {
        // Types 2, 4 and 5 have an image; any other type gets only the text bar.
        val withImage = type == 2 || type == 4 || type == 5
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            repeat(PLACEHOLDER_ROWS) {
                Row(
                    Modifier.fillMaxWidth().padding(bottom = (10 * spacing).dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Types 4 and 5 put the image before the text bar, and type 2 places it after
                    // the bar, on the end side.
                    if (withImage && type != 2) {
                        Box(Modifier.size(70.dp).clip(shape).background(ThemeColors.Neutral700))
                    }
                    // The text bar takes its weight share of whatever width the image boxes leave.
                    Box(Modifier.weight(1f).padding(horizontal = 10.dp).height(14.dp).background(ThemeColors.Neutral700))
                    if (type == 2) {
                        Box(Modifier.size(70.dp).clip(shape).background(ThemeColors.Neutral700))
                    }
                }
            }
        }
    }

    @Composable
    fun CategoryGridLoader(type: Int, spacing: Float, shape: Shape, columns: Int) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            repeat(PLACEHOLDER_ROWS) {
                // Each row splits the width into equal weight shares, one per column, with 10 ×
                // spacing dp between them; a columns value of 0 leaves the rows empty.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy((10 * spacing).dp)) {
                    repeat(columns) {
                        Column(Modifier.weight(1f).padding(bottom = (10 * spacing).dp)) {
                            // Type 3 tiles have no image, and type 1 tiles have no text line; any
                            // other type gets both. The image is a full-width square.
                            if (type != 3) {
                                Box(Modifier.fillMaxWidth().aspectRatio(1f).clip(shape).background(ThemeColors.Neutral700))
                            }
                            if (type != 1) {
                                Box(Modifier.padding(top = 6.dp).fillMaxWidth().height(12.dp).background(ThemeColors.Neutral700))
                            }
                        }
                    }
                }
            }
        }
    }
}
