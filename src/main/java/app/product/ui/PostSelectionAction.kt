package app.product.ui

import com.obvomex.baselibrary.custompost.AMSPostListView

/**
 * Forwards a post's checked state change to the list view's listener, if one is set.
 */
internal class PostSelectionAction(
    private val listView: AMSPostListView
) : (ProductItem, Boolean, Int) -> Unit {
    /**
     * The third argument is ignored. A long press goes to onItemLongClick and any other press to
     * onItemClick.
     */
    override fun invoke(item: ProductItem, isLongPress: Boolean, position: Int) {
        val l = listView.listener
        if (l != null) {
            if (isLongPress) l.onItemLongClick(item) else l.onItemClick(item)
        }
    }
}
