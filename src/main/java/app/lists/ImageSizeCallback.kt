/*
 * After Coil loads successfully, sets the banner image view's minimum and maximum height to 0.568
 * times its current width.
 */
package app.lists

import coil.request.ImageRequest
import coil.request.SuccessResult

class ImageSizeCallback(private val holder: BlogBannerAdapter.BlogBannerViewHolder) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.ivBlog.minimumHeight = (holder.binding.ivBlog.width * 0.568).toInt()
        holder.binding.ivBlog.maxHeight = (holder.binding.ivBlog.width * 0.568).toInt()
    }
}
