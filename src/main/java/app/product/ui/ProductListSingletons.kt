/*
 * Shared composable lambdas for the product list: two that draw nothing and one that fills the
 * space with the centered empty-state image.
 */
package app.product.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui2.PlaceholderImages

object ProductListSingletons {
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Draws nothing, like emptyContent; ProductLoadAction sets it as content to wipe the current
     * screen before setting the list again.
     */
    val clearedContent: @Composable () -> Unit = {}

    // Centered placeholder image over the whole available space
    val lambdaC: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The fixed 218 by 119.8 dp size keeps the image at that size while only the
            // surrounding Box fills the space.
            Image(
                painter = painterResource(PlaceholderImages.emptyStateImage()),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(218.dp)
                    .height(119.8.dp)
            )
        }
    }
}
