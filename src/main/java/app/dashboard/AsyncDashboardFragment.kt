package app.dashboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.glue.ColorUtils
import app.lists.ListingView
import app.lists.ProductPhotoAdapter
import selbetra.ProductDetailBinding
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.theme.FontFamily
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import logging.AppLogger
import app.utility.TextTranslator
import app.utility.Utils
import app.util.ViewUtils
import app.viewmodel.DashboardViewModel
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.variations.VariationsData

class AsyncDashboardFragment : BaseFragment2<ProductDetailBinding>(), PostListCallbacks, TitleBarListener, ListingView, ProductListCallbacks {

    private var settingsData: SettingsData? = null
    private lateinit var defaultData: DefaultData
    private var imageUrl: String = ""
    private var productId: String = ""
    private var variationsData: VariationsData? = null
    private var hasVariations: Boolean = false
    private var hasLoadedOptions: Boolean = false
    private var isDataLoaded: Boolean = false
    private lateinit var fontFamily: FontFamily
    private var borderColor2: Long = 0

    private val productViewModel: DashboardViewModel by activityViewModels()

    private lateinit var adapter: ProductPhotoAdapter

    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let { uri ->
                val fragment = WebPageFragment()
                val bundle = Bundle()
                bundle.putString("url", uri.toString())
                fragment.arguments = bundle
                showFragment(fragment)
            }
            return true
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindProduct(q: Value) {
        // A null image list becomes an empty list, so the adapter never holds null. The
        // empty-product placeholder below is shown exactly when that list is empty.
        adapter.images = q.images ?: ArrayList()
        AppLogger.log("Adapter", "on list updated with list size ${adapter.images.size}")
        adapter.notifyDataSetChanged()
        binding.ivEmptyProduct.visibility = if (!q.images.isNullOrEmpty()) {
            // Prefers the medium-size image when it is a non-empty string, otherwise falls back to
            // the full-size src of the first image. This block runs only when the list is
            // non-empty, so index 0 always exists here.
            imageUrl = q.images!![0].medium?.takeIf { it.isNotEmpty() } ?: q.images!![0].src
            View.GONE
        } else {
            View.VISIBLE
        }

        if (!q.name.isNullOrEmpty()) {
            // The name may hold HTML entities or tags, so it is flattened to plain text before
            // translation. The title is set inside the callback, so it keeps its previous text
            // until translation returns.
            TextTranslator.translate(Html.fromHtml(q.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()) {
                binding.tvTitle.text = it
            }
        }


        val (finalRegularPrice, finalSalePrice) = Utils.getDisplayPrice(q, defaultData)
        val formattedRegularPrice = Utils.formatCurrency(
            finalRegularPrice,
            settingsData,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        val formattedSalePrice = Utils.formatCurrency(
            finalSalePrice,
            settingsData,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        val priceValue = Utils.parseCurrency(
            finalRegularPrice,
            settingsData,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        // The struck-through old price is shown only when the product is on sale and the regular
        // price is non-empty and parses to a non-zero amount. A regular price that parses to 0.0
        // hides it even on sale.
        if (finalRegularPrice.isNotEmpty() &&
            q.on_sale && priceValue != 0.0
        ) {
            binding.tvOldPrice.visibility = View.VISIBLE
            binding.tvOldPrice.paintFlags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.text = formattedRegularPrice
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }

        // The sale-price slot is always filled, so it carries the display price whether or not the
        // product is on sale.
        binding.tvPrice.text = formattedSalePrice

        if (q.on_sale) {
            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1) {
                binding.cvDiscount.visibility = View.VISIBLE
                // The discount percentage is truncated toward zero, not rounded, so 33.9 shows as
                // "33 %".
                binding.tvDiscount.text = buildString { append(q.ams_product_discount_percentage.toInt()).append(" %") }

                // Colour objects take priority over the plain colour strings. When the background
                // object exists but its colour list is empty, both colours fall back to the plain
                // strings.
                val (bgColor, textColor) =
                    if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour to
                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour
                    } else {
                        // This is non-null asserted, so it throws if the background object is
                        // present but its app_data or colors is null. Only a missing background
                        // object falls back safely.
                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isEmpty()!!
                            .let {
                                if (it) {
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour to
                                            defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour
                                } else {
                                    // The text colour is read from its own object and may be null
                                    // even when the background colour is set. The white default
                                    // below covers that case.
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex to
                                            defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex
                                }
                            }
                    }

                // Red is passed as both fallbacks, so a missing or unparseable background hex
                // still gives a red badge.
                binding.cvDiscount.setCardBackgroundColor(
                    ColorUtils.toColorInt(
                        ThemeColors.pickColorFromHex(
                            ThemeColors.red,
                            ThemeColors.red,
                            bgColor
                        )
                            .toLong()
                    )
                )
                binding.tvDiscount.setTextColor(
                    ColorUtils.toColorInt(
                        ThemeColors.pickColorFromHex(
                            ThemeColors.white,
                            ThemeColors.white,
                            textColor
                        )
                            .toLong()
                    )
                )
            } else {
                binding.cvDiscount.visibility = View.GONE
            }
        } else {
            binding.cvDiscount.visibility = View.GONE
        }

        // Stock status label
        val (stockText, isInStock) = Utils.getStockStatus(requireContext(), q, productId)
        // A null or empty stock text leaves the label as it was, so a previous product's stock
        // label can remain on screen.
        if (!stockText.isNullOrEmpty()) {
            if (isInStock == true) setInStockLabel(stockText) else setOutOfStockLabel(stockText)
        }

        // Rating and review count are shown only after options have loaded and the product has
        // variations.
        if (hasLoadedOptions && hasVariations) {
            binding.llReviewsRating.visibility = View.VISIBLE
            // A null average_rating shows the literal text "null", because toString is applied
            // after the safe call.
            binding.tvRating.text = q.average_rating?.let { ViewUtils.formatDecimal(it, "%.1f") }.toString()
            // The English text is set at once so the view is never blank, then replaced when
            // translation finishes. A count of 0 reads "review".
            val reviewsPlural = "(${q.rating_count} ${if (q.rating_count > 1) "reviews" else "review"})"
            binding.tvReviewCount.text = reviewsPlural

            TextTranslator.translate(reviewsPlural) {
                binding.tvReviewCount.text = it
            }

        } else {
            binding.llReviewsRating.visibility = View.GONE
        }


        // Short description
        if (q.short_description.isEmpty()) {
            binding.webShortDescription.visibility = View.GONE
            // The short-description divider is hidden only when both the short description and the
            // SKU are empty.
            if (q.sku.isNullOrEmpty()) {
                binding.viewShortDescription.visibility = View.GONE
            }
        } else {
            loadHtmlDescription(binding.webShortDescription, q.short_description)

        }

        // Long description
        if (q.description.isNotEmpty()) {
            binding.webLongDescription.visibility = View.VISIBLE
            binding.viewLongDescription.visibility = View.VISIBLE
            loadHtmlDescription(binding.webLongDescription, q.description)
        } else {
            binding.webLongDescription.visibility = View.GONE
            binding.viewLongDescription.visibility = View.GONE
        }

        // Additional information
        defaultData.theme?.app_settings?.product_settings?.show_additional_information_bool?.let {
            val show = it.toInt()
            if (show == 1) {
                if (!q.attributes.isNullOrEmpty()) {
                    binding.attributesCompose.setContent {
                        ProductAttributesGrid(q.attributes!!)

                    }
                } else {
                    binding.viewAdditionalInfo.visibility = View.GONE
                }
            } else {
                binding.viewAdditionalInfo.visibility = View.GONE
            }
        }

        if (q.sku.isNullOrEmpty()) {
            binding.clSku.visibility = View.GONE
        } else {
            binding.clSku.visibility = View.VISIBLE
            binding.tvSku.text = q.sku
        }

        // This runs last, so cart state is computed after every other field for this product has
        // been bound.
        updateAddToCartState(q)
    }
}
