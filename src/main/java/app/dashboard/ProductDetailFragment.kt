/*
 * Drives the product detail screen. It takes the product the previous screen stored, or, failing
 * that, fetches one by the id in its arguments. It then binds images, title, prices, stock,
 * descriptions and attributes, and requests variations, reviews, related products and reward
 * points; each response comes back through a view model LiveData observer registered in
 * onViewCreated. For variable products, the fetched variations go to processVariations, the option
 * chips drawn by renderAttributeOptions narrow the variation maps, and filterVariations picks the
 * one matching variation and rebinds its price and description. Cart and wishlist contents live in
 * the ApiData store, while activity-scoped view models carry the counts and change signals that
 * the observers turn into badge and heart updates. onViewCreated has to assign defaultData and
 * settingsData before anything else runs, because nearly every other method reads the lateinit
 * defaultData.
 */
package app.dashboard

import app.common.addFragment
import app.common.handleLeftButton
import app.common.navigateTo
import app.common.openFragment
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.common.GenericAdapter
import app.translation.Translator
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.listing.ListingView
import app.lists.ProductPhotoAdapter
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.variations.VariationsData
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import selbetra.ProductDetailBinding
import app.viewmodel.ProductViewModel
import app.utility.Utils
import logging.AppLogger
import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.util.TypedValue
import android.view.ViewGroup
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.ui.activities.HomeActivity
import java.util.ArrayList
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.network.models.productDetail.ProductDetailsImageModel
import com.obvomex.wordpress.network.models.reviews.ReviewData
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import app.common.DelayedAction
import app.product.ui.ProductListAdapter2
import app.product.ui.WidgetSettings
import app.product.ui.ViewClickListener
import app.product.ui.ViewToggleClickListener
import app.product.ui.PostSelectionAction
import app.ui.ViewClickHandler
import app.myapps.ActionClickListener
import app.listeners.FragmentClickListener
import app.listeners.FragmentActionListener
import app.result.Result
import app.result.Resource
import theme.AppTheme
import androidx.compose.ui.text.font.FontFamily
import app.glue.ColorUtils
import app.utility.AdLoader
import app.utility.AdsManager
import app.viewmodel.ProductDetailViewModel
import app.extensions.calculatePoints
import app.extensions.debugLog
import app.extensions.formatToDouble
import app.extensions.parseToFloat
import app.extensions.setVisible
import app.extensions.toBoolean
import app.toast.ToastFactory
import app.tabs.TabConfigStrategy
import android.util.DisplayMetrics
import android.util.Log
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.utility.AnimationEndListener
import app.viewmodel.ProductState
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.HashMap
import app.lists.CartClickListener
import app.util.ViewUtils
import app.network.ServiceLocator
import app.result.ApiInterface
import app.repository.ProductDetailsRepository
import app.ui3.EditorActionHandler

/**
 * Implements the title bar, listing and product-list callback interfaces so the fragment itself
 * can be passed as listener to the title bar, productsView and ProductListAdapter2. Clicks,
 * quantity changes and wishlist toggles from the related list arrive in onItemClick,
 * updateQuantity, fetchPrice and fetchAvailability.
 */
