package app.listeners

import android.os.Bundle
import android.view.View
import app.common.openFragment
import app.dashboard.ProductDetailFragment
import i8.ProductReviewFragment

/** The product detail screen's "write a review" row: opens the review form for the shown product. */
class FragmentActionListener(private val fragment: ProductDetailFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A fresh form for each tap; the id travels as a String argument.
        val reviewFragment = ProductReviewFragment()
        // A chosen variation's id stands in the shown product's id, the product's own in parent_id.
        val product = fragment.viewModel.product
        reviewFragment.arguments = Bundle().apply {
            // takeIf treats a parent_id of 0 like null; e.g. parent_id 0 with id 57 sends "57".
            putString("product_id", (product.parent_id?.takeIf { it != 0 } ?: product.id).toString())
        }
        fragment.openFragment(reviewFragment)
    }
}
