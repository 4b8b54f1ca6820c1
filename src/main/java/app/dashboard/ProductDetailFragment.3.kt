package app.dashboard

import app.theme.ThemeColors

import app.product.ui.ProductListCallbacks

import app.product.ui.PostListCallbacks

import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.ui.activities.HomeActivity
import java.util.ArrayList

class ProductDetailFragment : BaseFragment2(), PostListCallbacks, TitleBarListener, ListingView, ProductListCallbacks {

    val colorTitle: Long = ThemeColors.getPrimaryTextColor()
    val colorDivider: Long = ThemeColors.getDividerColor()
    val accentColor: Long = ThemeColors.getPrimaryColor()
    val colorBadge: Long = ThemeColors.getPrimaryColor()

    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null
    val relatedProducts: ArrayList<Value?> = arrayListOf()
    var hasVariations: Boolean = false
    var productId: String = ""

    fun bindPriceAndDescription(value: Value) {
        // Use cached default data
        val dd = defaultData
        val priceInfo = Utils.getDisplayPrice(value, dd)

        var salePriceCurrency = priceInfo.first
        var priceCurrency = priceInfo.second

        // The currency symbol can arrive as HTML entities, so it is decoded before it is used to
        // parse the sale price.
        val priceDouble = Utils.parseCurrency(salePriceCurrency, settingsData, Html
            .fromHtml(dd.currency_symbol ?: "",
                Html.FROM_HTML_MODE_COMPACT).toString())



        // The struck-through old price shows only when a sale price string exists, the product is
        // flagged on sale, and the parsed sale price is not zero, so a "0" sale price never
        // appears as a crossed-out price.
        if (salePriceCurrency.isNotEmpty() && (getViewModelState() as ProductViewModel).getProduct().on_sale == true && priceDouble != 0.0) {

            (binding as ProductDetailBinding).tvOldPrice.visibility = View.VISIBLE
            (binding as ProductDetailBinding).tvOldPrice.text =
                Utils.formatPrice(requireContext(), salePriceCurrency)
            (binding as ProductDetailBinding).tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            (binding as ProductDetailBinding).tvOldPrice.visibility = View.GONE
        }
        (binding as ProductDetailBinding).tvPrice.text = Utils.formatPrice(requireContext(), priceCurrency)
        val stock = Utils.getStockStatus(requireContext(), value, productId)
        val stockText = stock.first
        val inStock = stock.second
        // An empty or null stock text leaves the label as it was; only a non-empty text picks the
        // in-stock or out-of-stock styling.
        if (!stockText.isNullOrEmpty()) {
            if (inStock) setInStockLabel(stockText) else setOutOfStockLabel(stockText)
        }
        updateAddToCartState(value)
        // The description web view and its divider are shown or hidden together, so an empty
        // description leaves no blank block.
        if ((value.description.isNotEmpty())) {
            (binding as ProductDetailBinding).viewVariableDescription.visibility=View.VISIBLE
            (binding as ProductDetailBinding).webVariableDescription.visibility=View.VISIBLE
            loadHtmlDescription((binding as ProductDetailBinding).webVariableDescription, value.description)
        } else {
            (binding as ProductDetailBinding).viewVariableDescription.visibility = View.GONE
            (binding as ProductDetailBinding).webVariableDescription.visibility = View.GONE
        }
    }

    fun openProductOrWebView(value: Value, productId: Int) {
        if (ApiData.instance == null) ApiData.instance = ApiData()

        // Any non-null flag goes to the when below; a null flag opens the native detail screen
        // straight away.
        val nativeProduct = ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.toInt()

        if (nativeProduct == null) {
            ApiData.instance?.addRecentlyViewedProduct(requireContext(), value, "")
            val fragment = ProductDetailFragment()
            val bundle = Bundle().apply { putInt("product_id", productId) }
            fragment.arguments = bundle
            navigateTo(fragment)
        } else {
            when (ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool) {
                null -> {}

                // Only the value 1 opens the product page in a web view, and only when a permalink
                // exists; every other case records the product as recently viewed and opens the
                // native screen.
                1 -> {
                    if (!value.permalink.isNullOrEmpty()) {
                        val webView = WebPageFragment()

                        // Create a Bundle to hold parameters
                        val bundle = Bundle().apply {
                            putString("url", value.permalink)
                           }

                        // Set the arguments to the fragment
                        webView.arguments = bundle

                        navigateTo(webView)
                    } else {
                        ApiData.instance?.addRecentlyViewedProduct(
                            requireContext(),
                            value,
                            ""
                        )

                        val fragment = ProductDetailFragment()

                        val bundle = Bundle().apply { putInt("product_id", productId) }
                        fragment.arguments = bundle
                        navigateTo(fragment)

                    }
                }

                else -> {

                    ApiData.instance?.addRecentlyViewedProduct(requireContext(), value, "")

                    val fragment = ProductDetailFragment()

                    val bundle = Bundle().apply { putInt("product_id", productId) }
                    fragment.arguments = bundle

                    navigateTo(fragment)
                }
            }
        }
    }

