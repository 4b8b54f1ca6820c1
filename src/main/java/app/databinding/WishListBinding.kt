/*
 * Inflates the wishlist layout and resolves its title bar, two list hosts, two state images and
 * progress bar once at construction. Its views match ProductListBinding's plus ivEmptyWishlist.
 * Because of findViewById with !!, a missing id throws NullPointerException.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/wish_list.xml, the wishlist screen: the product list with its empty image.
 */
class WishListBinding(private val rootView: LinearLayout) : ViewBinding {

    val titleBarPosts: AMSTitleBar = rootView.findViewById<AMSTitleBar>(R.id.titleBarPosts)!!
    /**
     * As in the product list, both the library list view and a plain ComposeView are bound, and
     * the binding chooses neither.
     */
    val amsProductListComposeView: AMSProductListComposeView = rootView.findViewById<AMSProductListComposeView>(R.id.amsProductListComposeView)!!
    val cvProductList: ComposeView = rootView.findViewById<ComposeView>(R.id.cvProductList)!!
    val ivNoInternet: ImageView = rootView.findViewById<ImageView>(R.id.ivNoInternet)!!
    /**
     * Separate from ivNoInternet, so an empty wishlist and an offline state can show different
     * images. The binding sets neither image's visibility.
     */
    val ivEmptyWishlist: ImageView = rootView.findViewById<ImageView>(R.id.ivEmptyWishlist)!!
    val progressBar: ProgressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToParent false, the inflated LinearLayout root is returned and cast.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WishListBinding =
            WishListBinding(inflater.inflate(R.layout.wish_list, parent, attachToParent) as LinearLayout)
    }
}
