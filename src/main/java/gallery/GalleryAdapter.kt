/*
 * Each item is a ComposeView whose content is set again on every bind, so a recycled holder simply
 * replaces its previous image. Each image is 150 dp wide and gets its height from the ratio: at a
 * ratio of 1.5 it is 100 dp tall.
 */
package gallery

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import coil.compose.rememberAsyncImagePainter

/**
 * The images of a page's gallery block, each at the block's ratio and corner shape (on the surface
 * colour when showBackground is set); a tap reports the image's position and view.
 */
class GalleryAdapter(
    private val images: List<*>,
    private val aspectRatio: Float,
    private val shape: Shape,
    private val showBackground: Boolean,
    private val onImageClick: (Int, View) -> Unit
) : RecyclerView.Adapter<GalleryAdapter.ImageHolder>() {

    class ImageHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(ComposeView(parent.context))

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // Items are untyped, so whatever each one holds is turned into text with toString and
        // loaded as an image URL.
        val url = images[position].toString()
        holder.composeView.setContent {
            val base = Modifier.width(150.dp).aspectRatio(aspectRatio).clip(shape)
            // The tap reads bindingAdapterPosition when it happens rather than the position bound
            // here, so an item that has moved reports where it now is. Crop scales the image to
            // fill the clipped frame.
            Image(
                rememberAsyncImagePainter(url),
                null,
                (if (showBackground) base.background(ThemeColors.getSurfaceColor(), shape) else base)
                    .clickable { onImageClick(holder.bindingAdapterPosition, holder.composeView) },
                contentScale = ContentScale.Crop
            )
        }
    }
}
