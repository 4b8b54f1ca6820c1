/*
 * Inflates one product photo page and resolves its shimmer placeholder and image once at
 * construction. Because of findViewById with !!, a missing id throws NullPointerException.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/layout_item_product_detail_photo.xml, a product photo page of ProductPhotoAdapter.
 */
class LayoutItemProductDetailPhotoBinding(private val rootView: ConstraintLayout) : ViewBinding {

    /**
     * A ShimmerFrameLayout from the Facebook shimmer library; the binding neither starts nor stops
     * its animation.
     */
    val shimmerViewContainer: ShimmerFrameLayout = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmerViewContainer)!!
    val ivProduct: ImageView = rootView.findViewById<ImageView>(R.id.ivProduct)!!

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The root is cast to ConstraintLayout, so the layout's top element must be one.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemProductDetailPhotoBinding =
            LayoutItemProductDetailPhotoBinding(inflater.inflate(R.layout.layout_item_product_detail_photo, parent, attachToParent) as ConstraintLayout)
    }
}
