/*
 * Draws one image for a page detail view, loaded asynchronously with the title value as the model
 * and a placeholder on error. A shared base modifier sets the bottom gap, the surface background,
 * the aspect ratio and clipping to the given shape. The painter's load state then picks the final
 * modifier, and the centered flag picks how the image is scaled.
 */
package app.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import app.theme.ThemeColors
import app.theme.UiUtils

class PageDetailContent2(
    private val padding: Float,
    private val textStyle: Shape,
    private val detailView: AMSPageDetailView,
    private val title: String,
    private val centered: Boolean
) {
    @Composable
    fun Content() {
        // Coil tracks the load in the painter's state, which is read below; a failed load draws
        // the placeholder resource instead.
        val pagesResult = rememberAsyncImagePainter(
            title,
            error = painterResource(ThemeColors.placeholderImage())
        )
        // Padding comes first, so the 10dp bottom gap lies outside the background and the clip.
        val background = Modifier
            .padding(0.dp, 0.dp, 0.dp, 10.dp)
            .background(ThemeColors.getSurfaceColor(), textStyle)
            .aspectRatio(padding)
            .clip(textStyle)
        val imageModifier: Modifier
        // Only a load still in progress gets the shimmer; success and error both end with the
        // detail view's backColor behind the image.
        if (pagesResult.state is AsyncImagePainter.State.Loading) {
            background.background(ThemeColors.getSurfaceColor(), textStyle)
            imageModifier = UiUtils.withShimmer(background)
        } else if (pagesResult.state is AsyncImagePainter.State.Success) {
            background.padding(0.dp)
            imageModifier = background.background(detailView.backColor, textStyle)
        } else {
            background.padding(0.dp)
            imageModifier = background.background(detailView.backColor, textStyle)
        }
        // Crop fills the shape and cuts off the edges; Fit shows the whole image inside it.
        Image(
            pagesResult, "", imageModifier,
            contentScale = if (centered) ContentScale.Crop else ContentScale.Fit
        )
    }
}