    fun updateCartCount(count: Int) {
        // 8 and 0 are passed to the title bar in the same places where the count view is set to
        // GONE and VISIBLE, so a zero count hides both badges.
        if (count == 0) {
            (binding as ProductDetailBinding).titleBar.setBadge(8, count.toString())
            (binding as ProductDetailBinding).tvCartCount.visibility=View.GONE
        } else {
            (binding as ProductDetailBinding).titleBar.setBadge(0, count.toString())
            (binding as ProductDetailBinding).tvCartCount.visibility=View.VISIBLE
            (binding as ProductDetailBinding).tvCartCount.text=count.toString()
        }
        (activity as HomeActivity).updateCartBadge(count.toString())
    }

    override fun fetchPrice(id: String, callback: (Boolean) -> Unit) {
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val loginData = ApiData.getLoginData(requireContext())
        val token = loginData?.access_token ?: ""
        // With no stored access token the user is sent to login and the callback is never called.
        if (token.length > 0) {
            val authToken = "Bearer $token"
            val addWishList = AddWishList(id)
            (binding as ProductDetailBinding).progressBar.visibility = View.VISIBLE
            val viewModel = getViewModelState() as ProductViewModel
            val url = androidx.compose.ui.platform.j2_2.e?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl
            // The wishlist call's result is passed on unchanged to the caller's callback.
            val callbacks = WishlistResultCallback { result ->
                if (result) {
                    callback(true)
                } else {
                    callback(false)
                }
            }
            // The url is unwrapped with !!, so a missing wishlist-remove endpoint throws here
            // after the progress bar has been shown.
            viewModel.removeFromWishlist(
                url = url!!,
                addWishList,
                authToken,
                callbacks
            )
        } else {
            navigateTo(LoginFragment())
        }
    }

