/*
 * On each scroll of the product detail screen, checks whether the image pager is still at least
 * partly visible within the scroll view's hit rectangle. If it is, the title bar collapses and the
 * floating cart, back and wishlist buttons show. If not, the full title bar returns and those
 * buttons are hidden.
 */
package app.dashboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.utility.Utils
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.ui.activities.HomeActivity

class ScrollVisibilityListener(private val fragment: ProductDetailFragment) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        with(fragment.binding) {
            // A new Rect is filled on each scroll event; getHitRect gives the scroll view's bounds
            // in its parent's coordinates.
            val scrollBounds = Rect()
            nestedScrollView.getHitRect(scrollBounds)
            // The checked view is on screen: collapse the title bar and show the floating buttons
            if (viewPagerImages.getLocalVisibleRect(scrollBounds)) {
                titleBar.setStatusHeight(0f)
                titleBar.setStatusBarVisibility(View.GONE)
                if (fragment.hasVariations) {
                    clBack.gone()
                } else {
                    clBack.visible()
                }
                clCart.visible()
                // The wishlist button needs both Utils.isLoaded and a wishlist setting equal to 1;
                // a null anywhere in the chain hides it.
                if (Utils.isLoaded && fragment.defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) {
                    clWishlist.visible()
                } else {
                    clWishlist.gone()
                }
            } else {
                clCart.gone()
                clBack.gone()
                clWishlist.gone()
                // A status height of 100f restores the title bar, whereas 0f in the visible branch
                // collapses it.
                titleBar.setStatusHeight(100f)
                titleBar.setStatusBarVisibility(View.VISIBLE)
                if (fragment.hasVariations) {
                    // With variations, the left button is MENU when the host allows a drawer menu
                    // and NONE otherwise; without variations it is BACK.
                    if ((fragment.requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                        titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        }
    }
}
