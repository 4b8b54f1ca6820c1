/*
 * Inflates one category tile and resolves its card, Compose background, image and two text views
 * once. An adapter can therefore reuse these references on every bind instead of searching the
 * tree. A missing id throws NullPointerException through !! at construction.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/layout_item_product_categories.xml, a category tile of ProductCategoriesAdapter.
 */
class LayoutItemProductCategoriesBinding(private val rootView: ConstraintLayout) : ViewBinding {

    /**
     * The same object as the root, so clMainContainer and getRoot() are interchangeable.
     */
    val clMainContainer: ConstraintLayout = rootView
    val cvImage: MaterialCardView = rootView.findViewById<MaterialCardView>(R.id.cvImage)!!
    val acvCategoryBg: AmsComposeView = rootView.findViewById<AmsComposeView>(R.id.acvCategoryBg)!!
    val ivProduct: ImageView = rootView.findViewById<ImageView>(R.id.ivProduct)!!
    /**
     * Two separate category text views; the binding only holds them and decides nothing about
     * which text goes in each.
     */
    val tvCategory1: TextView = rootView.findViewById<TextView>(R.id.tvCategory1)!!
    val tvCategory2: TextView = rootView.findViewById<TextView>(R.id.tvCategory2)!!

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With attachToParent false, the inflated ConstraintLayout itself is returned and cast.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemProductCategoriesBinding =
            LayoutItemProductCategoriesBinding(inflater.inflate(R.layout.layout_item_product_categories, parent, attachToParent) as ConstraintLayout)
    }
}
