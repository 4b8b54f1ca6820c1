/*
 * Inflates the product categories layout and resolves its inner frame, category view and progress
 * bar once at construction. Because of findViewById with !!, a missing id throws
 * NullPointerException.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.tagsCat.AMSCategoryView
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/product_category.xml, the product categories screen.
 */
class ProductCategoryBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Alias of the root; rootLayout and getRoot() are the same FrameLayout.
     */
    val rootLayout: FrameLayout = rootView
    /**
     * A nested FrameLayout found by id, a different object from rootLayout.
     */
    val contentFrame: FrameLayout = rootView.findViewById<FrameLayout>(R.id.contentFrame)!!
    val categoryView: AMSCategoryView = rootView.findViewById<AMSCategoryView>(R.id.categoryView)!!
    val progressBar: ProgressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductCategoryBinding =
            ProductCategoryBinding(inflater.inflate(R.layout.product_category, parent, attachToParent) as FrameLayout)
    }
}
