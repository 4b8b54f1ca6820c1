/*
 * Coil request listener for a product photo row: on success and on error it stops and hides the
 * row's shimmer, and on error it also loads the placeholder resource into the image view.
 */
package app.lists

import android.view.View
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ProductImageListener(
    private val holder: ProductPhotoAdapter.ProductPhotoViewHolder,
    private val placeHolder: Int
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.shimmerViewContainer.apply {
            stopShimmer()
            visibility = View.GONE
        }

        holder.binding.ivProduct.load(placeHolder)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.shimmerViewContainer.apply {
            stopShimmer()
            visibility = View.GONE
        }
    }
}
