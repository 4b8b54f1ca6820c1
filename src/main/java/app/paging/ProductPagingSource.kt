/*
 * Loads products page by page for an Android Paging list and turns each one into a WidgetSettings
 * whose generic fields carry product data, theme flags, and wishlist and cart state. load writes
 * the page size and page number into the shared queryMap, fetches products from the repository,
 * maps each one, then hands both the raw products and the mapped items to the ListingView before
 * returning the page. Repository failures and thrown exceptions set the view's loading flag to
 * true and return LoadResult.Error.
 */
package app.paging

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.translation.Translator
import app.error.EmptyPageError
import app.listing.ListingView
import app.product.ui.WidgetSettings
import app.repository.ApiRepository2
import app.result.Result
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData

class ProductPagingSource(
    private val repository: ApiRepository2,
    private val apiUrl:String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val view: ListingView,
    private val useCache: Boolean,
    private val query: String = "",
) : PagingSource<Int, WidgetSettings>() {

    /**
     * A refresh always restarts at page 1 and ignores the anchor position, so earlier pages are
     * reloaded from the start.
     */
    override fun getRefreshKey(state: PagingState<Int, WidgetSettings>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WidgetSettings> {
        try {
            // The initial load has no key, so it requests page 1.
            val nextPageNumber = params.key ?: 1
            // This changes the caller's map in place, so per_page and page stay set on it after
            // the call.
            queryMap["per_page"] = PER_PAGE
            queryMap["page"] = nextPageNumber

            val context = view.contextPair.second
            // The cart is read once per load and is only used further down to fill selectedIndex.
            val cartProducts = ApiData.ApiDataHolder.instance.getCartProducts(context)
            val products = when (
                val result = repository.getProducts(apiUrl, query, queryMap)
            ) {
                is Result.Success -> {
                    result.value
                }
                is Result.Failure -> {
                    view.setLoading(true)

                    // Network errors also show the empty page and return EmptyPageError. Any other
                    // failure returns a generic message.
                    if (result.isNetworkError) {
                        view.showEmptyPage()

                        return LoadResult.Error(EmptyPageError())
                    }
                    val errMsg = "Please try again later"
                    return LoadResult.Error(Exception(errMsg))
                }
            }

            val resultingList: ArrayList<WidgetSettings> = arrayListOf()
            val completeList: ArrayList<WidgetSettings> = arrayListOf()

            for (i in products.indices) {
                val item = products[i]
                val newContext = view.contextPair.second

                // name is filled inside the translate callback and not from a return value.
                val detail = WidgetSettings().apply {
                    val newValue = item.name ?: ""
                    Translator.translate(newValue) { name = it }
                }

                item.images?.let {
                    if (it.isNotEmpty())
                        detail.url = it[0].medium
                }

                // gap holds the stock quantity, or -1 when it is unknown. It is forced to 0 when
                // the status is outofstock, so a quantity of 5 with status outofstock gives 0.
                detail.gap = item.stock_quantity ?: -1
                if (item.stock_status == "outofstock")
                    detail.gap = 0
                detail.currencySymbol = Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
                detail.isActive = item.featured
                detail.margin = item.type  // product type
                detail.pageIds = item.variations
                detail.count = item.rating_count
                // A null average_rating throws here, and the catch at the end turns that into
                // LoadResult.Error for the whole page. The same applies to every other !! below.
                detail.padding = item.average_rating!!
                detail.showTitle = item.on_sale
                detail.label = item.id.toString()

                // These == 1 checks are false when any link in the settings chain is null.
                val showWebStatus = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
                detail.visible = showWebStatus
                detail.pinned = Utils.isReady() && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1

                val wishList = ApiData.ApiDataHolder.instance.getWishList(newContext)
                // The wishlist is only consulted when the shared-preferences flag marks the user
                // as logged in. Otherwise checked is false.
                val isLoggedIn = newContext.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)
                if (isLoggedIn)
                    detail.checked = wishList.contains(item.id.toString())
                else
                    detail.checked = false

                // tags collects the medium URL of every image, while url above took only the first
                // one.
                item.images?.let {
                    for (tag in it) {
                        detail.tags.add(tag.medium)
                    }
                }

                if (item.on_sale) {
                    // The badge is only filled for on-sale items when enable_discount_badge is 1.
                    // Colours come from the first entry of the colour objects when the background
                    // object has colours, and from the plain colour strings otherwise.
                    if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                        detail.isLoaded = true

                        detail.discountPercent = item.ams_product_discount_percentage.toInt().toString()

                        if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                            detail.suffix = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                            detail.separator = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                        } else {
                            val discountBgColorObject = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object
                            if (!discountBgColorObject?.app_data?.colors?.isEmpty()!!) {
                                detail.suffix = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                                val discountColorObject = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object
                                detail.separator = discountColorObject?.app_data?.colors?.get(0)?.hex!!
                            } else {
                                detail.suffix = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                detail.separator = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                            }
                        }
                    }
                }

                detail.maxItems = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                // The display prices have the decoded currency symbol stripped out. With a symbol
                // of "$", "$12.00" becomes "12.00".
                detail.textColor = Utils.getDisplayPrice(item, defaultData).first.replace(Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(), "")
                detail.borderColor = Utils.getDisplayPrice(item, defaultData).second.replace(Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(), "")
                val (amount, regularAmount) = Utils.getDisplayPrice(item, defaultData)

                val settingsData = ApiData.ApiDataHolder.instance.getSettingsData(context)

                // The current and regular amounts are formatted with the store settings. An empty
                // result falls back to "0.0".
                val color1 = Utils.formatCurrency(amount, settingsData, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
                val color2 = Utils.formatCurrency(regularAmount, settingsData, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
                detail.fontFamily = color1.ifEmpty { "0.0" }
                detail.backgroundColor = color2.ifEmpty { "0.0" }

                // The first value of the stock status pair is translated into imageAlign, and the
                // second value becomes enabled.
                val stockStatusPair = Utils.getStockStatus(context, item, view.contextPair.first)
                Translator.translate(stockStatusPair.first ?: "") { detail.imageAlign = it }
                detail.enabled = Utils.getStockStatus(context, item, view.contextPair.first).second
                detail.minItems = defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                detail.isExpanded = useCache

                detail.showImage = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                detail.darkMode = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                detail.cornerStyle = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                detail.aspectRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                // Unlike gap, sortOrder keeps the raw quantity even for out-of-stock items and
                // uses -1 when there is none.
                detail.sortOrder = item.stock_quantity ?: -1
                // The matching cart entry's quantity becomes selectedIndex, and 0 is used when the
                // product is not in the cart.
                val index: Int = cartProducts.indexOfFirst {
                    it.id == item.id
                }
                if (index >= 0) {
                    val cartItem = cartProducts[index].quantity
                    detail.selectedIndex = cartItem.toInt()
                } else {
                    detail.selectedIndex = 0
                }
                resultingList.add(detail)
            }
            // An empty page leaves the view in its loading state.
            if (products.isEmpty()) {
                view.setLoading(true)
            } else {
                view.setLoading(false)
            }
            // The view receives the raw products under their page number, and then the mapped
            // items.
            view.setPageItems(key = nextPageNumber, products)
            completeList.addAll(resultingList)
            view.setItems(completeList)
            // prevKey is null on page 1. nextKey is set only when a full page arrives: 20 items on
            // page 3 gives 4, while 7 items gives null and ends paging.
            return LoadResult.Page(
                data = completeList,
                prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                nextKey = if ((products.isNotEmpty() && products.size >= PER_PAGE)) nextPageNumber + 1 else null
            )
        } catch (e: Exception) {
            // Any exception, including the !! failures above, sets loading to true and is returned
            // as an error instead of being rethrown.
            view.setLoading(true)
            e.printStackTrace()
            return LoadResult.Error(e)
        }

    }

    companion object {
        /**
         * This is sent as per_page, and the same value decides whether another page is requested.
         */
        private const val PER_PAGE = 20
    }

}
