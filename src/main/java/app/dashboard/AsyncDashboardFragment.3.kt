/*
 * Drives a product detail screen that switches between loaded content and a no-internet state, and
 * handles back presses. showContent and showError set the visibility of the same views in opposite
 * ways, so the title bar, cart, back and wishlist controls always end in one of two layouts. The
 * hasVariations flag decides two things: where the product id comes from, and which left button
 * the title bar shows. onCreate registers a back handler that passes this fragment to the hosting
 * activity.
 */
package app.dashboard

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.api.ApiService
import app.common.BaseFragment2
import app.common.BaseRepository
import app.ext.immutable
import app.ext.visibilityInverse
import app.network.ServiceLocator
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.product.ui.WidgetSettings
import app.ui3.TitleBarListener
import app.repository.ApiRepository4
import app.result.ApiInterface
import app.viewmodel.ProductState
import app.utility.Utils
import selbetra.ProductDetailBinding

class AsyncDashboardFragment : BaseFragment2<ProductState, ProductDetailBinding, BaseRepository>(), PostListCallbacks,
    TitleBarListener, ApiInterface, ProductListCallbacks {
    val relatedProducts = ArrayList<Value>()
    private var hasVariations = false
    private var isInWishlist = false
    private var currentPage: Int = 0
    lateinit var defaultData: DefaultData

    override fun onTextChanged(textValue: String) {
    }

    override fun createPresenter(): BaseRepository {
        // The service comes from ServiceLocator using apiClient and is cast to ApiService, so a
        // different type throws ClassCastException.
        return ApiRepository4(ServiceLocator.create(apiClient) as ApiService)
    }

    override fun onToggle(enabled: Boolean) {
    }


    override fun onRefresh() {
    }


    override fun showContent() {
        binding.ivNoInternet.visibility= View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        // When hasVariations is set, the id is read from the "product_id" argument and defaults to
        // 0 if missing; null arguments load nothing. Otherwise the shared holder is used, and `!!`
        // throws if its instance is null.
        if (this.hasVariations) {
            this.arguments?.let {
                loadProductDetails(it.getInt("product_id",0))
            }

        } else {
            loadProductDetails(ApiData.ApiDataHolder.instance!!.selectedProductDetails.value.getId())
        }

        val scrollBounds = Rect()
        // getLocalVisibleRect returns true when any part of productContent is on screen. The title
        // bar then collapses to zero status height and the floating cart takes over.
        if (binding.productContent.getLocalVisibleRect(scrollBounds)) {
            binding.titleBar.setStatusHeight(0f)
            binding.titleBar.setFragmentVisibility(View.GONE)
            binding.clCart.visibility = View.VISIBLE
            // defaultData must be assigned before this runs, or the lateinit access throws.
            binding.clWishlist.visibilityInverse(Utils.isLoaded && defaultData.getTheme()?.getApp_settings()?.getProduct_settings()?.getEnable_wishlist_on_detail_page().immutable())
        } else {
            // With productContent off screen, the floating controls are hidden and the title bar
            // reserves 100f, the same layout as the error state.
            binding.clCart.visibility = View.GONE
            binding.clBack.visibility = View.GONE
            binding.clWishlist.visibility=View.GONE
            binding.titleBar.setStatusHeight(100f)
            binding.titleBar.setFragmentVisibility(View.VISIBLE)
        }


    }

    override fun showError() {
        binding.ivNoInternet.visibility= View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.clCart.visibility = View.GONE
        binding.clBack.visibility = View.GONE
        binding.clWishlist.visibility=View.GONE
        binding.titleBar.setStatusHeight(100f)
        binding.titleBar.setFragmentVisibility(View.VISIBLE)
        // The cast throws if the host is not HomeActivity. With hasVariations, the button is MENU
        // when the drawer is shown and NONE otherwise; without it, the button is BACK.
        if (hasVariations) {
            if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
            } else {
                binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
            }
        } else {
            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing `this` as lifecycle owner ties the callback to the fragment, and `true` enables
        // it at once.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    run {
                        // Any exception during navigation is printed and swallowed, so a failed
                        // back press leaves the screen unchanged.
                        try {
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).replaceFragment(this@AsyncDashboardFragment)
                            } else {
                                requireActivity().supportFragmentManager.N()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

}