class ProductDetailFragment : BaseFragment2<ProductDetailViewModel, ProductDetailBinding, ProductDetailsRepository>(), PostListCallbacks, TitleBarListener, ListingView,
    ProductListCallbacks {

    /**
     * Intercepts every link navigation inside the description web views and opens the link in
     * WebPageFragment, passing it under the "url" key. Returning true cancels the in-place load in
     * every case, including when the request or its URL is null and nothing is opened.
     */
    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri: Uri? = request?.url
            uri?.let {
                val y4 = WebPageFragment()

                val bundle = Bundle()
                bundle.putString("url", it.toString())

                y4.arguments = bundle

                openFragment(y4)
            }
            return true
        }
    }

    lateinit var attributeAdapter: GenericAdapter<Attribute>
    lateinit var defaultData: DefaultData
    lateinit var variationsData: VariationsData
    lateinit var imageAdapter: ProductPhotoAdapter

    /**
     * Holds a variation id rather than a position. onViewCreated sets it to the default variation
     * id or to the saved variation's own id, and the variations observer binds the variation whose
     * id equals it.
     */
    var selectedIndex = 0
    /**
     * Set in onViewCreated from the review-rating setting: "yes" makes it true, and any other
     * value or a non-string value makes it false. bindProduct needs both this flag and
     * hasLoadedOptions to show the rating row, and each related listing item copies it into
     * isExpanded.
     */
    var hasVariations = false
    /**
     * True when the redirect-after-add setting is "yes". addToCart then opens CartFragment instead
     * of sliding up the added-to-cart panel.
     */
    var cartRedirectAfterAdd = false
    var isInCart = false
    var isLoaded = false
    /**
     * Copied into CartProductItem.points by addToCart. updateProductQuantity stores 0 points
     * instead.
     */
    var pageCount = 0
    @JvmField var currentPage = 0
    /**
     * Current heart state for this product. onRightButtonClick reads it to choose between removal
     * through fetchPrice and addition through fetchAvailability, and the wishlist observers keep
     * it in step with the stored list.
     */
    var isInWishlist = false
    var hasVariations2 = false

    /**
     * activityViewModels keys instances by class inside the activity's store. So productViewModel
     * and dashboardViewModel below are the same DashboardViewModel, and relatedProductsViewModel
     * and cartViewModel are the same CartViewModel. Changes posted by other fragments of the
     * activity reach this one through them.
     */
    val productViewModel: DashboardViewModel by activityViewModels()
    val relatedProductsViewModel: CartViewModel by activityViewModels()
    /**
     * Filled in onViewCreated with the stock format setting's value, not with a product id, and
     * passed as the third argument of every Utils.getStockStatus call. It stays empty when the
     * setting is missing or is not a string.
     */
    var productId = ""
    /**
     * First image URL of the bound product, set by bindProduct. addToCart stores it on the cart
     * item, so an item added before bindProduct has run gets an empty image.
     */
    var imageUrl = ""

    /**
     * These theme colours are evaluated once, when the fragment instance is constructed. A theme
     * switch afterwards does not change them for this instance.
     */
    val colorBackground: Color = if (ThemeColors.theme == ThemeMode.DARK) {
        ThemeColors.black
    } else {
        ThemeColors.white
    }

    val accentColor: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.gray65,
        darkColor = ThemeColors.gray207
    )

    val colorText: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26
    val colorSecondaryText: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111
    val borderColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    val backgroundColor: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.gray249,
        darkColor = ThemeColors.gray30

    )
    val colorDivider: Color = ThemeColors.pickByTheme(
        lightColor = ThemeColors.rose,
        darkColor = ThemeColors.rose
    )
    val colorHighlight: Color = ThemeColors.green

    /**
     * Kept as a hex string because the points observer splices it into the HTML font tag of the
     * rewards message.
     */
    val rewardsTextColor: String =
        if (ThemeColors.theme == ThemeMode.DARK) "#ffffff" else "#1a1a1a"
    val borderColor2: Color =
        ThemeColors.pickByTheme(
            lightColor = ThemeColors.white,
            darkColor = ThemeColors.darkGray
        )

    val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.W400),
        Font(R.font.axiforma_bold, FontWeight.W700)
    )


    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()


    var isProductLoaded = false
    var isVariationSelected = false
    var isRelatedLoaded = false
    lateinit var variationsList: VariationsData
    /**
     * Read from ApiData.mCustomColors when the fragment is constructed, so the custom colour set
     * has to be loaded by then. Three of these fall back to fixed hex values when the custom value
     * is null; the others go to Utils.parseColor as they are.
     */
    private val optionBackgroundColor = Utils.parseColor(ApiData.mCustomColors.top_nav_bar_text_color)
    private val optionBorderColor = Utils.parseColor(ApiData.mCustomColors.default_text_color)
    private val optionTextColor = Utils.parseColor(if(ApiData.mCustomColors.color_for_light_mode != null){ApiData.mCustomColors.color_for_light_mode}else{"#D1D1D1"})
    private val disabledOptionTextColor = Utils.parseColor(if(ApiData.mCustomColors.color_for_dark_mode != null){ApiData.mCustomColors.color_for_dark_mode}else{"#575757"})
    private val buttonBackgroundColor = Utils.parseColor(if(ApiData.mCustomColors.menu_item_button_background_color != null){ApiData.mCustomColors.menu_item_button_background_color}else{"#FFFFFF"})
    private val selectedOptionBackgroundColor = Utils.parseColor(ApiData.mCustomColors.default_font_color)
    private val optionFontFamily = Utils.font("")


    /**
     * Every related product seen so far, kept unique by id and only ever appended to. onItemClick,
     * onItemSelected and updateQuantity map a list item back to its product by matching the item's
     * label, which is the id as a string, against this list.
     */
    val relatedProducts: ArrayList<Value> = ArrayList()
    /**
     * Draws one rounded chip per option of the attribute. On each composition it works out, for
     * every chip, whether that option can still lead to a variation given the other attributes'
     * filters. A click on an enabled chip records the choice in local state and in
     * attribute.defaultSelectedValue, and asks the view model to resolve the current selection.
     * When resolveDefaults reports success, filterVariations finds and binds the matching
     * variation.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderAttributeOptions(attribute: Attribute) {
        Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 3.3.dp)) {
            FlowRow {
                // remember has no key here. The chip selection survives recomposition, and starts
                // again from defaultSelectedValue only when this composable leaves and re-enters
                // the composition.
                val selectedOption = remember {
                    mutableStateOf(attribute.defaultSelectedValue)
                }
                attribute.options.forEach { option ->
                    val productViewModel = viewModel
                    val attributeName = attribute.name.toString()
                    // Check if the selected option is valid for the remaining attribute
                    val filteredAttributes = productViewModel.attributeList().filter { it.name == attributeName }
                    // Yields the options of this attribute that are still reachable. An attribute
                    // missing from attributeList gives an empty list, which disables every chip.
                    val attributeOptions = if (filteredAttributes.isNotEmpty()) {
                        val selectedAttribute = filteredAttributes[0]

                        // Apply filters to remaining attributes
                        if (productViewModel.filters.isEmpty()) {
                            // With no filters set, nothing constrains the choice, so every option
                            // of the attribute is enabled.
                            selectedAttribute.options as ArrayList<String>
                        } else {
                            var filteredVariations = productViewModel.variationMaps

                            // Iterate over filters and apply them sequentially to variationMaps
                            productViewModel.filters.forEach { (key, value) ->
                                if (key != attributeName) {
                                    // Filters on the attribute being drawn are skipped, so its own
                                    // current choice never disables its sibling options. Example:
                                    // filters Color=Red and Size=M while drawing Size. Only
                                    // Color=Red narrows the maps, so if the red variations are S
                                    // and M, chip L is disabled while S and M stay clickable.
                                    filteredVariations = filteredVariations.filter { it[key] == value }.toMutableList()
                                }
                            }
                            val updatedAttribute = (selectedAttribute.options as ArrayList<String>).toMutableList()
                            // Drop the options that no remaining variation contains
                            var i = 0
                            // The index advances only when the option is kept. remove shifts the
                            // next option into position i, so that option is checked on the next
                            // pass and none is skipped.
                            while (i < updatedAttribute.size) {
                                // containsValue compares the option with every value of a
                                // variation map, not only the value under this attribute's key. An
                                // option therefore counts as reachable when any attribute of a
                                // remaining variation carries the same string.
                                val attributeOption = updatedAttribute[i]
                                // Check if any entry in filteredVariations has a value that matches the option
                                val hasMatchingKey = filteredVariations.any { entry ->
                                    entry.containsValue(attributeOption)
                                }
                                if (hasMatchingKey) {
                                    i++
                                } else {
                                    updatedAttribute.remove(attributeOption)
                                }
                            }
                            updatedAttribute
                        }
                    } else {
                        emptyList()
                    }

                    // isEnabled also gates the selected look: a chip is drawn with the selected
                    // background only while it is enabled and equals the non-empty remembered
                    // choice. A chosen option that later becomes unreachable falls back to the
                    // normal background.
                    val isEnabled = attributeOptions.contains(option)

                    // Define the background color based on isEnabled and selection status
                    val backgroundColor = if (isEnabled && selectedOption.value.isNotEmpty() && selectedOption.value == option) {
                        selectedOptionBackgroundColor
                    } else {
                        optionBackgroundColor
                    }

                    Column(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 6.7.dp, end = 6.7.dp, bottom = 0.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .border(1.dp, optionBorderColor, RoundedCornerShape(5.dp))
                            .background(backgroundColor)
                            .clickable {
                                if (isEnabled) {
                                    // Only reachable options react to a tap; a disabled chip's
                                    // click does nothing at all.
                                    selectedOption.value = option
                                    // The choice picks the variation as the preselected values do in SetupVariationsAction.
                                    attribute.defaultSelectedValue = option
                                    // resolveDefaults returns a Triple, and only its first element
                                    // (a success flag) and third element (attribute name/value
                                    // pairs) are used. The pairs are asserted non-null when the
                                    // flag is set. The walk starts at index 0 with the view
                                    // model's selectedVariations as the candidate maps.
                                    val result = productViewModel.resolveDefaults(requireContext())
                                    if (result.first) filterVariations(0, result.third!!, productViewModel.selectedVariations)
                                }
                            }
                    ) {
                        // Color of the option label, based on isEnabled and selection status
                        val borderColor = if (isEnabled) {
                            if (selectedOption.value.isNotEmpty() && selectedOption.value == option) {
                                optionBackgroundColor // Enabled and selected
                            } else {
                                optionTextColor // Enabled and not selected
                            }
                        } else {
                            disabledOptionTextColor // Disabled
                        }

                        // Holds the label as shown. It starts as the raw option and is replaced
                        // when Translator delivers the translated text, which recomposes the chip.
                        val optionName = remember {
                            mutableStateOf(option)
                        }
                        Translator.translate(optionName.value) { newText ->
                            optionName.value = newText
                        }
                        Text(
                            text = optionName.value,
                            modifier = Modifier.padding(horizontal = 19.dp, vertical = 7.dp),
                            color = borderColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = optionFontFamily
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests the signed-in user's profile with a header made of the token type, a space and the
     * access token; with token type Bearer and token abc the header is "Bearer abc". The
     * userProfile observer in onViewCreated handles the response and stores both the profile and
     * its wishlist. The profile URL is asserted non-null, so default data must include it.
     */
    private fun loadUserProfile() {
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }

        val defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }
        val loginData = ApiData.instance!!.getLoginData(requireContext())
        val productViewModel = viewModel

        val apiUrl =
            defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl

        var bearerToken: String?
        bearerToken = "${loginData?.token_type} ${loginData?.access_token}"

        productViewModel.fetchUserProfile(apiUrl!!,bearerToken)
    }

    fun getProductViewModel(): CartViewModel {
        return cartViewModel
    }
    fun getCartQuantity(): Int {
        // Total quantity of all items stored in the cart
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }

        // Each stored quantity is a string converted with toInt, so quantities "2" and "3" give 5.
        // An empty cart gives 0, and a non-numeric quantity throws NumberFormatException.
        return ApiData.instance!!.getCartProducts(requireContext()).sumOf { it.quantity.toInt() }
    }

    /**
     * Related list items carry the product id as their label, so the selected item is matched
     * against relatedProducts by id string. An item that matches nothing is ignored; with several
     * matches, the first one opens.
     */
    override fun onItemSelected(item: WidgetSettings) {
        val filteredValues = relatedProducts.filter { value ->
            value.id.toString() == item.label.toString()
        }
        if (filteredValues.isNotEmpty()) {
            openProductOrWebView(filteredValues[0], item.label?.toInt()!!)
        }
    }

    /**
     * Narrows the candidate variation maps one selected attribute at a time, recursing with index
     * + 1 until every pair in attributes has been applied. It then binds the variation whose id
     * equals the "ID" entry of the first surviving map. Example: pairs (Color, Red) and (Size, M)
     * over four maps; Color leaves two, Size leaves one whose ID is 57, and variation 57 from
     * variationsList becomes the bound product. variationsList is lateinit and only the variations
     * observer sets it, so this must not run before variations have loaded.
     */
    fun filterVariations(
        index: Int,
        attributes: ArrayList<Pair<String, String>>,
        filteredVariations: ArrayList<HashMap<String, Any>>
    ) {
        // Check if we've gone through all attributes
        if (index >= attributes.size) {
            // If no map survives, or no variation has that id, the product and the shown price
            // stay as they were.
            if (filteredVariations.isNotEmpty()) {
                // Get the common selected variation
                val selectedVariation = filteredVariations[0]
                // The map value is typed Any, so it equals the Int id only when the map stores the
                // ID as an Int with that value.
                val matchingVariations = variationsList.filter { it.id == selectedVariation["ID"] }
                if (matchingVariations.isNotEmpty()) {

                    // The first variation chosen records the base product's id as parent_id when
                    // parent_id is null or 0. Later choices keep that parent because it is no
                    // longer 0, while id is replaced by each chosen variation's id. The wishlist
                    // and cart code rely on this pair to tell the base product from the chosen
                    // variation.
                    viewModel.product.parent_id = viewModel.product.parent_id?.takeIf { it != 0 } ?: viewModel.product.id
                    viewModel.product.id = matchingVariations[0].id
                    // Update the product details
                    bindPriceAndDescription(matchingVariations[0])
                }
            }
            return
        }

        val (name, value) = attributes[index]

        // Filter variations based on the current attribute
        val updatedVariations = filteredVariations.filter { variation ->
            variation.any { (key, v) -> key == name && v == value }
        }

        // Log the intermediate results
        AppLogger.log(javaClass.name, "Iteration $index: $updatedVariations")

        // Move to the next attribute
        filterVariations(index + 1, attributes, ArrayList(updatedVariations))
    }
    /**
     * Asks the view model for the points-and-rewards settings. It does nothing offline, and the
     * URL is asserted non-null, so the default data must carry it. onViewCreated calls it only
     * when that plugin is listed as active.
     */
    fun loadPrSettings() {
        if (Utils.isNetworkAvailable(requireContext())) {
            val productViewModel = viewModel

            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl

            productViewModel.loadPrSettings(apiUrl!!)
        }
    }
    fun loadProductDetails(id:Int) {
        if (Utils.isNetworkAvailable(requireContext())) {
            // Make the API call to get product details
            val productDetailsViewModel = viewModel

            // The timestamp makes each request URL distinct, so a response cached for an earlier
            // URL is never reused. For id 42 the URL ends in "/42?timestamp=" followed by the
            // current milliseconds. The result arrives through viewModel.productDetails.
            val apiUrlFixed = defaultData.api_version_info?.api_ams_wc_get_product_details?.apiUrl!! + "/${id}" + "?timestamp=${System.currentTimeMillis()}"
            productDetailsViewModel.loadProductDetails(apiUrlFixed)
        }
    }

    /**
     * Receives pages from the paginated related-products load. The section is hidden only when
     * both this page and everything gathered before are empty. New records are appended without
     * duplicating ids. When the reported total is exactly 1, the records are also pushed through
     * showRelatedProducts into the same observer the id-based load uses.
     */
    override fun setPageItems(totalItems: Int, totalRecords: List<Value>) {
        if (totalRecords.isEmpty() && relatedProducts.isEmpty()){
            binding.llRelatedProducts.visibility = View.GONE
        }
        relatedProducts.addAll(totalRecords.filter { v -> relatedProducts.none { it.id == v.id } })
        if (totalItems == 1){
            showRelatedProducts(totalRecords)
        }

    }



    val colorTitle: Color = ThemeColors.getPrimaryTextColor()
    val colorBadge: Color = ThemeColors.getPrimaryColor()

    var settingsData: SettingsData? = null

    /**
     * Rebinds price, stock, cart button state and description for a chosen variation. The first
     * element of Utils.getDisplayPrice is shown struck through as the old price and the second as
     * the current price.
     */
    fun bindPriceAndDescription(value: Value) {
        // Use cached default data
        val dd = defaultData
        val priceInfo = Utils.getDisplayPrice(value, dd)

        var salePriceCurrency = priceInfo.first
        var priceCurrency = priceInfo.second

        // The currency symbol comes from default data as HTML and is decoded with Html.fromHtml
        // first, so an entity-encoded symbol is matched in its decoded form when the price is
        // parsed.
        val priceDouble = Utils.parseCurrency(salePriceCurrency, settingsData, Html
            .fromHtml(dd.currency_symbol ?: "",
                Html.FROM_HTML_MODE_COMPACT).toString())



        // The old price appears only when the first price is non-empty, parses to something other
        // than 0.0, and the base product held by the view model, not the variation passed in, is
        // on sale.
        if (salePriceCurrency.isNotEmpty() && viewModel.product.on_sale == true && priceDouble != 0.0) {

            binding.tvOldPrice.visibility = View.VISIBLE
            binding.tvOldPrice.text =
                Utils.formatPrice(requireContext(), salePriceCurrency)
            binding.tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            binding.tvOldPrice.visibility = View.GONE
        }
        binding.tvPrice.text = Utils.formatPrice(requireContext(), priceCurrency)
        val stock = Utils.getStockStatus(requireContext(), value, productId)
        val stockText = stock.first
        val inStock = stock.second
        // An empty or null stock text leaves the label untouched, so a variation without stock
        // text keeps the text of the product bound before it.
        if (!stockText.isNullOrEmpty()) {
            if (inStock) setInStockLabel(stockText) else setOutOfStockLabel(stockText)
        }
        updateAddToCartState(value)
        // The variation's own description goes into a separate web view below the product's.
        // Without one, both that web view and its divider are hidden.
        if ((value.description.isNotEmpty())) {
            binding.viewVariableDescription.visibility=View.VISIBLE
            binding.webVariableDescription.visibility=View.VISIBLE
            loadHtmlDescription(binding.webVariableDescription, value.description)
        } else {
            binding.viewVariableDescription.visibility = View.GONE
            binding.webVariableDescription.visibility = View.GONE
        }
    }

    /**
     * Opens a related product either as a web page or as another native detail screen, depending
     * on the web-view setting. Null or any value other than 1 gives the native screen; 1 opens the
     * permalink in WebPageFragment; 1 with an empty permalink also falls back to the native
     * screen. Native openings first record the product as recently viewed and pass its id under
     * "product_id". The new screen reads that id in onViewCreated only when loading a saved
     * product throws.
     */
    fun openProductOrWebView(value: Value, productId: Int) {
        if (ApiData.instance == null) ApiData.instance = ApiData()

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

    /**
     * setBadge gets the numeric values of View.GONE (8) and View.VISIBLE (0) as its first
     * argument. A count of 0 hides both the title-bar badge and the count bubble; any other count
     * shows both with the number. The activity is cast to HomeActivity, so hosting this fragment
     * in another activity throws ClassCastException.
     */
    fun updateCartCount(count: Int) {
        if (count == 0) {
            binding.titleBar.setBadge(8, count.toString())
            binding.tvCartCount.visibility=View.GONE
        } else {
            binding.titleBar.setBadge(0, count.toString())
            binding.tvCartCount.visibility=View.VISIBLE
            binding.tvCartCount.text=count.toString()
        }
        (activity as HomeActivity).updateCartBadge(count.toString())
    }

    /**
     * Handles the remove side of the wishlist toggle. With a stored access token, it shows the
     * progress bar and calls removeFromWishlist with a "Bearer <token>" header, then passes the
     * boolean result on to callback. With no token, it opens LoginFragment and never calls
     * callback. The wishlist observers in onViewCreated hide the progress bar when they receive a
     * result.
     */
    override fun fetchPrice(id: String, callback: (Boolean) -> Unit) {
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val loginData = ApiData.getLoginData(requireContext())
        val token = loginData?.access_token ?: ""
        if (token.length > 0) {
            val authToken = "Bearer $token"
            val addWishList = AddWishList(id)
            binding.progressBar.visibility = View.VISIBLE
            // This URL comes from DefaultDataHandler rather than from the fragment's defaultData,
            // and removeFromWishlist receives it asserted non-null.
            val url = DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl
            val callbacks = WishlistResultCallback { result ->
                if (result) {
                    callback(true)
                } else {
                    callback(false)
                }
            }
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

    /**
     * Sets the related block's height in raw pixels: 350 per product for one to four products, so
     * three give 1050 px. Any other count, including null or more than four, gives 700 dp
     * converted with the screen density, for example 1400 px at density 2.0. The existing params
     * object is changed in place.
     */
    fun setRelatedProductsHeight(relatedProducts: List<Value?>?) {
        val li = binding.llRelatedProducts
        val layoutParams = li.layoutParams as ViewGroup.LayoutParams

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

    /**
     * Computed on every access. The first element is the value, as a string, of the last settings
     * entry with the stock format id, or "" when the settings or that entry are missing. The
     * second is the current context, so reading this while detached throws.
     */
    override val contextPair: Pair<String, Context> get() {
        if (ApiData.instance == null) ApiData.instance = ApiData()

        val appSettings = ApiData.getSettingsData(requireContext())
            ?.lastOrNull { it.id == "woocommerce_stock_format" }?.let { it.value.toString() } ?: ""

        return Pair(
            first = appSettings,
            second = requireContext()
        )
    }

    /**
     * Matches the related item by its label and takes the first match with [0]. An item whose id
     * is not in relatedProducts therefore throws IndexOutOfBoundsException.
     */
    override fun updateQuantity(item: WidgetSettings, quantity: Int) {
        val matchingItems = relatedProducts.filter { it?.id.toString() == item.label }
        val productValue = matchingItems[0]
        updateProductQuantity(productValue!!, quantity)
    }

    ///quentity update in cart
    private fun updateProductQuantity(value: Value, selectedQuantity: Int) {
        // Changes the stored cart for a related product. Quantity 0 removes the item, a product
        // already in the cart gets the new quantity, and otherwise a new cart item is built with
        // formatted prices, the first medium image and 0 points. In every case, the cart count and
        // both view models are refreshed afterwards.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        var index = 0
        var isIndex = false

        // Check if the product is already in the cart
        ApiData.getCartProducts(requireContext())?.let { products ->
            for (item in products) {
                if (item.value?.id == value.id) {
                    isIndex = true
                    break
                }
                index++
            }
        }
        // When nothing matched, the loop leaves index equal to the cart size; this line turns that
        // into -1.
        if (!isIndex) index = -1

        when {
            // Quantity 0 is checked first, so a removal request for a product that is not in the
            // cart passes index -1 to removeCartProduct.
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
                    val displayData = ApiData.getDefaultData(requireContext())
                    val cartProducts = ApiData.getSettingsData(requireContext())
                    val priceDisplay = Utils.getDisplayPrice(value, displayData)
                    val salesPrice = priceDisplay.first
                    val priceCurrency = priceDisplay.second
                    name = value.name.toString()
                    oldPrice = Utils.formatCurrency(salesPrice,
                        cartProducts,
                        Html
                            .fromHtml(displayData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT)
                            .toString())
                    price = Utils.formatCurrency(priceCurrency,
                        cartProducts,
                        Html
                            .fromHtml(displayData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT)
                            .toString())
                    quantity = selectedQuantity.toString()
                    imageUrl = if (!value.images.isNullOrEmpty()) value.images?.get(0)?.medium.orEmpty() else ""
                    id = value.id
                    points = 0
                    stockStatus = value.stock_status
                    this.value = value
                    onSale = value.on_sale
                    originalProduct = value
                }

                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.addToCart(requireContext(), productDetail)
            }
        }

                // Each call adds one more observer on cartCount tied to the view lifecycle; all of
                // them are removed when the view is destroyed.
                productViewModel.cartCount.observe(viewLifecycleOwner, CartCountObserver(this))

                val cartViewModel = relatedProductsViewModel
                cartViewModel.loadCartCount(requireContext())

        relatedProductsViewModel.refresh()
    }

    /**
     * Shows the translated stock text in the accent colour, or hides the label when the text is
     * empty. The text is set only when Translator calls back. setOutOfStockLabel below differs
     * only in using colorDivider.
     */
    fun setInStockLabel(text: String) {
            binding.tvStockStatus.let { label ->
                if (text.isNotEmpty()) label.visibility = View.VISIBLE else label.visibility = View.GONE
                Translator.translate(text) { formatted -> label.text = formatted }
                label.setTextColor(ColorUtils.toColorInt(accentColor))
            }
        }

        fun setOutOfStockLabel(text: String) {
            binding.tvStockStatus.let { label ->
                if (text.isNotEmpty()) label.visibility = View.VISIBLE else label.visibility = View.GONE
                Translator.translate(text) { formatted -> label.text = formatted }
                label.setTextColor(ColorUtils.toColorInt(colorDivider))
            }
        }

    /**
     * Swaps the page content for a shimmer placeholder drawn in Compose. The productDetails
     * observer hides the shimmer again on any response, success or failure.
     */
    fun showLoadingShimmer() {
        binding.nestedScrollView.visibility = View.GONE
        binding.shimmerComposeView.visibility = View.VISIBLE
        val shimmerAnimationColor = ThemeColors.getDividerColor()
        val surfaceColor = ThemeColors.getSurfaceColor()
        val backgroundColor = ThemeColors.getScreenBackgroundColor()
        binding.shimmerComposeView.setContent {
            ShimmerContent(surfaceColor, shimmerAnimationColor, backgroundColor)
        }
    }

    override fun onRetry() {

    }

    fun onWishlistCleared() {

    }

    override fun refreshAll() {
    }

    override fun onDismiss() {
    }

    /**
     * requireActivity throws IllegalStateException while the fragment is not attached, so this is
     * usable only while attached.
     */
    val hostApplication: Application
        get() {
            return requireActivity().application
        }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        handleLeftButton(buttonType, this)
    }

    lateinit var adapter: ProductPhotoAdapter
    var attributesAdapter: GenericAdapter<Attribute>? = null

    /**
     * True when the reviews setting is "yes". It gates the reviews section and the review request,
     * and together with hasVariations it gates the rating row.
     */
    var hasLoadedOptions: Boolean = false
    var rewardPoints: Int = 0
    var isFromBottom: Boolean = false

    // Theme colors
    val colorTertiaryText: Color = ThemeColors.textHint

    /**
     * Wires the whole screen in a fixed order. First default data and settings, then theme
     * colours, ads and the image pager, then the saved product or a fetch by argument id, then the
     * settings flags and the follow-up requests for the current product. Last come the LiveData
     * observers that bind each response. The flags must be read before the follow-up requests,
     * since hasLoadedOptions decides whether reviews are requested at all. Observers are
     * registered after those requests are sent, and LiveData still delivers a value that arrived
     * in between once the observer becomes active.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.instance = ApiData()
        }
        // Every later method reads defaultData, which is lateinit, so this assignment must stay
        // ahead of any call that touches it.
        defaultData = ApiData.ApiDataHolder.instance!!.getDefaultData(requireContext())
        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.instance = ApiData()
        }
        settingsData = ApiData.ApiDataHolder.instance!!.getSettingsData(requireContext())

        val colorBackground = this.colorBackground
        val backgroundColor1 = ColorUtils.toColorInt(colorBackground)
        binding.rootLayout.setBackgroundColor(backgroundColor1)

        val colorText = this.colorText
        val onBackgroundColor1 = ColorUtils.toColorInt(colorText)
        binding.tvPrimaryTitle.setTextColor(onBackgroundColor1)

        val colorTertiary = colorSecondaryText
        val textTertiary1 = ColorUtils.toColorInt(colorTertiary)
        binding.tvSecondaryText.setTextColor(textTertiary1);
        binding.tvSecondaryLabel.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.tvPrimaryLabel.setTextColor(ColorUtils.toColorInt(colorText))

        val colorBackground2 = colorTertiaryText
        val surfaceColor = ColorUtils.toColorInt(colorBackground2)
        binding.tvAccentText.setTextColor(surfaceColor)

        val borderColor1 = colorDivider
        val bordercolor = ColorUtils.toColorInt(borderColor1)
        binding.viewDivider.setBackgroundColor(bordercolor)
        binding.tvAccentLabel.setTextColor(ColorUtils.toColorInt(colorBackground2))
        binding.tvAccentInfo.setTextColor(ColorUtils.toColorInt(colorBackground2))

        binding.viewRewards.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.tvSecondaryInfo.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.viewSeparator.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewLine.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewBorder.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewRule.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewSpacer.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewReviews.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.tvAverageRating.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.tvPrimaryHeading.setTextColor(ColorUtils.toColorInt(colorText))
        binding.ivMoreReviews.setColorFilter(ColorUtils.toColorInt(colorBackground2))
        binding.tvSecondaryNote.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.viewRelatedProducts.setBackgroundColor(ColorUtils.toColorInt(borderColor1))

        // The first colour of the current theme tints the add-to-cart text. The value resolveColor
        // returns for null tints the button's icons and label.
        val xyz = AppTheme.current().colors
        val colorHex = ThemeColors.resolveColor(xyz?.get(0))
        val addressTextColor = ColorUtils.toColorInt(colorHex)
        val buttonTextColor = ColorUtils.toColorInt(ThemeColors.resolveColor(null))
        binding.btnAddCart.setTextColor(addressTextColor)
        binding.ivButtonIcon.setColorFilter(buttonTextColor)

        binding.ivButtonArrow.setColorFilter(buttonTextColor)
        binding.tvButtonLabel.setTextColor(buttonTextColor)

        val noImageResId = ThemeColors.getNoPostImageRes()
        binding.ivNoPostImage.setImageResource(noImageResId)

        val backgroundColor = colorBackground
        val backgroundColor3 = ColorUtils.toColorInt(backgroundColor)
        binding.cardLeftAction.setCardBackgroundColor(backgroundColor3)

        val textColor = colorBackground
        val textSecondary1 = ColorUtils.toColorInt(textColor)
        binding.cardRoundAction.setCardBackgroundColor(textSecondary1)
        binding.cardRoundAction.cardElevation = 0f
        binding.cardRoundAction.radius = 100f

        val textSecondary = colorBackground
        val textSecondary2 = ColorUtils.toColorInt(textSecondary)
        binding.clWishlist.setCardBackgroundColor(textSecondary2)
        binding.cardInfo.setCardBackgroundColor(textSecondary1)

        binding.ivIconStart.setColorFilter(ColorUtils.toColorInt(colorText))
        binding.ivIconEnd.setColorFilter(ColorUtils.toColorInt(colorText))
        binding.ivIconInfo.setColorFilter(ColorUtils.toColorInt(colorText))

        val logoImageResId = ThemeColors.getRewardsLogoRes()
        binding.ivRewardsLogo.setImageResource(logoImageResId)

        // One drawable instance becomes the background of both the rewards box and the
        // write-review box, so any later change to it shows on both. setStroke takes 4 as the
        // stroke width in pixels, and no dash pattern is set.
        val dashDrawable = GradientDrawable()
        dashDrawable.shape = GradientDrawable.RECTANGLE
        val dashGap = 4
        dashDrawable.setStroke(dashGap, ColorUtils.toColorInt(accentColor))

        dashDrawable.setColor(android.graphics.Color.TRANSPARENT)
        dashDrawable.cornerRadius = 20f

        binding.llRewards.background = dashDrawable
        binding.llWriteReview.background = dashDrawable

        // The branding view shows only when the white-label status is exactly 0; a missing status
        // hides it.
        val enableShareButton =
            defaultData.theme?.subscription_add_ons?.white_label_feature?.status == 0

        // Set visibility based on condition
        if (enableShareButton) {
            binding.brandingView.visibility = View.VISIBLE
        } else {
            binding.brandingView.visibility = View.GONE
        }

        binding.brandingView.setOnClickListener(ViewToggleClickListener(this, 5))

        // Ad
        val implementationVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // Ads come from one of two paths. AdLoader runs here when the monetization version is set
        // to anything other than "1"; the interstitial block near the end of this method runs when
        // the version is missing or "1".
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            val adLoader = AdLoader(requireActivity())
            adLoader.load(
                requireActivity(),
                defaultData,
                "product_details", binding.llAdTop, binding.llAdBottom
            )
        }

        // onViewCreated runs on the main thread, so Looper.myLooper() is the main looper here.
        // DelayedAction runs 2000 ms later and holds a reference to this fragment until then.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(DelayedAction(this, 3), 2000)

        val enableLoginSignup =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 } == true

        // Both branches hide the quantity control. addToCart shows it after the first addition.
        if (enableLoginSignup) {
            binding.btnAddCart.visibility = View.GONE
            binding.rlCartCount.visibility = View.GONE
        } else {
            binding.btnAddCart.visibility = View.VISIBLE
            binding.rlCartCount.visibility = View.GONE
        }

        // Adding a listener for showing gallery on Click of Image
        adapter = ProductPhotoAdapter(
            requireContext(),
            ArrayList(), defaultData,
            { position, images ->
                val showImagesInGalleryVal =
                    defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery
                // A tap on a pager image opens GalleryFragment, which gets the position and images
                // through productViewModel.galleryImages, set just before. A null gallery setting
                // counts as enabled and 1 opens the gallery too; any other value ignores the tap.
                if (showImagesInGalleryVal == null) {
                    productViewModel.galleryImages.value = ProductDetailsImageModel(position, images)
                    openFragment(GalleryFragment())
                } else {
                    if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == 1) {
                        productViewModel.galleryImages.value =
                            ProductDetailsImageModel(position, images)
                        openFragment(GalleryFragment())
                    }
                }

            }
        )

        binding.viewPagerImages.adapter = adapter

        TabLayoutMediator(binding.tabLayoutIndicator, binding.viewPagerImages, TabConfigStrategy(2)).attach()

        binding.cardLeftAction.setOnClickListener(FragmentClickListener(this, 5))

        binding.cardRoundAction.setOnClickListener(ViewClickListener(this, 7))
        // getSelectedProductDetails supplies the product the previous screen stored. Any exception
        // thrown in this block, including one from the wishlist lookup or from bindProduct, lands
        // in the catch below, which fetches the product by the "product_id" argument instead.
        try {
            if (ApiData.ApiDataHolder.instance == null) {
                ApiData.instance = ApiData()
            }
            val pair = ApiData.ApiDataHolder.instance!!.getSelectedProductDetails()
            viewModel.productValue = pair.first
            viewModel.defaultAttributeString = pair.second as String?
            binding.clWishlist.visibility =
                if (Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) View.VISIBLE else View.GONE

            if (ApiData.ApiDataHolder.instance == null) {
                ApiData.instance = ApiData()
            }
            if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                    .contains(viewModel.currentProduct().id.toString())
            ) {
                isInWishlist = true
                updateWishIcon(true)
            } else {
                isInWishlist = false
                updateWishIcon(false)
            }
            updateTitleBarWish(isInWishlist)

            bindProduct(viewModel.currentProduct())

            if (!Utils.isNetworkAvailable(requireContext())) {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivNoInternet.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // When a product is already set, the content stays visible; otherwise the empty-state
            // image shows. Online with arguments present, the shimmer replaces it and the product
            // is fetched by "product_id", which defaults to 0 when missing. Offline, only the
            // no-internet image is shown.
            val arguments = arguments
            if (viewModel.productValue != null) {
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.ivEmptyDetails.visibility = View.GONE
            } else {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivEmptyDetails.visibility = View.VISIBLE
            }
            // If data is not saved locally then get it from api
            if (Utils.isNetworkAvailable(requireContext())) {
                if (arguments != null) {
                    binding.ivEmptyDetails.visibility = View.GONE
                    binding.productsView.visibility = View.GONE
                    binding.rvRelatedProducts.visibility = View.GONE
                    showLoadingShimmer()

                    loadProductDetails(arguments.getInt("product_id", 0))
                }
            } else {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivEmptyDetails.visibility = View.GONE
                binding.ivNoInternet.visibility = View.VISIBLE
            }
        }

        val data = arguments

        binding.titleBar.setStatusHeight(0f)
        binding.titleBar.setTitleVisibility(View.GONE)
        binding.titleBar.setTitleBarListener(this)

        if (data != null) {
            try {
                // When the screen is opened from the bottom navigation, the left button becomes
                // MENU if the activity's menu is enabled and NONE otherwise. setLeftButton(BACK)
                // further down still runs afterwards.
                if (data.containsKey("fromBottom")) {
                    isFromBottom = data.getBoolean("fromBottom")
                    if (isFromBottom) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each known settings id sets one flag. Values that are not strings are ignored, except
        // for the review-rating entry, whose flag becomes false. Missing entries leave the
        // defaults: reviews hidden, rating off, empty stock format, write-review box unchanged and
        // no cart redirect.
        settingsData?.forEach {
            if (it.id == "woocommerce_enable_reviews") {
                if (it.value is String) {
                    if (it.value == "yes") {
                        hasLoadedOptions = true
                    }
                }
            } else if (it.id == "woocommerce_enable_review_rating") {
                hasVariations = it.value is String && it.value == "yes"
            } else if (it.id == "woocommerce_stock_format") {
                if (it.value is String) {
                    productId = it.value
                }
            } else if (it.id == "woocommerce_review_rating_verification_required") {
                if (it.value is String) {
                    if (it.value == "no") {
                        binding.llWriteReview.visibility = View.VISIBLE
                    } else {
                        binding.llWriteReview.visibility = View.GONE
                    }
                }
            } else if (it.id == "woocommerce_cart_redirect_after_add") {
                if (it.value is String) {
                    cartRedirectAfterAdd = it.value == "yes"
                }
            }
        }
        binding.llReviews.setVisible(hasLoadedOptions)
        binding.viewReviews.setVisible(hasLoadedOptions)

        // Enable/Disable Reviews load based on boolean value
        if (viewModel.productValue != null) {
            if (hasLoadedOptions) {
                loadProductReviews(viewModel.currentProduct().id)
            }
            if (viewModel.currentProduct().type ==
                "variable"
            ) {
                binding.btnAddCart.visibility =
                    View.GONE
                binding.acvAddCartBackground.visibility = View.GONE
            }
            // A saved product with parent_id 0 or null is itself the base product: its default
            // variation id is preselected and its own id fetched. A non-zero parent_id marks a
            // variation: its own id is preselected and the parent is fetched. Example: saved
            // variation 57 with parent 12 gives selectedIndex 57 and a fetch of product 12, after
            // which the variations observer binds variation 57.
            if (viewModel.currentProduct().parent_id
                != null
            ) {
                if (viewModel.currentProduct().parent_id
                    == 0
                ) {
                    selectedIndex =
                        viewModel.currentProduct().ams_default_variation_id
                    loadProductDetails(
                        viewModel.currentProduct().id
                    )
                } else {
                    selectedIndex = viewModel.currentProduct().id
                    loadProductDetails(
                        viewModel.currentProduct().parent_id!!
                    )
                }
            } else {
                selectedIndex =
                    viewModel.currentProduct().ams_default_variation_id
                loadProductDetails(viewModel.currentProduct().id)
            }
            val num =
                defaultData.theme?.app_settings?.product_settings?.show_related_products_bool

            // Related products load only when the related-products setting converts to true. An
            // empty or "default" filter loads them by the product's related_ids. Any other filter
            // uses the paginated search, restricted to featured products when the filter is
            // "featured".
            num?.let {
                if (it.toInt().toBoolean()) {
                    val filterBy =
                        defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page
                    if (filterBy.isNullOrEmpty() || filterBy == "default") {
                        debugLog(
                            this@ProductDetailFragment,
                            "Related Products: Load normal related products---------------"
                        )

                        loadProductsByIds(viewModel.currentProduct().related_ids)
                    } else {
                        debugLog(
                            this@ProductDetailFragment,
                            "Related Products: Load Paginated related products---------------"
                        )
                        setupRelatedProductsPagination(
                            defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page == "featured"
                        )
                    }
                } else {
                    binding.productsView.visibility = View.GONE
                    binding.rvRelatedProducts.visibility = View.GONE
                }
            }
        }

        // Swipe to refresh
        binding.swipeRefreshLayout.setOnRefreshListener(DetailRefreshListener(this))

        // Check if point and rewards plugin is active or not
        val isPointRewardsActive =
            defaultData.active_plugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }
        // Points settings are requested only when the points-and-rewards plugin appears in the
        // active plugin list.
        if (isPointRewardsActive) {
            loadPrSettings()
        }

        binding.llWriteReview.setOnClickListener(FragmentActionListener(this, 5))

        // This runs after the bottom-navigation handling above, so BACK is the left button in
        // place when this method ends. When enabled, WISH is added before CART.
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        val rightButtons = ArrayList<AMSTitleBar.RightButton>()
        // Wishlist button only when the wishlist is enabled for the detail page
        if (Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) {
            rightButtons.add(AMSTitleBar.RightButton.WISH)
        }
        rightButtons.add(AMSTitleBar.RightButton.CART)
        binding.titleBar.setRightButton(rightButtons)

        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(ScrollVisibilityListener(this))

        // reviewedProductId comes from the activity-scoped view model, so a review posted from
        // another screen reloads this list for the product id it reports.
        productViewModel.reviewedProductId.observe(viewLifecycleOwner) { data ->
            loadProductReviews(data)
        }
        // On success, the fetched product replaces productValue and is bound in full. The
        // customer-reviews heading is translated and completed with the rating count by
        // RatingCountSetter, and the more-reviews arrow shows only when rating_count is above 0.
        // On failure, the empty-state image shows only if no product was bound before, so a failed
        // refresh keeps the existing page.
        viewModel.productDetails.observe(viewLifecycleOwner) { response ->

            if (response is Result.Success<*>) {
                binding.shimmerComposeView.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                val value1 = response.value
                val prod = value1 as Value
                binding.ivEmptyDetails.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                viewModel.productValue = prod

                bindProduct(prod)

                Translator.translate(
                    getString(R.string.customer_reviews),
                    RatingCountSetter(this@ProductDetailFragment, prod)
                )
                binding.ivMoreReviews.setVisible(prod.rating_count > 0)

                // Variable products keep the add-to-cart button hidden until a variation is bound.
                // Their variations are requested with per_page=100, so one request returns at most
                // 100 variations.
                if (prod.type == "variable") {
                    hasVariations2 = true
                    binding.btnAddCart.visibility = View.GONE
                    if (Utils.isNetworkAvailable(requireContext())) {
                        viewModel.getVariations(
                            "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}/${viewModel.currentProduct().id}/variations?per_page=100"
                        )
                    }

                } else {
                    binding.shimmerComposeView.visibility = View.GONE
                    // Non-variable products show the add-to-cart button and its background unless
                    // the login/sign-up module is disabled.
                    val hideOtherElements =
                        defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.toBoolean() == true
                    if (hideOtherElements) {
                        binding.btnAddCart.visibility = View.GONE
                        binding.acvAddCartBackground.visibility = View.GONE
                    } else {
                        binding.btnAddCart.visibility = View.VISIBLE
                        binding.acvAddCartBackground.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.shimmerComposeView.visibility = View.GONE
                if (viewModel.productValue == null) {
                    binding.nestedScrollView.visibility = View.GONE
                    binding.ivEmptyDetails.visibility = View.VISIBLE
                } else {
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.ivEmptyDetails.visibility = View.GONE
                }
            }

        }

        // variationsList is set here before processVariations, and filterVariations depends on it.
        // After the chips are set up through SetupVariationsAction, the variation whose id equals
        // selectedIndex is bound at once; if none matches, the base product's price stays. Any
        // non-success response hides the add-to-cart button.
        viewModel.productVariations.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    // Display of Variations after API Call
                    variationsList = response.value as VariationsData

                    viewModel.processVariations(
                        viewModel.currentProduct(),
                        variationsList,
                        SetupVariationsAction(this)
                    )
                    val selectedInitialVariation =
                        response.value.filter { it.id == selectedIndex }
                    if (!selectedInitialVariation.isEmpty()) {
                        bindPriceAndDescription(selectedInitialVariation.first())
                    }
                }

                else -> {
                    binding.btnAddCart.visibility = View.GONE
                }
            }
        }

        // Turns each related product into a WidgetSettings row for ProductListAdapter2, whose
        // generically named fields carry product data. label holds the id as a string, gap the
        // stock quantity, fontFamily and backgroundColor the formatted first and second display
        // prices, imageAlign the stock text, enabled the in-stock flag, selectedIndex the quantity
        // already in the cart, and checked the wishlist state. A non-success response hides the
        // related section.
        viewModel.relatedProducts.observe(viewLifecycleOwner) { response ->
            if (response is Result.Success<*>) {
                binding.productsView.visibility = View.VISIBLE
                binding.rvRelatedProducts.visibility = View.GONE

                val post = ArrayList<Any>()
                val list = response.value
                val listingList: ArrayList<WidgetSettings> = arrayListOf()
                val list1 = list as ArrayList<Value>
                setRelatedProductsHeight(list1)
                // relatedProducts is only appended to. Each refresh of this LiveData adds the
                // products of the new list that are not already there.
                relatedProducts.addAll(list1.filter { v -> relatedProducts.none { it.id == v.id } })
                for (j in list1.indices) {
                    val listingItem = WidgetSettings()
                    listingItem.name = list1[j].name ?: ""

                    if (!list1[j].images.isNullOrEmpty()) {
                        listingItem.url = list1[j].images!![0].medium
                    }

                    // A null stock quantity becomes -1, and an out-of-stock product is forced to 0
                    // whatever quantity it reports.
                    listingItem.gap = list1[j].stock_quantity ?: -1

                    if (list1[j].stock_status == "outofstock") { // If item not in stock
                        listingItem.gap = 0
                    }

                    val currency = defaultData.currency_symbol ?: ""
                    val currencyFinal =
                        Html.fromHtml(currency, Html.FROM_HTML_MODE_LEGACY).toString()

                    listingItem.isActive = list1[j].featured
                    listingItem.margin = list1[j].type
                    listingItem.pageIds = list1[j].variations

                    listingItem.count = list1[j].rating_count
                    listingItem.padding = list1[j].average_rating!!
                    listingItem.showTitle = list1[j].on_sale

                    listingItem.label =
                        list1[j].id.toString()
                    listingItem.visible =
                        defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1 // To show product in Web View interface
                    listingItem.pinned =
                        Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1

                    val images = list1[j].images;
                    if (images != null) {
                        images.forEach {
                            listingItem.tags.add(it.medium)
                        }
                    }

                    if (list1[j].on_sale) { // Discount badge on sale items
                        // The badge colours come from the first entry of the colour objects when
                        // the background object exists and has colours; otherwise the plain colour
                        // strings are used. Each lookup is asserted non-null.
                        if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                            listingItem.isLoaded = true
                            val d: Double = list1[j].ams_product_discount_percentage
                            listingItem.discountPercent = d.toInt().toString()

                            if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                                listingItem.suffix =
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                listingItem.separator =
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                            } else {
                                if (!defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isEmpty()!!) {
                                    listingItem.suffix =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(
                                            0
                                        )?.hex!!
                                    listingItem.separator =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(
                                            0
                                        )?.hex!!
                                } else {
                                    listingItem.suffix =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    listingItem.separator =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                }
                            }
                        }
                    }

                    listingItem.maxItems =
                        defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                    // textColor and borderColor hold the raw display prices with the decoded
                    // currency symbol stripped. For example, "$12.00" becomes "12.00" when the
                    // symbol is "$".
                    listingItem.textColor = Utils
                        .getDisplayPrice(list1[j], defaultData).first.replace(
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), ""
                        )
                    listingItem.borderColor = Utils
                        .getDisplayPrice(list1[j], defaultData).second.replace(
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), ""
                        )

                    val productPrice = Utils
                        .getDisplayPrice(list1[j], defaultData)

                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val settings = ApiData.ApiDataHolder.instance!!.getSettingsData(requireContext())
                    val priceText = Utils.formatCurrency(
                        productPrice.first,
                        settings,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )

                    val regularPriceText = Utils.formatCurrency(
                        productPrice.second,
                        settings,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )

                    if (priceText.isEmpty()) {
                        listingItem.fontFamily = "0.0"
                    } else {
                        listingItem.fontFamily = priceText
                    }

                    if (regularPriceText.isEmpty()) {
                        listingItem.backgroundColor = "0.0"
                    } else {
                        listingItem.backgroundColor = regularPriceText
                    }

                    val stockStatus = Utils.getStockStatus(
                        requireContext(),
                        list1[j], productId
                    )

                    listingItem.imageAlign = stockStatus.first!!
                    listingItem.enabled = stockStatus.second

                    listingItem.minItems =
                        defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                    listingItem.isExpanded = hasVariations
                    listingItem.showImage =
                        defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                    listingItem.darkMode =
                        defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                    listingItem.cornerStyle =
                        defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                    listingItem.aspectRatio =
                        defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                    // Quantity of this product already in the cart
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }

                    val cartProducts = ApiData.ApiDataHolder.instance!!.getCartProducts(requireContext())
                    val existingIndex = cartProducts.indexOfFirst { it.id == list1[j].id }
                    // The quantity already in the cart is parsed with Integer.parseInt, so a
                    // stored non-numeric quantity throws. A product not in the cart shows 0.
                    listingItem.selectedIndex = if (existingIndex >= 0) {
                        Integer.parseInt(cartProducts[existingIndex].quantity)
                    } else {
                        0
                    }

                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }

                    val wishList = ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                    val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)
                    // Wishlist state is shown only for a logged-in session, read from the
                    // isLoggedIn flag in shared preferences. When logged out, every row is
                    // unchecked.
                    listingItem.checked = if (isLoggedIn) {
                        wishList.contains(list1[j].id.toString()) } else {
                        false }

                    listingList.add(listingItem)

                }

                post.addAll(listingList)

                binding.productsView.hideFilterAndSortIcons()
                binding.productsView.headerView?.visibility = View.GONE
                binding.productsView.setListener(this)
                binding.productsView.updateData()
                // The adapter is rebuilt on every success, replacing the rows shown before.
                binding.productsView.secondaryAdapter =
                    ProductListAdapter2(
                        binding.productsView.viewContext!!,
                        this@ProductDetailFragment,
                        listingList,
                        PostSelectionAction(binding.productsView)
                    )

                AppLogger.log(
                    "Base Library",
                    "Inside line 479 of related products - ${listingList.size}"
                )
                try {
                    // Span count 1 with horizontal orientation makes a single row that scrolls
                    // sideways.
                    val layoutManager = GridLayoutManager(
                        binding.productsView.context,
                        1,
                        RecyclerView.HORIZONTAL,
                        false
                    )

                    layoutManager.isAutoMeasureEnabled = true

                    binding.productsView.listRecyclerView?.layoutManager = layoutManager
                    binding.productsView.listRecyclerView?.adapter = binding.productsView.secondaryAdapter
                    AppLogger.log(
                        "Base Library",
                        "Inside line 486 of related products -- ${layoutManager.spanCount}"
                    )
                    binding.productsView.hideProgressBar()
                } catch (e: Exception) {
                    // Any failure while attaching the layout manager or adapter is printed, and
                    // the progress bar is still hidden.
                    e.printStackTrace()
                    binding.productsView.hideProgressBar()
                }

            } else {
                binding.viewRelatedProducts.visibility = View.GONE
                binding.rvRelatedProducts.visibility = View.GONE
            }
        }

        // Binds the fetched reviews into a vertical list through ReviewItemBinder;
        // loadProductReviews asks for 3 per page. The current product's average rating is shown
        // both as text with one decimal and on the rating bar. A non-success response hides the
        // reviews section and its divider.
        viewModel.productReviews.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    val aq = response.value as ReviewData

                    binding.tvAverageRating.text =
                        formatToDouble(viewModel.currentProduct().average_rating, "%.1f").toString()
                    binding.ratingBar.rating = parseToFloat(viewModel.currentProduct().average_rating)
                    binding.ivMoreReviews.setOnClickListener(ActionClickListener(this, 4))
                    binding.rvReviews.layoutManager = LinearLayoutManager(requireContext())
                    binding.rvReviews.adapter = GenericAdapter(
                        R.layout.layout_item_review,
                        aq,
                        false,
                        ReviewItemBinder(this)
                    )

                }

                else -> {
                    binding.viewReviews.visibility = View.GONE
                    binding.llReviews.visibility = View.GONE
                }
            }
        }

        // Derives the points shown for this product. The base price is the sale price when the
        // product is on sale and the sale price is set, otherwise the regular price, then price. A
        // product not on sale uses price unless that is empty or "0.0". Any unparsable price
        // counts as 0.0.
        viewModel.productPoints.observe(viewLifecycleOwner) { response ->

            if (response is Result.Success<*>) {

                val rewardData = response.value as RewardsData

                if (viewModel.productValue != null) {

                    val sp = viewModel.currentProduct().sale_price;
                    val rp = viewModel.currentProduct().regular_price;
                    val p = viewModel.currentProduct().price;
                    val regularPrice: Double = if (viewModel.currentProduct().on_sale) {
                        // Sale price
                        if (!sp.isNullOrEmpty()) { // To check it is not nullable and empty both
                            // A sale price of exactly "0.0" gives 0.0 here rather than falling
                            // back to the regular price.
                            if (sp != "0.0") {
                                try {
                                    sp.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                0.0
                            }
                        } else {
                            // Regular price
                            if (!rp.isNullOrEmpty()) { // To check it is not nullable and empty both
                                try {
                                    rp.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                // Price
                                if (!p.isNullOrEmpty()) { // To check it is not nullable and empty both
                                    try {
                                        p.toDouble()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        0.0
                                    }
                                } else {
                                    print("Logic is wrong")
                                    0.0
                                }
                            }
                        }
                    } else {
                        if (!p.isNullOrEmpty() && p != "0.0") { // To check it is not nullable and empty both
                            try {
                                p.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }

                    }

                    val ratio: String =
                        rewardData.wc_points_rewards_earn_points_ratio

                    val rounding: String =
                        rewardData.wc_points_rewards_earn_points_rounding

                    var r1: Double
                    var r2: Double

                    // The earn ratio is two numbers separated by a colon, each read through
                    // formatToDouble; a ratio without a colon makes ratioArray[1] throw. Equal
                    // sides pass the price unchanged to calculatePoints; otherwise price / (r2 /
                    // r1) is passed. Example: sides read as 1.0 and 2.0 with price 30.0 give 30.0
                    // / 2.0 = 15.0 before the rounding mode is applied.
                    val ratioArray = ratio.split(":")

                    r1 = formatToDouble(ratioArray[0], "%.2f")
                    r2 = formatToDouble(ratioArray[1], "%.2f")
                    var pp = 0

                    if (r1 == r2) {
                        pp = calculatePoints(rounding, regularPrice)
                    } else {
                        pp = calculatePoints(rounding, (regularPrice / (r2 / r1)))
                    }

                    // Points stored on the product override the calculated ones
                    viewModel.currentProduct().meta_data?.let {

                        if (it.isNotEmpty()) {
                            val list =
                                viewModel.currentProduct().meta_data?.filter { it.key == "_wc_points_earned" }
                                    ?.toCollection(
                                        ArrayList()
                                    )

                            if (!list.isNullOrEmpty()) {
                                val earned = list.first().value
                                // An Int value replaces the calculated points as it is. A String
                                // value is parsed and throws when it is not numeric. Any other
                                // type leaves the calculated points in place.
                                if (earned is Int) {
                                    pp = earned
                                } else if (earned is String) {
                                    pp = Integer.parseInt(earned)
                                }
                            }
                        }
                    }

                    // An empty product message hides the rewards box. Otherwise the points and
                    // label placeholders are replaced with bold coloured HTML, converted to text
                    // and translated, and TranslationHighlighter receives the result. rewardPoints
                    // records the points only when the message is shown.
                    if (rewardData.wc_points_rewards_single_product_message.isEmpty()) {
                        binding.llRewards.visibility = View.GONE
                        binding.viewRewards.visibility = View.GONE
                    } else {
                        binding.llRewards.visibility = View.VISIBLE
                        binding.viewRewards.visibility = View.VISIBLE

                        val r0 = rewardsTextColor

                        var message =
                            rewardData.wc_points_rewards_single_product_message.replace(
                                "{points}",
                                "<b><font color = \"$r0\">{${pp}</font></b>"
                            )
                        message = message.replace(
                            "{points_label}",
                            "<b><font color = \"$r0\"> Points} </font></b>"
                        )
                        Translator.translate(
                            Html.fromHtml(
                                message,
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), TranslationHighlighter(this)
                        )

                        rewardPoints = pp
                    }
                }
            } else {
                binding.llRewards.visibility = View.GONE
                binding.viewRewards.visibility = View.GONE
            }
        }

        // Handles the remove-from-wishlist response. The returned list replaces the stored
        // wishlist, and the heart is cleared only when the product id is no longer in that list.
        // Non-simple products are looked up under their parent id unless parent_id is 0 or null.
        // The profile is then reloaded. A 409 failure also reloads the profile instead of showing
        // the removal error.
        viewModel.wishlistLiveData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.visibility = View.GONE
            when (response) {
                is Result.Success<*> -> {
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }

                    ApiData.ApiDataHolder.instance!!.saveWishList(
                        requireContext(),
                        response.value as ArrayList<String>
                    )
                    // Updating wishlist button state

                    val finalProductId = if (viewModel.currentProduct().type != "simple") {
                        if (viewModel.currentProduct().parent_id != null) {
                            if (viewModel.currentProduct().parent_id == 0) {
                                viewModel.currentProduct().id.toString()
                            } else {
                                viewModel.currentProduct().parent_id.toString()
                            }
                        } else {
                            viewModel.currentProduct().id.toString()
                        }
                    } else {
                        viewModel.currentProduct().id.toString()
                    }

                    if (!(response.value as ArrayList<*>).contains(finalProductId)) {
                        isInWishlist = false
                        updateWishIcon(false)
                        updateTitleBarWish(false)
                    }

                    loadUserProfile()
                    relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")
                }

                is Result.Failure -> {
                    val wishListMsg = response.errorBody
                    if (wishListMsg?.data?.status == 409) {
                        loadUserProfile()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_remove_error)
                        ).show()
                    }
                }

                else -> {
                    AppLogger.log("productDetails------187---------","Error")
                }
            }
        }

        // Mirrors the removal observer for additions. The heart is set only when the returned list
        // contains the product id, worked out the same way. A 409 failure reloads the profile;
        // other failures show the add error.
        viewModel.wishListResult.observe(viewLifecycleOwner) { response ->
            binding.progressBar.visibility = View.GONE
            when (response) {
                is Result.Success<*> -> {
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }

                    ApiData.ApiDataHolder.instance!!.saveWishList(
                        requireContext(),
                        response.value as ArrayList<String>
                    )
                    // Updating wishlist button state

                    val finalProductId = if (viewModel.currentProduct().type != "simple") {
                        if (viewModel.currentProduct().parent_id != null) {
                            if (viewModel.currentProduct().parent_id == 0) {
                                viewModel.currentProduct().id.toString()
                            } else {
                                viewModel.currentProduct().parent_id.toString()
                            }
                        } else {
                            viewModel.currentProduct().id.toString()
                        }
                    } else {
                        viewModel.currentProduct().id.toString()
                    }

                    if ((response.value as ArrayList<*>).contains(finalProductId)) {
                        isInWishlist = true
                        updateWishIcon(true)
                        updateTitleBarWish(true)
                    }

                    loadUserProfile()
                    relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")
                }

                is Result.Failure -> {
                    if (response.errorBody?.data != null && response.errorBody?.data!!.status == 409) {
                        loadUserProfile()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_add_error)
                        ).show()
                    }
                }

                else -> {
                    print("Error ProductDetails 797")
                }
            }
        }

        binding.clWishlist.setOnClickListener(ViewClickHandler(this@ProductDetailFragment, 6))

        // Stores the profile as Gson JSON. When the profile carries a wishlist, that wishlist
        // replaces the stored one. Other responses are only logged.
        viewModel.userProfile.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    // Save profile data locally
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val gson: Gson = Gson()
                    val userData: String = gson.toJson(response.value)

                    ApiData.ApiDataHolder.instance!!.saveUserProfileData(requireContext(), userData)

                    val savedWishList = (response.value as UserProfileData).ams_wishlist

                    if (savedWishList != null) {
                        if (ApiData.ApiDataHolder.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.ApiDataHolder.instance!!.saveWishList(requireContext(), savedWishList)
                    }

                }

                else -> {
                    AppLogger.log("------------>", "UserProfileError")
                }
            }

        }

        // A cart change signalled through the shared CartViewModel reloads the related products,
        // either by id or by refreshing the paging adapter, depending on the filter setting.
        relatedProductsViewModel.checkoutEnabled.observe(viewLifecycleOwner) { data ->
            // A cart change made on another product page reaches this one before its product loads.
            if (data && viewModel.productValue != null) {
                relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")

                val checkout =
                    defaultData.theme?.app_settings?.product_settings?.show_related_products_bool
                if (checkout != null && checkout.toInt() == 1) {
                    if (defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page.isNullOrEmpty() ||
                        defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page == "default"
                    ) {
                        loadProductsByIds(viewModel.currentProduct().related_ids)
                    } else {
                        binding.productsView.pagingAdapter?.refresh()
                    }
                }
            }
        }

        // When the shared view model reports an update, the heart states are re-read from the
        // stored wishlist using the current product's own id.
        relatedProductsViewModel.updating.observe(viewLifecycleOwner) { data ->
            if (data) {
                relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")

                if (ApiData.ApiDataHolder.instance == null) {
                    ApiData.instance = ApiData()
                }

                if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext()).contains(
                        viewModel.currentProduct().id.toString()
                    )
                ) {
                    isInWishlist = true
                    updateWishIcon(true)
                } else {
                    isInWishlist = false
                    updateWishIcon(false)
                }

                updateTitleBarWish(isInWishlist)
            }
        }

        // The badge starts from the stored cart before the observer exists; later cartCount values
        // replace it.
        updateCartCount(getCartQuantity())
        relatedProductsViewModel.cartCount.observe(viewLifecycleOwner) { data ->
            updateCartCount(data)
        }

        // Counterpart of the AdLoader branch above. When the version is missing or "1" and the
        // page toggle is 1, the first configured product-detail ad is shown through AdsManager.
        val implementVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // Ad
        if (implementVersion.isNullOrEmpty() || implementVersion == "1") {
            val androidSettings = defaultData.theme?.app_monetization?.android
            androidSettings?.product_detail_page_toggle?.let {
                if (it.toInt() == 1) {
                    val listOfAds = androidSettings.product_detail_page_ads
                    if (!listOfAds.isNullOrEmpty()) {
                        val firstAd = listOfAds.first()
                        AdsManager.showInterstitialAd(
                            requireActivity(),
                            firstAd.ad_unit_id,
                            firstAd.ad_position, binding.llAdTop, binding.llAdBottom
                        ) {}
                    }
                }
            }
        }

        // couponStatus carries a flag and the name of the screen that sent it. When it applies,
        // the detail heart also gets its colour filter set or cleared to match the stored state.
        relatedProductsViewModel.couponStatus.observe(
            viewLifecycleOwner
        ) { data ->
            val checkout = data.first
            // Only react to changes made outside this screen
            if (checkout && data.second != "ProductDetailsFragment" && Utils.clientId != "ProductDetailsFragment") {
                if (ApiData.ApiDataHolder.instance == null) {
                    ApiData.instance = ApiData()
                }

                if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                        .contains(viewModel.currentProduct().id.toString())
                ) {
                    isInWishlist = true
                    updateWishIcon(true)
                    binding.ivWishlist.clearColorFilter()

                } else {
                    isInWishlist = false
                    updateWishIcon(false)

                    binding.ivWishlist.setColorFilter(ColorUtils.toColorInt(colorText))
                }
                updateTitleBarWish(isInWishlist)
            }

        }
    }



    private val secondaryColor: Color = ThemeColors.getSecondaryColor()


    /**
     * CART opens CartFragment. WISH toggles the wishlist when online and shows the translated
     * offline message otherwise. Variation 57 of product 12 is sent as "12", while a simple
     * product 57 is sent as "57". The callbacks update only the detail heart; the title-bar icon
     * follows through the wishlist observers.
     */
    override fun onRightButtonClick(c: AMSTitleBar.RightButton) {

        if (c == AMSTitleBar.RightButton.CART) {
            addFragment(CartFragment())
        } else if (c == AMSTitleBar.RightButton.WISH) {
            if (Utils.isNetworkAvailable(requireContext())) {
                val product = viewModel.product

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
                    fetchPrice(productId) { removed ->
                        if (removed) {
                            isInWishlist = false
                            updateWishIcon(false)
                        }
                    }
                } else {
                    fetchAvailability(productId) { added ->
                        if (added) {
                            isInWishlist = true
                            updateWishIcon(true)
                        }
                    }
                }
            } else {
                Translator.translate(getString(R.string.network_offline)) {
                    Toast.makeText(
                        requireContext(),
                        it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun showEmptyPage() {
    }

    override fun setItems(items: List<WidgetSettings>) {
    }


    /**
     * Builds a cart item from the bound views and the given product or variation, then stores it.
     * The name comes from tvTitle and the quantity from etQuantity. The prices read from the text
     * views are overwritten a few lines later with the formatted Utils.getDisplayPrice values, so
     * those are what gets stored. After saving, both view models refresh. Then either the cart
     * opens or the added-to-cart panel slides up, and the add button gives way to the quantity
     * control.
     */
    fun addToCart(value: Value) {
        var item = CartProductItem()
        val apiData = ApiData.ApiDataHolder.instance
        val settingsData = apiData.getSettingsData(requireContext())
        with(binding) {
            item.name = tvTitle.text.toString()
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

            item.quantity = etQuantity.text.toString()

            item.imageUrl = this@ProductDetailFragment.imageUrl

            item.id = value.id
            // A variation is stored under its parent id, with its own id as variationId: variation
            // 57 of product 12 gives id 12 and variationId "57". A missing parent gives id 0.
            // Simple products keep their own id and an empty variationId.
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


            item.stockStatus = tvStockStatus.text.toString()
            // isInStock is the boolean from Utils.getStockStatus, whereas stockStatus above is the
            // label text as currently displayed.
            item.isInStock = Utils.getStockStatus(requireContext(), value, productId).second == true

            item.isStockStatusVisible = tvStockStatus.visibility == View.VISIBLE

            item.value = value

            val product = viewModel.product
            item.ratingCount = product.rating_count
            item.averageRating = product.average_rating ?: ""
            item.onSale = value.on_sale

            item.originalProduct = product

            // The view model's selectedAttributes are joined with ", " into one string.
            item.attributes = viewModel.selectedAttributes.joinToString(", ") {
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
                // GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
                // bottom-right and bottom-left. Only the two top corners are rounded, by 10 px.
                val radii = floatArrayOf(10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f)
                shape.cornerRadii = radii

                bottomView.root.visibility = View.VISIBLE
                bottomView.tvAddedToCart.setTextColor(colorText.toArgb())

                // Slide the bottom panel up from below its own height
                val clMain = bottomView.clMain
                clMain.visibility = View.VISIBLE
                // The panel starts one of its own heights below its final place and slides up over
                // 500 ms; fillAfter keeps it at the end position. If the panel has not been laid
                // out yet, its height is 0 and it appears without moving.
                val animation: Animation = TranslateAnimation(0f, 0f, clMain.height.toFloat(), 0f)
                animation.setAnimationListener(AnimationEndListener {
                })
                animation.duration = 500L
                animation.fillAfter = true
                clMain.startAnimation(animation)
                bottomView.clMain.background = shape

                if (AppTheme.resolveTheme(requireContext()) == ThemeMode.DARK) {
                    bottomView.ivClose.setImageResource(R.drawable.cross_light_dark)
                } else {
                    bottomView.ivClose.setImageResource(R.drawable.cross_light)
                }

                bottomView.ivClose.setOnClickListener {
                    bottomView.root.visibility = View.GONE
                }

                bottomView.btnViewCart.setText(getString(R.string.view_cart).uppercase())
                bottomView.btnViewCart.setOnClickListener {
                    addFragment(CartFragment())
                }
            }

            cartViewModel.loadCartCount(requireContext())

            btnAddCart.visibility = View.GONE
            val brush = ThemeColors.getButtonColors()
            cartCountView.applyGradient(brush)
            rlCartCount.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the cart quantity of a product or variation. Simple products are found by id; others
     * are found by a variationId equal to the value's id. Quantity 0 removes the item at the found
     * index, which is -1 when absent. An existing item gets the new quantity. A missing item goes
     * through addToCart, which takes the quantity from etQuantity rather than from q. The cart
     * count and CartViewModel are refreshed in every case.
     */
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
                position = index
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


    /**
     * Unwished shows the outline heart tinted with colorText. Wished shows the filled heart in its
     * own colours, with the filter cleared.
     */
    fun updateWishIcon(isWished: Boolean) {
        if (!isWished) {
            binding.ivWishlist.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_product_details_unselected
                )
            )
            binding.ivWishlist.setColorFilter(colorText.toArgb())
        } else {
            binding.ivWishlist.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_product_details_selected
                )
            )
            binding.ivWishlist.clearColorFilter()
        }
    }

    /**
     * Does the same swap for the title-bar heart, tinting the unwished icon with the first brush
     * colour. The unwished branch asserts that wishIcon is non-null, while the wished branch skips
     * a missing icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateTitleBarWish(isWished: Boolean) {
        val titleBar = binding.titleBar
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


    /**
     * Loads product HTML into a transparent web view using the bundled font and the theme's text
     * colour. JavaScript is enabled, no base URL is given, and link taps go to LinkWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadHtmlDescription(wvHtmlContent: WebView, string: String) {
        val displayMetrics = DisplayMetrics()
        val height = displayMetrics.widthPixels / 3 - 10
        // Only the text before the first shortcode bracket is shown
        var html = ""
        // For "Soft cotton [gallery] more" the loop keeps "Soft cotton ". A closing bracket that
        // comes before any opening one cuts the text there as well.
        for (c in string) {
            if (c == '[' || c == ']') {
                break
            }
            html += c
        }

        // The style block loads the font from the app assets, limits images, video, tables, divs
        // and iframes to the view's width, and picks the body text colour from the theme at the
        // moment of loading.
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

        // Assigned on every load, so each description web view routes link taps to
        // WebPageFragment.
        wvHtmlContent.webViewClient = LinkWebViewClient()
    }

    /**
     * Requests 3 reviews for the given product id; the response reaches the productReviews
     * observer. Offline it does nothing. The URL is asserted non-null.
     */
    fun loadProductReviews(productId: Int) {
        if (Utils.isNetworkAvailable(requireContext())) {
            viewModel.apiAmsWcGetProductReviews(
                defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!,
                HashMap<String, Any>().apply {
                    put("per_page", 3)
                    put("product_id", productId)
                }
            )
        }
    }

    /**
     * Joins the ids with commas, so [3, 8, 15] becomes "3,8,15" and the request ends in
     * "?include=3,8,15"; an empty list leaves "?include=". rvRelatedProducts is shown until a
     * success arrives, when the relatedProducts observer switches back to productsView.
     */
    fun loadProductsByIds(productId: List<Int>) {

        binding.productsView.visibility = View.GONE
        binding.rvRelatedProducts.visibility = View.VISIBLE

        var category: String = ""
        productId.forEachIndexed { index, i ->
            category = category.plus(i)
            if (index != productId.size - 1) {
                category = category.plus(",")
            }
        }

        if (Utils.isNetworkAvailable(requireContext())) {
            viewModel.apiAmsWcGetProducts(
                "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}?include=$category"
            )
        }
    }

    /**
     * Handles the add side of the wishlist toggle. When online and logged in according to the
     * isLoggedIn preference, it shows the progress bar and posts the product id with a "Bearer
     * <token>" header, then passes the result to callback. When logged out it opens LoginFragment;
     * when offline it shows the translated offline message. In both of those cases callback is not
     * called.
     */
    override fun fetchAvailability(id: String, callback: (Boolean) -> Unit) {
        if (Utils.isNetworkAvailable(requireContext())) {
            val loginData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
            val accessToken = loginData?.access_token ?: ""

            if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
            ) {
                val authHeader = "Bearer $accessToken"
                val addWishListFetch = AddWishList(id)
                binding.progressBar.visibility = View.VISIBLE
                viewModel.api_ams_wc_post_wishlist_add(
                    DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!,
                    addWishListFetch,
                    authHeader
                ) { callback(it) }
            } else {
                navigateTo(LoginFragment())
            }
        } else
            Translator.translate(getString(R.string.network_offline)) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
    }

    // Function to load products from API with pagination
    fun setupRelatedProductsPagination(featured: Boolean) {
        // Switches the related section to productsView. It configures the view model for a
        // paginated search within the product's categories, in the store's default sort order, 20
        // items per page, restricted to featured products when asked. The fragment is passed as
        // the view model's listener. The flow below only drives the visibility of productsView and
        // the progress bar.
        binding.productsView.visibility = View.VISIBLE
        binding.rvRelatedProducts.visibility = View.GONE
        val (sortBy, sortOrder) = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(requireContext()))

        val categories = viewModel.product.categories
        // Category slugs are joined with ", " and go into the URL without encoding, so slugs shoes
        // and sale give category=shoes, sale.
        val default = categories?.joinToString(", ") { it.slug } ?: ""
        val defaultName = categories?.joinToString(", ") { it.name } ?: ""

        var url: String =
            "${defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=$default" + "&category_title=$defaultName" + "&order=$sortOrder" + "&orderby=$sortBy"
        if (featured) {
            url = url + "&featured=true"
        }
        binding.productsView.apply {
            setCustomCollectionViewCallbacks(this@ProductDetailFragment)
            setLayoutType()
            searchView?.visibility = View.GONE
            setListener(this@ProductDetailFragment)
            makeRequestNotificationPage()
        }
        val params = HashMap<String, Any>()
        params["limit"] = 20

        // Query parameters, default data, URL and listener are all set on the view model before
        // the flow is collected below.
        with(viewModel) {
            this.queryParams = params
            this.defaultData = this@ProductDetailFragment.defaultData
            this.url = url
            this.listener = this@ProductDetailFragment
        }
        if (Utils.isNetworkAvailable(requireContext())) {
            // Collection runs in the fragment's lifecycleScope, which is cancelled when the
            // fragment is destroyed. Each call of this method starts one more collector.
            lifecycleScope.launch {
                viewModel.productsFlow.collect { result ->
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

    /**
     * Decides whether the add-to-cart button is active (status) and what it says, then styles it
     * and attaches listeners holding that status and the product. With no price at all, only an
     * external product with a URL stays active. Otherwise the checks run in this order: external
     * with URL, external without URL (hidden), missing status, status other than "publish", not
     * purchasable, out of stock, and only then an active add-to-cart. Example: a published,
     * purchasable product whose stock_status is "outofstock" gets the out-of-stock text and a grey
     * inactive background. The button background is made visible on every call, even where
     * onViewCreated had hidden it.
     */
    @SuppressLint("SetTextI18n")
    private fun updateAddToCartState(data: Value) {

        var status = false
        data.apply {
            if (price.isNullOrEmpty() && regular_price.isNullOrEmpty() && sale_price.isNullOrEmpty()) {
                binding.rlCartCount.visibility = View.GONE
                // This branch reads type and external_url from viewModel.product, the base
                // product, while the other branches read them from data, which may be a variation.
                status = if (viewModel.product.type == "external" && viewModel.product.external_url.isNotEmpty()) {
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
                // purchasable arrives as a String, an Int or a Boolean. "1", 1 and true count as
                // purchasable; anything else, including null, does not.
                val isPurchasable = when (purchasable) {
                    is String -> purchasable == "1"
                    is Int -> purchasable == 1
                    is Boolean -> purchasable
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
                        if (viewModel.product.sold_individually) {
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



        // A null anywhere in the chain counts as enabled. Only the value 1 disables the module.
        val isLoginOrSignupDisabled =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 } == true

        // Handle UI based on conditions
        if (isLoginOrSignupDisabled) {
            binding.rlCartButtons.visibility = View.GONE // Hide the entire cart buttons layer
        } else {
            // Theme gradient when the product can be added, grey background otherwise
            if (status) {
                val brush = ThemeColors.resolveBrush(ThemeColors.getButtonColors())
                binding.acvAddCartBackground.applyGradient(brush)
            } else {
                // GradientBrush.Builder is configured through shared fields, so angle, type and
                // colors must all be set before build. The inactive state uses a single grey stop
                // at position 1.0.
                binding.apply {
                    val colors = ArrayList<GradientColor>()
                    val color = GradientColor()
                    color.color = "#bdc3c7"
                    color.position = 1.0f
                    colors.add(color)
                    GradientBrush.Builder.angle = 0.0f
                    GradientBrush.Builder.type = 1
                    GradientBrush.Builder.colors = colors
                    acvAddCartBackground.applyGradient(
                        GradientBrush.Builder.build()
                    )
                }
            }
        }
        // The listeners are replaced on each call, so they always hold the most recently bound
        // product or variation.
        binding.btnAddCart.setOnClickListener(
            AddToCartListener(status, this, data)
        )

        binding.btnBuyNow.setOnClickListener(
            CartClickListener(2, this, data)
        )

        binding.btnMoreInfo.setOnClickListener(
            FeaturedMoreInfoListener(this@ProductDetailFragment, data, type = 2)
        )
        binding.etQuantity.setOnEditorActionListener(
            EditorActionHandler(this@ProductDetailFragment, mode = 1)
        )
    }

    override fun onRefreshRequested() {}

    override fun onRefresh() {}

    fun requireBinding(): ProductDetailBinding = binding

    /**
     * Binds the whole product: images, title, prices, discount badge, stock label, rating row,
     * descriptions, attributes and SKU, ending with updateAddToCartState. Each call replaces what
     * the previous call set. This matters because the productDetails observer calls it again with
     * the fetched product after onViewCreated has bound the saved one.
     */
    @SuppressLint("SetTextI18n")
    fun bindProduct(q: Value) {
        adapter.images = q.images ?: ArrayList()
        AppLogger.log("Adapter", "on list updated with list size ${adapter.images.size}")
        adapter.notifyDataSetChanged()
        binding.ivEmptyProduct.visibility = if (!q.images.isNullOrEmpty()) {
            // The cart image is the first image's medium size, or its src when medium is null or
            // empty. With no images, the placeholder shows and imageUrl keeps its previous value.
            imageUrl = q.images!![0].medium?.takeIf { it.isNotEmpty() } ?: q.images!![0].src
            View.GONE
        } else {
            View.VISIBLE
        }

        if (!q.name.isNullOrEmpty()) {
            Translator.translate(Html.fromHtml(q.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()) {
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

        // Here the old price depends on the product's own on_sale flag, whereas
        // bindPriceAndDescription checks the base product's flag instead.
        if (finalRegularPrice.isNotEmpty() &&
            q.on_sale && priceValue != 0.0
        ) {
            binding.tvOldPrice.visibility = View.VISIBLE
            binding.tvOldPrice.paintFlags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.text = formattedRegularPrice
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }

        binding.tvPrice.text = formattedSalePrice

        if (q.on_sale) {
            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1) {
                binding.cvDiscount.visibility = View.VISIBLE
                // The discount is truncated, not rounded, so 24.6 becomes "24 %".
                binding.tvDiscount.text = buildString { append(q.ams_product_discount_percentage.toInt()).append(" %") }

                val (bgColor, textColor) =
                    if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour to
                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour
                    } else {
                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isEmpty()!!
                            .let {
                                if (it) {
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour to
                                            defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour
                                } else {
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex to
                                            defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex
                                }
                            }
                    }

                // pickColorFromHex gets red as both its light and dark fallback, plus the
                // configured hex. The badge text uses white the same way.
                binding.cvDiscount.setCardBackgroundColor(
                    ColorUtils.toColorInt(
                        ThemeColors.pickColorFromHex(
                            ThemeColors.red,
                            ThemeColors.red,
                            bgColor
                        )
                    )
                )
                binding.tvDiscount.setTextColor(
                    ColorUtils.toColorInt(
                        ThemeColors.pickColorFromHex(
                            ThemeColors.white,
                            ThemeColors.white,
                            textColor
                        )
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
        if (!stockText.isNullOrEmpty()) {
            if (isInStock == true) setInStockLabel(stockText) else setOutOfStockLabel(stockText)
        }

        if (hasLoadedOptions && hasVariations) {
            binding.llReviewsRating.visibility = View.VISIBLE
            binding.tvRating.text = q.average_rating?.let { ViewUtils.formatDecimal(it, "%.1f") }.toString()
            // A count of 1 reads "(1 review)"; 0 and any count above 1 use "reviews". The
            // untranslated text stays until the translation arrives.
            val reviewsPlural = "(${q.rating_count} ${if (q.rating_count > 1) "reviews" else "review"})"
            binding.tvReviewCount.text = reviewsPlural

            Translator.translate(reviewsPlural) {
                binding.tvReviewCount.text = it
            }

        } else {
            binding.llReviewsRating.visibility = View.GONE
        }


        // Short description
        if (q.short_description.isEmpty()) {
            // Only the web view is hidden here; the divider goes too only when the SKU is also
            // empty.
            binding.webShortDescription.visibility = View.GONE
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
                        renderAttributes(this, q.attributes!!)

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

        updateAddToCartState(q)
    }

    override fun getViewModelClass(): Class<ProductState> {
        return ProductState::class.java
    }

    override fun onItemClick(itemId: WidgetSettings) {
        // Open the related product whose id matches the clicked item
        val matches = relatedProducts.filter { it.id.toString() == itemId.label }
        // The related product opens only when exactly one stored product has the item's id.
        if (matches.isNotEmpty() && matches.size == 1) {
            openProductOrWebView(matches[0], itemId.label?.toInt()!!)
        }
    }

    override fun onReload() {
    }

    override fun getApp(): Application = hostApplication

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProductDetailBinding.inflate(inflater, container, false)

    override fun createPresenter() = ProductDetailsRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun setLoading(loading: Boolean) {
    }

    /** Shows these products in the related-products list, as a loaded page of them does. */
    fun showRelatedProducts(products: List<Value>) {
        // LiveData.setValue must be called on the main thread. The value goes to the same observer
        // that builds the rows for the id-based load.
        viewModel.relatedProducts.value = Result.Success(ArrayList(products))
    }

    companion object Renderer {
        const val DEFAULT_INDEX = 0

        /**
         * Lists each attribute name in bold with its options below. When the list setting is 1,
         * each option gets its own line; otherwise the options are joined with ", ", so S, M and L
         * read "S, M, L". Names and options are shown raw and replaced when their translations
         * arrive. Attributes with no options show only the name.
         */
        @Composable
        fun renderAttributes(fragment: ProductDetailFragment, list: List<Attribute>) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Setting from the theme: show each option on its own line instead of a joined line
                val showAsList = fragment.defaultData.theme?.app_settings?.product_settings
                    ?.show_additional_information_as_list_on_detail_page == 1

                list.forEach { attribute ->
                    Column(
                        modifier = Modifier
                            .padding(top = 20.dp)
                    ) {
                        var name by remember { mutableStateOf(attribute.name.toString()) }
                        Translator.translate(attribute.name.toString()) { name = it }
                        Text(
                            text = name,
                            color = fragment.colorText,
                            fontSize = 14.sp,
                            fontFamily = AxiformaFonts.primaryFontFamily,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                        )

                        val options = attribute.options
                        if (!options.isNullOrEmpty()) {
                            if (showAsList) {
                                options.forEachIndexed { index, option ->
                                    var optionText by remember { mutableStateOf(option) }
                                    Translator.translate(option) { optionText = it }
                                    Text(
                                        text = optionText,
                                        color = fragment.colorSecondaryText,
                                        fontSize = 12.sp,
                                        fontFamily = AxiformaFonts.primaryFontFamily,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier
                                            .padding(top = if (index == 0) 0.dp else 5.dp)
                                    )
                                }
                            } else {
                                val joinedOptions = attribute.options.joinToString(", ") { it }
                                var optionsText by remember { mutableStateOf(joinedOptions) }
                                Translator.translate(joinedOptions) { optionsText = it }
                                Text(
                                    text = optionsText,
                                    color = fragment.colorSecondaryText,
                                    fontSize = 12.sp,
                                    fontFamily = AxiformaFonts.primaryFontFamily,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
