package com.obvomex.wordpress.ui.fragments

import app.dashboard.LoginFragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment2
import app.common.GenericAdapter
import callbacks.SearchActionListener
import app.ui3.TitleBarListener
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import databinding.FragmentProductDetailsBinding
import gradient.GradientBrush
import gradient.GradientColor
import app.lists.CartClickListener
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import listing.ListingView
import messages.MessageHelper
import app.theme.ThemeColors
import utils.GlobalData
import app.utility.Utils
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductState

/**
 * Product detail screen that also lists related products, shows reviews and handles wishlist and
 * cart actions on the shown product.
 */
class ProductDetailsFragment : BaseFragment2<ProductState, FragmentProductDetailsBinding>(), PostListCallbacks,
    TitleBarListener, ListingView, ProductListCallbacks {

    var attributeAdapter: GenericAdapter<Attribute>? = null
    private var cartRedirectAfterAdd: Boolean = false
    private var isInCart = false

    private lateinit var defaultData: DefaultData
    private val colorBackground: Long = 0
    private val accentColor: Long = 0
    private val textColor: Long = 0

    /**
     * Keeps every link tapped inside the page's WebView within the app's own navigation stack.
     */
    inner class LinkWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            request?.url?.let { url ->
                navigateTo(WebPageFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", url.toString())
                    }
                })
            }
            // Returning true stops the WebView from loading the link itself. This holds even when
            // the request or its URL is null, in which case the tap does nothing.
            return true
        }
    }

    /**
     * Requests at most three reviews. It does nothing when offline, and throws if the reviews
     * endpoint is missing from defaultData.
     */
    private fun loadProductReviews(productId: Int) {
        if (Utils.isNetworkAvailable(requireContext())) {
            productState.apiAmsWcGetProductReviews(
                defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!,
                HashMap<String, Any>().apply {
                    put("per_page", 3)
                    put("product_id", productId)
                }
            )
        }
    }

    /**
     * Shows a fixed set of products by id in place of the paged related-products list. The two
     * views are toggled so only one is visible.
     */
    private fun loadProductsByIds(productId: List<Int>) {

        binding.productsView.visibility = View.GONE
        binding.rvRelatedProducts.visibility = View.VISIBLE

        var category: String = ""
        // Joins the ids with commas and no trailing separator, e.g. [12, 7, 30] becomes "12,7,30".
        // An empty list leaves the string empty.
        productId.forEachIndexed { index, i ->
            category = category.plus(i)
            if (index != productId.size - 1) {
                category = category.plus(",")
            }
        }

        if (Utils.isNetworkAvailable(requireContext())) {
            productState.apiAmsWcGetProducts(
                "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}?include=$category"
            )
        }
    }

    /**
     * Adds the product to the wishlist and reports the server's answer through callback. When
     * offline or logged out, callback is never invoked.
     */
    override fun fetchAvailability(id: String, callback: (Boolean) -> Unit) {
        if (Utils.isNetworkAvailable(requireContext())) {
            val loginData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
            val accessToken = loginData?.access_token ?: ""

            // Login is decided by the stored flag alone, so the header may carry an empty token,
            // giving "Bearer ".
            if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
            ) {
                val authHeader = "Bearer $accessToken"
                val addWishListFetch = AddWishList(id)
                binding.progressBar.visibility = View.VISIBLE
                productState.api_ams_wc_post_wishlist_add(
                    GlobalData.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!,
                    addWishListFetch,
                    authHeader
                ) { callback(it) }
            } else {
                // Logged-out users are sent to login instead of adding to the wishlist.
                navigateTo(LoginFragment())
            }
        } else
            MessageHelper.resolve(getString(R.string.network_offline)) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
    }

    // Function to load products from API with pagination
    private fun setupRelatedProductsPagination(featured: Boolean) {
        binding.productsView.visibility = View.VISIBLE
        binding.rvRelatedProducts.visibility = View.GONE
        // Sort field and direction come from the saved settings and are passed as orderby and
        // order.
        val (sortBy, sortOrder) = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(requireContext()))

        val categories = productState.product.categories
        // Slugs and names are joined with ", ", e.g. "shoes, sale". A product with no categories
        // sends both values empty.
        val default = categories?.joinToString(", ") { it.slug } ?: ""
        val defaultName = categories?.joinToString(", ") { it.name } ?: ""

        var url: String =
            "${defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=$default" + "&category_title=$defaultName" + "&order=$sortOrder" + "&orderby=$sortBy"
        if (featured) {
            url = url + "&featured=true"
        }
        binding.productsView.apply {
            setCustomCollectionViewCallbacks(this@ProductDetailsFragment)
            setLayoutType()
            searchView?.visibility = View.GONE
            setListener(this@ProductDetailsFragment)
            makeRequestNotificationPage()
        }
        val params = HashMap<String, Any>()
        // Pages of the related list hold 20 products.
        params["limit"] = 20

        // The shared ProductState carries the query for the paged list, so its fields are replaced
        // on every call.
        with(productState) {
            this.queryParams = params
            this.defaultData = this@ProductDetailsFragment.defaultData
            this.url = url
            this.listener = this@ProductDetailsFragment
        }
        if (Utils.isNetworkAvailable(requireContext())) {
            // Collection lasts as long as the fragment's lifecycleScope. It is only started if the
            // network was available when this method ran.
            lifecycleScope.launch {
                productState.productsFlow.collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            binding.productsView.apply {
                                visibility = View.VISIBLE
                            }
                        }

                        is Resource.Error -> {
                            binding.progressBar.visibility = View.GONE
                        }

                        is Resource.Loading -> {
                            // Show a progress bar
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun getViewModel(): DashboardViewModel {
        return productViewModel
    }

    private val productViewModel: DashboardViewModel by activityViewModels()

    /**
     * Sets the cart button text, visibility and background from the product's price, type, status
     * and stock. It then wires the action buttons, passing along whether adding to cart is
     * allowed.
     */
    @SuppressLint("SetTextI18n")
    private fun updateAddToCartState(data: Value) {

        var status = false
        data.apply {
            // With no price, regular price or sale price, the product can only be bought through a
            // non-empty external URL.
            if (price.isNullOrEmpty() && regular_price.isNullOrEmpty() && sale_price.isNullOrEmpty()) {
                binding.rlCartCount.visibility = View.GONE
                status = if (productState.product.type == "external" && productState.product.external_url.isNotEmpty()) {
                    binding.btnAddCart.text =
                        if (button_text?.isNotEmpty() == true) button_text else getString(R.string.buy_product)
                    true
                } else {
                    binding.btnAddCart.visibility = if (type == "external") View.GONE else View.VISIBLE
                    binding.btnAddCart.text =
                        getString(R.string.product_not_unavailable)
                    false
                }
            } else {
                binding.btnAddCart.visibility = View.VISIBLE
                // purchasable arrives as a String, Int or Boolean. Only "1", 1 or true count as
                // purchasable; any other type counts as not purchasable.
                val isPurchasable = when (purchasable) {
                    is String -> purchasable == "1"
                    is Int -> purchasable == 1
                    is Boolean -> purchasable as Boolean
                    else -> false
                }
                when {
                    type == "external" && external_url.isNotEmpty() -> {
                        binding.rlCartCount.visibility = View.VISIBLE
                        binding.btnAddCart.text =
                            if (button_text?.isNotEmpty() == true) button_text else getString(R.string.buy_product)
                        status = true
                    }
                    type == "external" -> {
                        binding.btnAddCart.visibility = View.GONE
                        binding.rlCartCount.visibility = View.GONE
                        status = false
                    }
                    data.status == null -> {
                        binding.rlCartCount.visibility = View.GONE
                        binding.btnAddCart.text =
                            getString(R.string.product_not_unavailable)
                        status = false
                    }
                    data.status != "publish" -> {
                        binding.rlCartCount.visibility = View.GONE
                        binding.btnAddCart.text =
                            getString(R.string.product_not_unavailable)
                        status = false
                    }
                    !isPurchasable -> {
                        binding.rlCartCount.visibility = View.GONE
                        binding.btnAddCart.text =
                            getString(R.string.product_not_unavailable)
                        status = false
                    }
                    stock_status == "outofstock" -> {
                        binding.rlCartCount.visibility = View.GONE
                        binding.btnAddCart.text =
                            getString(R.string.out_of_stock)
                        status = false
                    }
                    else -> {
                        // Both branches currently hide the quantity row and show the same text.
                        if (productState.product.sold_individually) {
                            binding.rlCartCount.visibility = View.GONE
                            binding.btnAddCart.text =
                                getString(R.string.add_to_cart)


                        } else {
                            binding.rlCartCount.visibility = View.GONE
                            binding.btnAddCart.text = getString(R.string.add_to_cart)
                        }
                        status = true
                    }
                }
            }

        }

        // Show Cart
        binding.acvAddCartBackground.visibility = View.VISIBLE



        // This assumes the disable flag is present, since a null anywhere in the chain throws.
        // Only the value 1 disables the module.
        val isLoginOrSignupDisabled =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }!!

        // Handle UI based on conditions
        if (isLoginOrSignupDisabled) {
            binding.rlCartButtons.visibility = View.GONE // Hide the entire cart buttons layer
        } else {
            // Theme gradient when the product can be added, grey background otherwise
            if (status) {
                val brush = ThemeColors.getGradient(ThemeColors.getButtonColors())
                binding.acvAddCartBackground.setBackgroundBrush(brush)
            } else {
                binding.apply {
                    val colors = ArrayList<GradientColor>()
                    val color = GradientColor()
                    color.color = "#bdc3c7"
                    color.position = 1.0f
                    colors.add(color)
                    // The builder's angle, type and colors are shared static state, so all three
                    // are set just before build to avoid picking up values left by another screen.
                    GradientBrush.Builder.angle = 0.0f
                    GradientBrush.Builder.type = 1
                    GradientBrush.Builder.colors = colors
                    acvAddCartBackground.setBackgroundBrush(
                        GradientBrush.Builder.build()
                    )
                }
            }
        }
        // The computed status is handed to the listener so a tap can tell whether the product may
        // be added.
        binding.btnAddCart.setOnClickListener(
            AddToCartListener(status, this, data)
        )

        binding.btnBuyNow.setOnClickListener(
            CartClickListener(type = 2, this, data)
        )

        binding.btnMoreInfo.setOnClickListener(
            FeaturedMoreInfoListener(this@ProductDetailsFragment, data, type = 2)
        )
        binding.etSearch.setOnEditorActionListener(
            SearchActionListener(this@ProductDetailsFragment, type = 1)
        )
    }


    override fun onRefreshRequested() {}
}
