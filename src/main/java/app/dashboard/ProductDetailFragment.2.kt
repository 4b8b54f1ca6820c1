package app.dashboard

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.variations.VariationsData
import androidx.fragment.app.activityViewModels
import selbetra.ProductDetailBinding
import app.viewmodel.DashboardViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.ProductViewModel
import app.utility.Utils
import logging.AppLogger
import app.common.BaseFragment2
import app.common.GenericAdapter
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.ui3.TitleBarListener
import com.obvomex.wordpress.ui.ListingView

class ProductDetailFragment : BaseFragment2(),
    PostListCallbacks,
    TitleBarListener,
    ListingView,
    ProductListCallbacks {

    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()

    lateinit var attributeAdapter: GenericAdapter<Attribute>

    var isProductLoaded = false
    var isVariationSelected = false
    var isRelatedLoaded = false
    lateinit var defaultData: DefaultData
    lateinit var variationsList: VariationsData
    /**
     * Colors are read once when the fragment is created; later changes to ApiData.mCustomColors do
     * not affect an existing fragment.
     */
    private val optionBackgroundColor = Utils.parseColor(ApiData.mCustomColors.top_nav_bar_text_color)
    private val optionBorderColor = Utils.parseColor(ApiData.mCustomColors.default_text_color)
    private val optionTextColor = Utils.parseColor(if(ApiData.mCustomColors.color_for_light_mode != null){ApiData.mCustomColors.color_for_light_mode}else{"#D1D1D1"})
    private val disabledOptionTextColor = Utils.parseColor(if(ApiData.mCustomColors.color_for_dark_mode != null){ApiData.mCustomColors.color_for_dark_mode}else{"#575757"})
    private val buttonBackgroundColor = Utils.parseColor(if(ApiData.mCustomColors.menu_item_button_background_color != null){ApiData.mCustomColors.menu_item_button_background_color}else{"#FFFFFF"})
    private val selectedOptionBackgroundColor = Utils.parseColor(ApiData.mCustomColors.default_font_color)
    private val optionFontFamily = Utils.font("")

    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            // Get the URL from the WebResourceRequest
            val url = request?.url

            // If URL exists, open it in a new WebPageFragment
            if (url != null) {
                val webPageFragment = WebPageFragment()
                val args = Bundle()
                args.putString("url", url.toString())
                webPageFragment.arguments = args
                openFragment(webPageFragment) // Open the fragment
            }
            // Always returns true, so the WebView itself never navigates; a request with no URL is
            // swallowed without opening anything.
            return true // Indicates the URL was handled
        }
    }

    val relatedProducts: ArrayList<Value> = ArrayList()
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderAttributeOptions(attribute: Attribute) {
        Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 3.3.dp)) {
            FlowRow {
                // Held with remember, so the selection survives recomposition of the row; it
                // starts from the attribute's default value.
                val selectedOption = remember {
                    mutableStateOf(attribute.defaultSelectedValue)
                }
                attribute.options.forEach { option ->
                    val productViewModel = viewModel as ProductViewModel
                    val attributeName = attribute.name.toString()
                    // Check if the selected option is valid for the remaining attribute
                    val filteredAttributes = productViewModel.attributeList().filter { it.name == attributeName }
                    // An option is enabled only if it appears here; when no attribute in the view
                    // model matches this name, the list is empty and every option renders
                    // disabled.
                    val attributeOptions = if (filteredAttributes.isNotEmpty()) {
                        val selectedAttribute = filteredAttributes[0]

                        // Apply filters to remaining attributes
                        if (productViewModel.filters.isEmpty()) {
                            selectedAttribute.options as ArrayList<String>
                        } else {
                            var filteredVariations = productViewModel.variationMaps

                            // Iterate over filters and apply them sequentially to variationMaps
                            productViewModel.filters.forEach { (key, value) ->
                                if (key != attributeName) {
                                    // Each filter narrows the list further, and the filter for
                                    // this attribute is skipped so its own options stay
                                    // selectable. Example: with filters color=red and size=M,
                                    // rendering "size" keeps only variations where color is red.
                                    filteredVariations = filteredVariations.filter { it[key] == value }.toMutableList()
                                }
                            }
                            val updatedAttribute = (selectedAttribute.options as ArrayList<String>).toMutableList()
                            // Drop the options that no remaining variation contains
                            var i = 0
                            // Removing an option shrinks the list and shifts the next one into
                            // slot i, so i only advances when the current option is kept;
                            // incrementing on removal would skip an option.
                            while (i < updatedAttribute.size) {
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

                    // Disabled options keep their place in the row but ignore clicks and use the
                    // disabled text color.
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
                                    selectedOption.value = option
                                }
                            }
                    ) {
                        // Color of the option label, based on isEnabled and selection status
                        val borderColor = if (isEnabled) {
                            if (selectedOption.value.isNotEmpty() && selectedOption.value == option) {
                                // The selected label uses the normal option background color so it
                                // contrasts with the selected background.
                                optionBackgroundColor // Enabled and selected
                            } else {
                                optionTextColor // Enabled and not selected
                            }
                        } else {
                            disabledOptionTextColor // Disabled
                        }

                        // The label starts as the raw option and is replaced once showLabel
                        // delivers new text, which triggers recomposition.
                        val optionName = remember {
                            mutableStateOf(option)
                        }
                        optionName.value.showLabel { newText ->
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

    private fun loadUserProfile() {
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }

        // Both reads recreate ApiData.instance first if it is null, so the !! cannot fail on the
        // instance itself.
        val defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if(ApiData.instance == null){
            ApiData.instance = ApiData()
        }
        val loginData = ApiData.instance!!.getLoginData(requireContext())
        val productViewModel = viewModel as ProductViewModel

        val apiUrl =
            defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl

        var bearerToken: String?
        bearerToken = "${loginData?.token_type} ${loginData?.access_token}"

        // Throws if the profile endpoint is absent from the default data.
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

        // The total is the sum of per-item quantities, so two lines of 2 and 3 give 5; an empty
        // cart gives 0.
        return ApiData.instance!!.getCartProducts(requireContext()).sumOf { it.quantity.toInt() }
    }

    override fun onItemSelected(item: PostListCallbacks.Item) {
        val filteredValues = relatedProducts.filter { value ->
            value.id.toString() == item.id.toString()
        }
        if (filteredValues.isNotEmpty()) {
            // Throws if the selected item has no id, even when a related product with a matching
            // id exists.
            openRelatedProduct(filteredValues[0], item.id?.toInt()!!)
        }
    }

    /**
     * Applies one (name, value) pair per call, recursing until every pair has narrowed the list;
     * after the last pair the first remaining variation is applied, and nothing changes if none
     * remain or its ID matches no entry in variationsList.
     */
    fun filterVariations(
        index: Int,
        attributes: ArrayList<Pair<String, String>>,
        filteredVariations: ArrayList<HashMap<String, Any>>
    ) {
        // Check if we've gone through all attributes
        if (index >= attributes.size) {
            if (filteredVariations.isNotEmpty()) {
                // Get the common selected variation
                val selectedVariation = filteredVariations[0]
                // Variation maps carry their id under the "ID" key, compared directly with the
                // variation's id.
                val matchingVariations = variationsList.filter { it.id == selectedVariation["ID"] }
                if (matchingVariations.isNotEmpty()) {

                    (viewModel as ProductViewModel).product.parent_id = (viewModel as ProductViewModel).product.id
                    (viewModel as ProductViewModel).product.id = matchingVariations[0].id
                    // Update the product details
                    updateProductDetails(matchingVariations[0])
                }
            }
            // Stops the recursion; index never exceeds attributes.size because it grows by one per
            // call.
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
    fun loadPrSettings() {
        if (Utils.isNetworkAvailable(requireContext())) {
            val productViewModel = viewModel as ProductViewModel

            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl

            productViewModel.loadPrSettings(apiUrl!!)
        }
    }
    fun loadProductDetails(id:Int) {
        // Without a network connection the request is skipped silently.
        if (Utils.isNetworkAvailable(requireContext())) {
            // Make the API call to get product details
            val productDetailsViewModel = viewModel as ProductViewModel

            // The current time is appended as a query parameter so each request URL is unique, for
            // example ".../42?timestamp=1700000000000".
            val apiUrlFixed = defaultData.api_version_info?.api_ams_wc_get_product_details?.apiUrl!! + "/${id}" + "?timestamp=${System.currentTimeMillis()}"
            productDetailsViewModel.loadProductDetails(apiUrlFixed)
        }
    }

    override fun onItemsLoaded(totalItems: Int, totalRecords: List<Value>) {
        // The section is hidden only when both this page and all earlier pages are empty.
        if (totalRecords.isEmpty() && relatedProducts.isEmpty()){
            (binding as ProductDetailBinding).llRelatedProducts.visibility = View.GONE
        }
        relatedProducts.addAll(totalRecords)
        // Related products are shown only when totalItems is exactly 1; other pages are only
        // accumulated.
        if (totalItems == 1){
            showRelatedProducts(totalRecords)
        }

    }

}
