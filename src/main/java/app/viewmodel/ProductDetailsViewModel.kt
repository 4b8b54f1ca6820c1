package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.repository.ProductDetailsRepository
import app.repository.removeFromWishList
import app.listing.ListingView
import app.result.Resource
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.variations.VariationsData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

/**
 * The product detail screen's data: the product, its variations, related products, reviews,
 * points, the user's profile and wishlist changes, and the variation attributes the user picks from.
 */
class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    var productValue: Value? = null
    /**
     * Reading this before a product is set throws a NullPointerException; check productValue
     * instead when it may be absent.
     */
    var product: Value
        get() = productValue!!
        set(value) {
            productValue = value
        }

    /** "name:value" pairs, comma-separated, of the variation to preselect. */
    var defaultAttributeString: String? = null
    val attributes = ArrayList<Attribute>()
    /** One map per variation: attribute name to option, and "ID" to the variation's id. */
    val selectedVariations = ArrayList<HashMap<String, Any>>()
    /**
     * This is the same list as selectedVariations, not a copy.
     */
    val variationMaps: MutableList<HashMap<String, Any>> get() = selectedVariations
    /**
     * Maps attribute name to picked value. processVariations and resolveDefaults clear it.
     */
    val filters = HashMap<String, String>()
    val selectedAttributes = ArrayList<String>()

    val productDetails = MutableLiveData<Result<Value>>()
    val productVariations = MutableLiveData<Result<Any>>()
    val relatedProducts = MutableLiveData<Result<Any>>()
    val productReviews = MutableLiveData<Result<Any>>()
    val productPoints = MutableLiveData<Result<RewardsData?>>()
    val userProfile = MutableLiveData<Result<UserProfileData?>>()
    val wishListResult = MutableLiveData<Result<ArrayList<String>>>()
    val wishlistLiveData = MutableLiveData<Result<ArrayList<String>?>>()

    /**
     * This and product() throw, as product does, when no product is set.
     */
    fun currentProduct(): Value = product

    fun product(): Value = product

    /** The products query of the paged related list: its url, query parameters and the screen its pages go to. */
    var url: String = ""
    var queryParams = HashMap<String, Any>()
    var defaultData: DefaultData? = null
    var listener: ListingView? = null

    /** Loads the first page of products at url with queryParams, hands it to listener as page 1, and reports the load's state. */
    val productsFlow: Flow<Resource<List<Value>>>
        get() = flow {
            // A getter, so every read builds a new cold flow. Each collection reruns the request
            // with url and queryParams as they are then, emitting Loading first.
            emit(Resource.Loading)
            // Anything but Success becomes Error. Its message is the failure's errorBody text, or
            // null when there is none or the result is not a Failure.
            when (val result = repository.getNewProducts(url, queryParams)) {
                is Result.Success<*> -> {
                    // Items that are not a Value are dropped, and a non-list result gives an empty
                    // page rather than an error.
                    val products = (result.value as? List<*>)?.filterIsInstance<Value>() ?: emptyList()
                    // The listener gets the page before the Success emission. With no listener,
                    // only the collector sees it.
                    listener?.setPageItems(1, products)
                    emit(Resource.Success(products))
                }
                else -> emit(Resource.Error((result as? Result.Failure)?.errorBody?.toString()))
            }
        }

    fun attributeList(): List<Attribute> = attributes

    /**
     * Keeps the product's attributes that its variations vary on and one map per variation, then
     * calls onProcessed.
     */
    fun processVariations(product: Value, variations: VariationsData, onProcessed: () -> Unit) {
        // All three are cleared first, so a second call replaces rather than appends, and earlier
        // filters are lost.
        attributes.clear()
        selectedVariations.clear()
        filters.clear()
        variations.forEach { variation ->
            val map = HashMap<String, Any>()
            // Attributes missing a name or an option are left out of the map.
            variation.attributes?.forEach { attribute ->
                if (attribute.name != null && attribute.option != null) map[attribute.name] = attribute.option
            }
            // "ID" shares the map with attribute names, so an attribute named ID is overwritten.
            // E.g. Color=Red, Size=M, id 42 gives {Color=Red, Size=M, ID=42}.
            map["ID"] = variation.id
            selectedVariations.add(map)
        }
        // A product attribute is kept only when some variation's map names it.
        product.attributes?.forEach { attribute ->
            if (selectedVariations.any { it.containsKey(attribute.name) }) attributes.add(attribute.copy())
        }
        // onProcessed runs on the caller's thread, after all three collections are filled.
        onProcessed()
    }

    /**
     * Takes the attributes' preselected values as the filters; first is true when every attribute
     * has one, third holds them as (name, value) pairs in attribute order.
     */
    fun resolveDefaults(context: Context): Triple<Boolean, HashMap<String, String>, ArrayList<Pair<String, String>>?> {
        filters.clear()
        selectedAttributes.clear()
        // Attributes without a preselected value are skipped, so pairs can be shorter than
        // attributes.
        val pairs = ArrayList<Pair<String, String>>()
        attributes.forEach { attribute ->
            if (attribute.defaultSelectedValue.isNotEmpty()) {
                filters[attribute.name.toString()] = attribute.defaultSelectedValue
                pairs.add(attribute.name.toString() to attribute.defaultSelectedValue)
                // Entries read "name:value", e.g. "Color:Red".
                selectedAttributes.add("${attribute.name}:${attribute.defaultSelectedValue}")
            }
        }
        // True only when there is at least one attribute and every attribute has a default; 2
        // defaults out of 3 gives false. The returned filters is this view model's own map, not a
        // copy.
        return Triple(pairs.isNotEmpty() && pairs.size == attributes.size, filters, pairs)
    }

    /** Shows the current product again, so the screen rebinds it. */
    fun refresh() {
        // With no product set this does nothing; otherwise observers get the same product again.
        productValue?.let { productDetails.value = Result.Success(it) }
    }

    fun apiAmsWcGetProductReviews(url: String, queryParams: HashMap<String, Any>) {
        viewModelScope.launch { productReviewsCoroutine(this@ProductDetailsViewModel, url, queryParams) }
    }

    fun apiAmsWcGetProducts(url: String) {
        viewModelScope.launch { fetchRelatedProducts(url) }
    }

    fun api_ams_wc_post_wishlist_add(url: String, request: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { ProductWishListFetch(this@ProductDetailsViewModel, url, request, token, callback).invoke() }
    }

    /** Reports success through callback before the result reaches wishlistLiveData. */
    fun removeFromWishlist(url: String, request: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = repository.safeApiCall { repository.removeFromWishList(token, url, request) }
            // Any result other than Success, failure or not, reports false.
            callback(result is Result.Success)
            wishlistLiveData.value = result
        }
    }

    fun loadProductDetails(url: String) {
        viewModelScope.launch { productDetailsCoroutine(this@ProductDetailsViewModel, url) }
    }

    fun getVariations(url: String) {
        viewModelScope.launch { fetchProductVariations(url) }
    }

    fun fetchUserProfile(url: String, token: String) {
        viewModelScope.launch { fetchProductUserProfile(url, token) }
    }

    fun loadPrSettings(url: String) {
        viewModelScope.launch { productPointsCoroutine(this@ProductDetailsViewModel, url) }
    }
}
