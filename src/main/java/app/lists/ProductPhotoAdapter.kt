/*
 * Shows a product's detail-page photos in a RecyclerView, one image per row, sized and scaled from
 * the theme's product settings in DefaultData. Each bind shows a shimmer, loads the photo with
 * Coil and hands over a ProductImageListener that stops the shimmer once the load succeeds or
 * fails. Tapping a photo reports its position together with the whole list.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutItemProductDetailPhotoBinding
import app.theme.ThemeColors
import coil.load
import com.obvomex.wordpress.network.models.asyncDashboard.Image
import com.obvomex.wordpress.network.models.defaultData.DefaultData

class ProductPhotoAdapter(
    private val context: Context,
    var images: ArrayList<Image>,
    private val defaultData: DefaultData,
    private val onImageClicked: (Int, ArrayList<Image>) -> Unit
) :
    RecyclerView.Adapter<ProductPhotoAdapter.ProductPhotoViewHolder>() {

    class ProductPhotoViewHolder(
        val binding: LayoutItemProductDetailPhotoBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductPhotoViewHolder {
        val binding = LayoutItemProductDetailPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductPhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductPhotoViewHolder, position: Int) {
        val data = images[position]
        val binding = holder.binding

        binding.shimmerViewContainer.visibility = View.VISIBLE
        binding.shimmerViewContainer.startShimmer()

        // clone copies the row's existing constraints first, so applyTo afterwards changes only
        // the image's ratio instead of dropping the rest.
        val set = ConstraintSet()
        set.clone(binding.root)
        val ratio =
            defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page
        // A missing or empty ratio falls back to "1:1"; any other string, such as "3:4", is passed
        // to setDimensionRatio as given.
        if (ratio.isNullOrEmpty()) {
            set.setDimensionRatio(binding.ivProduct.id, "1:1")
        } else {
            if (ratio.isNotEmpty()) {
                set.setDimensionRatio(binding.ivProduct.id, ratio)
            } else {
                set.setDimensionRatio(binding.ivProduct.id, "1:1")
            }
        }
        set.applyTo(binding.root)

        // Only the value 1 selects CENTER_CROP; null settings or any other value give FIT_CENTER.
        if (defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == 1) {
            binding.ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val placeHolder = ThemeColors.getPlaceholderImageRes()
        // An empty src loads the placeholder directly, with no listener attached.
        if (data.src.isEmpty()) {
            binding.ivProduct.load(placeHolder)
        } else {
            binding.ivProduct.load(data.src) {
                placeholder(placeHolder)
                listener(ProductImageListener(holder, placeHolder))
            }
        }
        // position is captured at bind time and passed along with the full images list.
        binding.ivProduct.setOnClickListener {
            onImageClicked(position, images)
        }
    }

    override fun getItemCount(): Int = images.size
}
