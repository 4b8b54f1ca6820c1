/*
 * Binds one gallery thumbnail. It loads the image's thumbnail URL into the row's iv_product view
 * with Coil's shared image loader, showing the theme's placeholder until the image arrives. It
 * also sets a click listener that carries the listener fragment, the row's position, the full
 * image list and the value 1.
 */
package app.dashboard

import android.view.View
import android.widget.ImageView
import app.lists.ImageClickListener
import coil.Coil
import coil.request.ImageRequest
import app.theme.ThemeColors
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Image

/**
 * Handles product image thumbnail loading and click events.
 */
class ProductImageBinder(
    private val listener: GalleryFragment
) : (Int, Image, List<Image>, View) -> Unit {

    override fun invoke(
        pos: Int,
        item: Image,
        imageList: List<Image>,
        holder: View
    ) {
        // requireViewById throws if the row has no iv_product view.
        val image = holder.requireViewById<ImageView>(R.id.iv_product)
        val imageUrl = item.thumbnail
        val imageLoader = Coil.imageLoader(image.context)
        val request = ImageRequest.Builder(image.context)
        request.data(imageUrl)
        request.target(image)
        request.placeholder(ThemeColors.getPlaceholderImageRes())
        // enqueue loads asynchronously, so this returns before the image is shown.
        imageLoader.enqueue(request.build())

        image.setOnClickListener(
            ImageClickListener(listener, pos, imageList, 1)
        )
    }
}