    fun setRelatedProductsHeight(relatedProducts: List<Value?>?) {
        val li = (binding as ProductDetailBinding).llRelatedProducts
        val layoutParams = li.layoutParams as ViewGroup.LayoutParams

        // Fixed heights step by 350 per product for one to four items; null, zero or more than
        // four falls back to 700dp converted to pixels.
        when (relatedProducts?.size) {
            1 -> layoutParams.height = 350
            2 -> layoutParams.height = 700
            3 -> layoutParams.height = 1050
            4 -> layoutParams.height = 1400
            else -> layoutParams.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 700f, resources.displayMetrics
                ).toInt()
        }
    }

    override fun getStockFormatAndContext(): Pair<String, Context> {
        if (ApiData.instance == null) ApiData.instance = ApiData()

        // The last setting with this id wins when several match; a missing setting gives an empty
        // format string.
        val appSettings = ApiData.getSettingsData(requireContext())
            ?.lastOrNull { it.id == "woocommerce_stock_format" }?.let { it.value.toString() } ?: ""

        return Pair(
            first = appSettings,
            second = requireContext()
        )
    }

    override fun updateQuantity(item: ListingItem, quantity: Int) {
        // Related products are matched by comparing their id as text with the item label; a null
        // id becomes "null", and no match makes the [0] lookup throw.
        val matchingItems = relatedProducts.filter { it?.id.toString() == item.label }
        val productValue = matchingItems[0]
        updateProductQuantity(productValue!!, quantity)
    }

    ///quentity update in cart
    private fun updateProductQuantity(value: Value, selectedQuantity: Int) {
        if (ApiData.instance == null) ApiData.instance = ApiData()
        var index = 0
        var isIndex = false

        // Check if the product is already in the cart
        ApiData.getCartProducts(requireContext())?.let { products ->
            for (item in products) {
                // Items are matched by product id only, so the first cart entry with the same id
                // is the one whose quantity is changed or removed.
                if (item.value?.id == value.id) {
                    isIndex = true
                    break
                }
                index++
            }
        }
        // A miss leaves index at the loop count, so it is reset to -1 to mean "not in the cart";
        // the removal branch below receives -1 when the product was never added.
        if (!isIndex) index = -1

        when {
            // Zero is checked before membership, so a zero quantity always goes to removal, even
            // for a product that is not in the cart.
            selectedQuantity == 0 -> {
                // Remove the product from the cart
                ApiData.instance?.removeCartProduct(index, requireContext())
            }

            isIndex -> {
                // Update the quantity if the item is already in the cart
                ApiData.instance?.setCartQuantity(
                    requireContext(),
                    value.id,
                    selectedQuantity.toString()
                )
            }

            else -> {
                // Add new item to the cart
                val productDetail = CartProductItem().apply {
                    // Price fields are computed from freshly loaded default data rather than the
                    // cached defaultData field.
                    val displayData = ApiData.getDefaultData(requireContext())
                    val cartProducts = ApiData.getSettingsData(requireContext())
                    val priceDisplay = Utils.getDisplayPrice(value, displayData)
                    val salesPrice = priceDisplay.first
                    val priceCurrency = priceDisplay.second
                    setName(value.name.toString())
                    // Both cart prices are parsed with the same decoded currency symbol and
                    // settings, so oldPrice and price share one format.
                    oldPrice = Utils.parseCartPrice(salesPrice,
                        cartProducts,
                        Html
                            .fromHtml(displayData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT)
                            .toString())
                    price = Utils.parseCartPrice(priceCurrency,
                        cartProducts,
                        Html
                            .fromHtml(displayData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT)
                            .toString())
                    quantity = selectedQuantity.toString()
                    // The first image's medium size is used; no images gives an empty URL.
                    imageUrl = if (!value.images.isNullOrEmpty()) value.images?.get(0)?.medium.orEmpty() else ""
                    id = value.id
                    points = 0
                    setStockStatus(value.stock_status)
                    setValue(value)
                    onSale = value.on_sale
                    originalProduct = value
                }

                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.addToCart(requireContext(), productDetail)
            }
        }

                // Each quantity change adds another cart-count observer on the view lifecycle
                // before the cart is reloaded and refreshed.
                getViewModel().cartCount.observe(viewLifecycleOwner, CartCountObserver(this))

                val cartViewModel = getRelatedProductsViewModel()
                cartViewModel.loadCart(requireContext())

        getRelatedProductsViewModel().refreshCart()
    }

    fun setInStockLabel(text: String) {
            (binding as ProductDetailBinding).tvStockStatus.let { label ->
                if (text.isNotEmpty()) label.visibility = View.VISIBLE else label.visibility = View.GONE
                // Formatting runs through a callback, so the text is set when formatting
                // completes, while the colour is applied at once.
                HtmlFormatter.formatHtml(text) { formatted -> label.text = formatted }
                label.setTextColor(ColorUtils.instance(accentColor))
            }
        }

        fun setOutOfStockLabel(text: String) {
            (binding as ProductDetailBinding).tvStockStatus.let { label ->
                if (text.isNotEmpty()) label.visibility = View.VISIBLE else label.visibility = View.GONE
                HtmlFormatter.formatHtml(text) { formatted -> label.text = formatted }
                // Out-of-stock text uses the divider colour, while in-stock text uses the accent
                // colour.
                label.setTextColor(ColorUtils.instance(colorDivider))
            }
        }

    /**
     * The content scroll view is hidden while the shimmer is shown, so the two never appear
     * together.
     */
    fun showLoadingShimmer() {
        (binding as ProductDetailBinding).nestedScrollView.visibility = View.GONE
        (binding as ProductDetailBinding).shimmerComposeView.visibility = View.VISIBLE
        val shimmerAnimationColor = ThemeColors.getDividerColor()
        val surfaceColor = ThemeColors.getSurfaceColor()
        val backgroundColor = ThemeColors.getScreenBackgroundColor()
        (binding as ProductDetailBinding).shimmerComposeView.setContent {
            ShimmerContent(surfaceColor, shimmerAnimationColor, backgroundColor)
        }
    }

    override fun onCartCleared() {

    }

    override fun onWishlistCleared() {

    }

    override fun refreshAll() {
    }

    override fun onDismiss() {
    }

    override val hostApplication: Application
        get() {
            return requireActivity().application
        }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        handleLeftButton(buttonType, this)
    }
}
