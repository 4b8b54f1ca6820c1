package app.dashboard

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.j2_2
import androidx.core.content.ContextCompat

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData

import app.common.BaseFragment2
import selbetra.ProductDetailBinding
import app.messages.MessageDispatcher
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.product.ui.WidgetSettings
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import app.utility.AnimationEndListener
import app.utility.Utils
import app.viewmodel.ProductState
import app.lists.ProductPhotoAdapter
import app.lists.ListingView

class ProductDetailFragment : BaseFragment2(), PostListCallbacks, TitleBarListener,
    ListingView, ProductListCallbacks {

    private var cartRedirectAfterAdd: Boolean = false
    private var pageCount: Int = 0
    private var isInWishlist: Boolean = false
    private lateinit var defaultData: DefaultData
    private var imageAdapter: ProductPhotoAdapter? = null
    private val colorText: Color = ThemeColors.getOnFooterColor()
    private val secondaryColor: Color = ThemeColors.getSecondaryColor()
    private var imageUrl: String = ""


    override fun onRightButtonClick(c: AMSTitleBar.RightButton) {

        if (c == AMSTitleBar.RightButton.CART) {
            addFragment(CartFragment())
        } else if (c == AMSTitleBar.RightButton.WISH) {
            if (Utils.isNetworkAvailable(requireContext())) {
                val product = (getFragmentViewModel() as ProductState).product

                // Variations are wished under their parent product, unless the parent id is 0
                val productId = if (product.type != "simple") {
                    val parentId = product.parent_id
                    if (parentId != null && parentId != 0) {
                        parentId.toString()
                    } else {
                        product.id.toString()
                    }
                } else {
                    product.id.toString()
                }

                if (isInWishlist) {
                    updateWishIcon(false)
                    fetchPrice(productId) {
                        isInWishlist = false
                    }
                } else {
                    updateWishIcon(true)
                    fetchAvailability(productId) {
                        isInWishlist = true
                    }
                }
            } else {
                MessageDispatcher.dispatch(getString(R.string.network_offline)) {
                    Toast.makeText(
                        requireContext(),
                        it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onResumeEmpty() {
    }

    override fun setItems(items: List<WidgetSettings>) {
    }


    fun addToCart(value: Value) {
        var item = CartProductItem()
        val apiData = ApiData.ApiDataHolder.instance
        val settingsData = apiData.getSettingsData(requireContext())
        with(getBinding() as ProductDetailBinding) {
            item.name = tvProductName.text.toString()
            item.oldPrice =
                Utils.formatCurrency(
                    tvOldPrice.text.toString(), settingsData,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
            item.price =
                Utils.formatCurrency(
                    tvPrice.text.toString(), settingsData,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )

            item.quantity = tvSelectedQuantity.text.toString()

            item.imageUrl = this@ProductDetailFragment.imageUrl

            item.id = value.id
            if (value.type != "simple") {
                item.selectedAttributes.addAll(value.attributes ?: ArrayList())
                item.id = value.parent_id ?: 0
                item.variationId = value.id.toString()
            } else {
                item.id = value.id
                item.variationId = ""
            }

            val (displayOldPrice, displayNewPrice) = Utils.getDisplayPrice(value, defaultData)

            item.oldPrice = Utils.formatCurrency(
                displayOldPrice, settingsData,
                Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )
            item.price = Utils.formatCurrency(
                displayNewPrice, settingsData,
                Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )

            item.points = pageCount


            item.stockStatus = tvQuantity.text.toString()
            item.isInStock = tvQuantity.currentTextColor == R.color.in_stock

            item.isStockStatusVisible = tvQuantity.visibility == View.VISIBLE

            item.value = value

            val product = (getFragmentViewModel() as ProductState).product
            item.ratingCount = product.rating_count
            item.averageRating = product.average_rating ?: ""
            item.onSale = value.on_sale

            item.originalProduct = product

            item.attributes = (getFragmentViewModel() as ProductState).selectedAttributes.joinToString(", ") {
                it.toString()
            }

            ApiData.ApiDataHolder.instance.addToCart(requireContext(), item)

            viewModel.refresh()
            cartViewModel.refresh()

            if (cartRedirectAfterAdd) {
                addFragment(CartFragment())
            } else {
                val colorwish = ThemeColors.getSurfaceVariantColor()

                val shape = GradientDrawable()
                shape.setColor(colorwish.toArgb())
                val radii = floatArrayOf(10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f)
                shape.cornerRadii = radii

                bottomView.root.visibility = View.VISIBLE
                bottomView.tvAddedToCart.setTextColor(colorText.toArgb())

                // Slide the bottom panel up from below its own height
                val clMain = bottomView.clMain
                clMain.visibility = View.VISIBLE
                val animation: Animation = TranslateAnimation(0f, 0f, clMain.height.toFloat(), 0f)
                animation.setAnimationListener(AnimationEndListener {
                })
                animation.duration = 500L
                animation.fillAfter = true
                clMain.startAnimation(animation)
                bottomView.clMain.background = shape

                if (j2_2.u(requireContext()) == ThemeMode.DARK) {
                    bottomView.ivClose.setImageResource(R.drawable.cross_light_dark)
                } else {
                    bottomView.ivClose.setImageResource(R.drawable.cross_light)
                }

                bottomView.ivClose.setOnClickListener {
                    bottomView.root.visibility = View.GONE
                }

                bottomView.btnViewCart.setButtonText(getString(R.string.view_cart).uppercase())
                bottomView.btnViewCart.setOnClickListener {
                    addFragment(CartFragment())
                }
            }

            cartViewModel.loadCartCount(requireContext())

            btnAddCart.visibility = View.GONE
            val brush = ThemeColors.getPrimaryBrush(null)
            cartCountView.applyBrush(brush)
            rlCartCount.visibility = View.VISIBLE
        }
    }

    fun updateCartQuantity(value: Value, q: Int) {
        var cartProducts = ApiData.ApiDataHolder.instance.getCartProducts(requireContext())
        val isSimple = value.type == "simple"
        val index = if (isSimple) {
            cartProducts.indexOfFirst { it.id == value.id }
        } else {
            cartProducts.indexOfFirst { it.variationId == value.id.toString() }
        }
        if (q == 0) {
            ApiData.ApiDataHolder.instance.removeCartProduct(
                context = requireContext(),
                id = index
            )
            viewModel.refresh()
        } else {
            if (index >= 0) {

                ApiData.ApiDataHolder.instance.setCartQuantity(
                    context = requireContext(),
                    id = value.id,
                    is_simple_product = isSimple,
                    quantity = q.toString()
                )

            } else {
                addToCart(value)
            }
        }

        cartViewModel.loadCartCount(requireContext())
        cartViewModel.refresh()
    }

    override fun onItemLongClick(itemId: WidgetSettings) {
    }


    fun updateWishIcon(isWished: Boolean) {
        if (!isWished) {
            (getBinding() as ProductDetailBinding).ivWishlist.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_product_details_unselected
                )
            )
            (getBinding() as ProductDetailBinding).ivWishlist.setColorFilter(colorText.toArgb())
        } else {
            (getBinding() as ProductDetailBinding).ivWishlist.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_product_details_selected
                )
            )
            (getBinding() as ProductDetailBinding).ivWishlist.clearColorFilter()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateTitleBarWish(isWished: Boolean) {
        val titleBar = (getBinding() as ProductDetailBinding).titleBar
        val wishColor = ThemeColors.getFirstBrushColor()
        val titleBarWishColor = wishColor.toArgb()
        if (isWished) {
            titleBar.wishIcon?.clearColorFilter()
            titleBar.wishIcon?.setImageDrawable(
                titleBar.resources.getDrawable(
                    R.drawable.ic_wishlist_added
                )
            )
        } else {
            titleBar.wishIcon!!.setColorFilter(titleBarWishColor)
            titleBar.wishIcon?.setImageDrawable(
                titleBar.resources.getDrawable(
                    R.drawable.img_wish
                )
            )
        }
    }

    private inner class LinkWebViewClient :
        WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            request?.url?.apply {
                val webFragment = WebPageFragment()
                val bundle = Bundle()
                bundle.putString("url", this.toString())
                webFragment.arguments = bundle
                addFragment(webFragment)
            }
            return true
        }
    }



    @SuppressLint("SetJavaScriptEnabled")
    fun loadHtmlDescription(wvHtmlContent: WebView, string: String) {
        val displayMetrics = DisplayMetrics()
        val height = displayMetrics.widthPixels / 3 - 10
        // Only the text before the first shortcode bracket is shown
        var html = ""
        for (c in string) {
            if (c == '[' || c == ']') {
                break
            }
            html += c
        }

        var t =
            "<style>\n                                                @font-face\n                                                {\n                                                    font-family: 'Poppins-Light';\n                                                    src: local('Poppins-Light'),url('file:///android_asset/axiforma_regular.otf') format('opentype');\n                                                    font-weight: normal;\n                                                }\n                                                \n                                                a\n                                                {\n                                                    text-decoration:none !important;\n                                                    color:blue !important;\n                                                    \n                                                }\n                                                img\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                image\n                                                {\n                                                    max-width: 100%;\nbackground-color: transparent;\n                                                    height: auto;\n                                                }\n                                                object\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                video\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto;\n                                                }\n                                                div\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto;\n                                                }\n                                                table\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                tbody\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                td\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                iframe\n                                                {\n                                                    max-width: 100%;\n                                                    width:100% !important;\n                                                    \n                                                }\n                                                \n                                                body\n                                                {\n                                                    font-family:Poppins-Light !important;font-size:14px !important;color: ${if (ThemeColors.theme == ThemeMode.DARK) "#ffffff" else "#1a1a1a"};background-color: transparent;\n                                                    font-weight: normal !important;\n                                                    letter-spacing: normal !important;\n                                                    margin: 0;\n                                                    \n                                                }\n                                                \n                                                ul\n                                                {\n                                                    padding-left:15px!important\n                                                    \n                                                }\n                                                </style>"

        wvHtmlContent.settings.javaScriptEnabled = true
        wvHtmlContent.setBackgroundColor(0)
        t =
            "$t <HTML><HEAD><meta name=\"viewport\" content=\"width=${height}px, initial-scale=1.0, shrink-to-fit=no\"></HEAD><BODY>$html</BODY></HTML>"
        Log.i("Base Library", t)

        wvHtmlContent.loadDataWithBaseURL(
            null,
            t,
            "text/html",
            "UTF-8",
            null
        )

        wvHtmlContent.webViewClient = LinkWebViewClient()
    }
}
