/*
 * Shows the signed-in user's wishlist as a paged product list and lets the user add or remove
 * wishlist entries, change cart quantities and open product pages. The view model is handed this
 * fragment as its listing view and calls back into showContent, setLoading and setPageItems. Add
 * and remove requests go out through the view model, and their results come back on LiveData
 * observers. Each result triggers a profile fetch, and the wishlist ids from that profile are
 * saved locally. The isRequestPending flag allows one add or remove request at a time; it is set
 * before a request is sent and cleared when that request's result arrives.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.openFragment
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.common.BaseFragment2
import app.databinding.WishListBinding
import app.listing.ListingView
import logging.AppLogger
import app.network.ServiceLocator
import app.paging2.rememberPagingItems
import app.product.ui.ProductListCallbacks
import app.product.ui.WidgetSettings
import app.repository.ApiRepository2
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.toast.ToastFactory
import app.ui3.TitleBarListener
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.WishListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson

class WishListFragment : BaseFragment2<WishListViewModel, WishListBinding, ApiRepository2>(), ListingView, TitleBarListener, ProductListCallbacks {
    /**
     * Shared at activity scope, so its cartUpdates LiveData is the same instance that other
     * screens of the activity see.
     */
    private val wishlistViewModel: DashboardViewModel by activityViewModels()
    /**
     * Guards fetchAvailability and fetchPrice. It is set before a request and cleared by the
     * addResult or removeResult observer, or at once when no access token is stored.
     */
    private var isRequestPending = false
    val sharedViewModel: CartViewModel by activityViewModels()
    /**
     * Holds every page received so far. updateQuantity and onItemSelected look products up here by
     * id.
     */
    private val wishlistItems = ArrayList<Value>()

    /**
     * The listing view calls this when the network is back. It swaps the offline image for the
     * list, shows a loading state in grid or list form, refreshes the paging source and then
     * rebuilds the Compose content.
     */
    override fun showContent() {

        binding.ivNoInternet.visibility = View.GONE
        binding.amsProductListComposeView.visibility = View.VISIBLE

        val isGrid = DefaultDataHandler.defaultData?.theme?.app_settings?.product_settings?.product_view_style=="grid"
        binding.amsProductListComposeView.showLoading(isGrid)

        binding.amsProductListComposeView.productList?.refresh()
        loadProducts(true)
    }

    /**
     * The profile endpoint is used here to get the current wishlist. The result is handled by the
     * profileResult observer in onViewCreated, which saves ams_wishlist and hides the progress
     * bar. The header is built from token_type and access_token. If no login is stored, both parts
     * are interpolated as "null". A missing profile URL throws at the !! operator.
     */
    private fun fetchWishlist() {
        val data = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        val profileData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
        val token = "${profileData?.token_type} ${profileData?.access_token}"

        viewModel.executeProfileCall(data.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, token)
    }

    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.amsProductListComposeView.visibility = View.GONE
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * The progress bar is hidden on every call. The list placeholder is only set while a fetch is
     * running and nothing has been loaded yet. Like loadProducts, refreshAll and showProductList,
     * this replaces the whole cvProductList content, so whichever of them runs last decides what
     * is shown.
     */
    override fun setLoading(isFetching: Boolean) {  binding.progressBar.visibility = View.GONE
        if (isFetching) {
            if (wishlistItems.isEmpty()) {
                binding.cvProductList.setContent {
                    binding.amsProductListComposeView.showList()

                }
            }

        }
    }

    override fun setPageItems(total: Int, items: List<Value>) {
        // total is the page number: page 1 starts a fresh load, so earlier items are dropped.
        if (total == 1) this.wishlistItems.clear()
        this.wishlistItems.addAll(items)

        // An empty result also clears the locally saved wishlist ids, so the stored list matches
        // what is shown.
        if (this.wishlistItems.isEmpty()) {
            binding.ivEmptyWishlist.visibility = View.VISIBLE
            binding.ivEmptyWishlist.setImageResource(
                if(ThemeColors.theme== ThemeMode.DARK)R.drawable.ic_empty_wishlist_dark else R.drawable.ic_empty_wishlist
            )
            ApiData.ApiDataHolder.instance.saveWishList(requireContext(), ArrayList<String>())
        } else {
            binding.ivEmptyWishlist.visibility = View.GONE
        }

    }
    /**
     * Sends an add-to-wishlist request for productId. If a request is already pending or there is
     * no network, the method returns without invoking callback. The view model invokes callback;
     * the addResult observer clears the pending flag and refreshes the profile.
     */
    override fun fetchAvailability(productId: String, callback: (Boolean) -> Unit){

        if (isRequestPending) return

        if (Utils.isNetworkAvailable(requireContext())) {
            // The flag is set before the token check and cleared again when there is no access
            // token.
            isRequestPending = true
            val profileData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
            val accessToken = profileData?.access_token ?: ""

            if (accessToken.isNotEmpty()) {
                val token = "Bearer $accessToken"
                binding.progressBar.visibility = View.VISIBLE
                viewModel.addWishListResponse(
                    DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!,AddWishList(productId),token) { callback(it) }
            } else {
                isRequestPending = false
                ToastFactory.error(
                    requireContext(),
                    resources.getString(R.string.please_login)
                ).show();
            }
        }
    }
    /**
     * Mirrors fetchAvailability but calls the wishlist remove endpoint. Its result is handled by
     * the removeResult observer, which also hides the progress bar on failure.
     */
    override fun fetchPrice(productId: String, callback: (Boolean) -> Unit){

        if (isRequestPending) return

        if (Utils.isNetworkAvailable(requireContext())) {
            isRequestPending = true
            val profileData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
            val accessToken = profileData?.access_token ?: ""

            if (accessToken.isNotEmpty()) {
                val token = "Bearer $accessToken"
                binding.progressBar.visibility = View.VISIBLE
                viewModel.removeWishListResponse(
                    DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!,AddWishList(productId),token) { callback(it) }
            } else {
                isRequestPending = false
                ToastFactory.error(
                    requireContext(),
                    resources.getString(R.string.please_login)
                ).show();
            }
        }
    }

    /**
     * item.label holds the product id as text. The product must be in wishlistItems, because
     * taking [0] of an empty filter result throws. A quantity of 0 removes the cart entry. A
     * positive quantity updates an existing entry, or builds a new CartProductItem when the
     * product is not in the cart yet.
     */
    override fun updateQuantity(item: WidgetSettings, quantity: Int){
        var cartProduct=wishlistItems.filter { item.label==it.id.toString() }[0]

        val cartProducts = ApiData.ApiDataHolder.instance.getCartProducts(requireContext())
        val index= cartProducts.indexOfFirst { it.value?.id == cartProduct.id }

        if (quantity == 0) {
            ApiData.ApiDataHolder.instance.removeCartProduct(index, requireContext())

        } else {
            if(index>=0){
                ApiData.ApiDataHolder.instance.setCartQuantity(
                    requireContext(),
                    cartProduct.id,
                    quantity.toString()
                )
            }
            else{
                val product = CartProductItem()
                val data = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
                val setting = ApiData.ApiDataHolder.instance.getSettingsData(requireContext())
                // getDisplayPrice returns a pair: first becomes oldPrice and second becomes price.
                // Both are formatted with the settings and with the currency symbol decoded from
                // HTML to plain text.
                val price = Utils.getDisplayPrice(cartProduct,data)

                // Appending an empty string turns a null name into the text "null" instead of
                // leaving the field null.
                product.name = cartProduct.name + ""
                product.oldPrice = Utils.formatCurrency(
                    price.first,
                    setting!!,
                    Html.fromHtml(data.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                product.price = Utils.formatCurrency(
                    price.second,
                    setting,
                    Html.fromHtml(data.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                product.quantity = quantity.toString()
                if (!cartProduct?.images.isNullOrEmpty()) {
                    product.imageUrl = cartProduct?.images?.get(0)?.medium ?: ""
                } else {
                    product.imageUrl = ""
                }
                product.id = cartProduct.id
                product.variationId = ""
                product.points = 0
                product.stockStatus = cartProduct?.stock_status
                product.value = cartProduct
                product.onSale = cartProduct?.on_sale
                product.originalProduct = cartProduct
                ApiData.ApiDataHolder.instance.addToCart(requireContext(), product)
            }
        }
        // Registers a fresh CartObserver with the cart list read before this change.
        wishlistViewModel.cartUpdates.observe(viewLifecycleOwner, CartObserver(
            cartProducts,this))

        sharedViewModel.postCouponUpdated()

        // The loop only counts cart entries. For example, with three entries in the cart, total is
        // 3, the title bar gets 0 and "3", and the activity badge becomes "3". With an empty cart,
        // the title bar gets 8 and "0", and the badge is left unchanged.
        var total = 0
        var size=0
        var sum=0
        for (item in ApiData.ApiDataHolder.instance.getCartProducts(requireContext())){
            size+=1
            sum=size

        }
        total=sum
        if (total == 0) {
            binding.titleBarPosts.setCartCount(8, total.toString())
        } else {
            binding.titleBarPosts.setCartCount(0, total.toString())
            (activity as HomeActivity).updateCartBadge(total.toString())
        }

    }
    /**
     * The label is both matched against wishlist ids and parsed as an Int, so it must be numeric
     * and present in wishlistItems. The web page is opened only when
     * enable_web_view_interface_bool is 1 and the product has a permalink. Every other case opens
     * ProductDetailFragment and records the product as recently viewed; the web page path does not
     * record it.
     */
    override fun onItemSelected(item: WidgetSettings){
        var selectedProduct=wishlistItems.filter { item.label==it.id.toString() }[0]

        val id=item.label?.toInt()!!


        val isWebViewEnabled = ApiData.ApiDataHolder.instance.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool

        if(isWebViewEnabled==null){
            ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), selectedProduct, "")

            val fragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putInt("product_id", id)
            fragment.arguments = bundle
            openFragment(fragment)
        }
        else{
            if(isWebViewEnabled==1){
                if(!selectedProduct?.permalink.isNullOrEmpty()){
                    val fragment = WebPageFragment()
                    val bundle = Bundle()
                    bundle.putString("url", selectedProduct.permalink)
                    fragment.arguments = bundle
                    openFragment(fragment)
                }
                else{
                    ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), selectedProduct, "")
                    val fragment = ProductDetailFragment()
                    val bundle = Bundle()
                    bundle.putInt("product_id", id)
                    fragment.arguments = bundle
                    openFragment(fragment)
                }
            }
            else{
                ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), selectedProduct, "")
                val fragment = ProductDetailFragment()
                val bundle = Bundle()
                bundle.putInt("product_id", id)
                fragment.arguments = bundle
                openFragment(fragment)
            }


        }

    }
    override val contextPair: Pair<String, Context> get() {
        return Pair("", requireContext())
    }
    /**
     * Rebuilds the list content. Passing true only changes the logged value in renderProductList.
     */
    override fun refreshAll(){
        binding.cvProductList.setContent {
            renderProductList(true)

        }
    }



    /**
     * The repository wraps the service client that ServiceLocator creates from apiClient, cast to
     * ApiInterface.
     */
    override fun createPresenter(): ApiRepository2 {
        return ApiRepository2(
            (ServiceLocator.create(apiClient) as ApiInterface)
        )
    }

    override fun getViewModelClass(): Class<WishListViewModel> =
        WishListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WishListBinding {
        return WishListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults, listing callback, authorization header and wishlist URL are all assigned to
        // the view model before loadProducts(false) first renders the list. A missing wishlist URL
        // throws at the !! operator.
        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        viewModel.defaultData = defaultData
        viewModel.listingView = this

        val profileData = ApiData.ApiDataHolder.instance.getLoginData(requireContext())
        viewModel.authorization = "Bearer ${profileData?.access_token}"

        viewModel.wishlistUrl = defaultData.api_version_info?.api_ams_wc_get_wishlist?.apiUrl!!
        loadProducts(false)

        binding.titleBarPosts.setTitleBarListener(this)
        // Marks this screen as the current client; the couponStatus observer below checks this
        // value.
        Utils.clientId= "WishListFragment"
        binding.amsProductListComposeView.setListener(this)

        // The left button is only changed when the fragment was opened with fromBottom set to
        // true. The try block also catches a failed cast when the host is not a HomeActivity.
        try {
            if (arguments != null && arguments!!.containsKey("fromBottom") && arguments!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

        binding.titleBarPosts.setTitleBarHeading(resources.getString(R.string.wishlist))

        binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.CART)

        // Clears the pending flag first, so a new request is allowed whatever the outcome. A 409
        // status is treated like success: the profile is reloaded instead of showing an error.
        viewModel.removeResult.observe(viewLifecycleOwner) { result ->
            isRequestPending = false

            when (result) {
                is Result.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    ApiData.ApiDataHolder.instance.saveWishList(requireContext(), result.value)
                    fetchWishlist()
                }
                is Result.Failure -> {
                    binding.progressBar.visibility = View.GONE
                    val errorCode = result.errorBody?.data?.status
                    if (errorCode == 409) {
                        fetchWishlist()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_remove_error)
                        ).show()
                    }
                }
                else -> {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
        // Same flow as removeResult, except that the failure branch leaves the progress bar as it
        // is.
        viewModel.addResult.observe(viewLifecycleOwner) { result ->
            isRequestPending = false

            when (result) {
                is Result.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    ApiData.ApiDataHolder.instance.saveWishList(requireContext(), result.value)
                    fetchWishlist()
                }
                is Result.Failure -> {
                    val errorCode = result.errorBody?.data?.status
                    if (errorCode == 409) {
                        fetchWishlist()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_add_error)
                        ).show()
                    }
                }
                else -> {
                    println("wishList123")
                }
            }
        }
        // On success, the whole profile is stored as Gson JSON, and the wishlist ids are saved
        // only when ams_wishlist is not null. The cart view model is then told that this fragment
        // caused the update, and checkoutEnabled and updating are set to true.
        viewModel.profileResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Result.Success -> {
                    val data = result.value
                    ApiData.ApiDataHolder.instance.saveUserProfileData(requireContext(), Gson().toJson(result.value))

                    data.ams_wishlist?.let {
                        ApiData.ApiDataHolder.instance.saveWishList(requireContext(), it)
                    }
                    sharedViewModel.postCouponMessage("WishListFragment")
                    sharedViewModel.checkoutEnabled.value=true
                    sharedViewModel.updating.value=true
                }
                else -> {
                    AppLogger.log("125------------>", "UserProfileError")
                }
            }


        }

        // The list reloads only when both the message source and Utils.clientId differ from
        // "WishListFragment". This fragment's own profile updates carry its name, so they never
        // reload it. Because onViewCreated sets clientId to this name, a reload only happens after
        // another screen has changed clientId.
        sharedViewModel.couponStatus.observe(viewLifecycleOwner, Observer {
            if(it.first){

                // Reload only when the change came from another screen
                if(it.second!="WishListFragment" && Utils.clientId!="WishListFragment" ){
                    binding.ivEmptyWishlist.visibility = View.GONE
                    loadProducts(true)
                }

            }
            else{
                println("135WishList")
            }
        })
    }

    /**
     * Only CART and WISH do anything. For WISH, the isLoggedIn flag in the CMS_SHARED_PREFERENCES
     * store decides between a new WishListFragment and the login screen.
     */
    override fun onRightButtonClick(rgtButton: AMSTitleBar.RightButton) {
        when (rgtButton) {
            AMSTitleBar.RightButton.CART -> openFragment(CartFragment())
            AMSTitleBar.RightButton.WISH -> {
                if (requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                        .getBoolean(
                            "isLoggedIn", false
                        )
                ) {
                    openFragment(WishListFragment())
                } else {
                    openFragment(LoginFragment())
                }
            }

            else -> {
                return
            }
        }
    }

    override fun setItems(products: List<WidgetSettings>) {


    }

    /**
     * Handling of the left button is passed to the shared helper in app.common.
     */
    override fun onLeftButtonClick(rightButton: AMSTitleBar.LeftButton) {
        handleLeftButton(rightButton, this)
    }

    override fun onSearchTextChanged(textValue: String) {

    }

    override fun showEmptyPage() {

    }

    override fun onRetry() {

    }

    override fun onReload() {

    }

    override fun onSwipeRefresh() {

    }

    /**
     * Replaces the list content with only the header, in buy layout.
     */
    override fun showProductList() {
        binding.cvProductList.setContent {
            var isBuyLayout = true

            binding.amsProductListComposeView.renderHeader(isBuyLayout)

        }
    }


    @Composable
    private fun renderProductList(value: Boolean) {
        val isGrid =
            DefaultDataHandler.defaultData?.theme?.app_settings?.product_settings?.product_view_style == "grid"

        if (Utils.isNetworkAvailable(requireContext())) {
            // Remembering the paging items ties them to this composition, so they are created
            // again each time setContent replaces the content.
            val lazyPagingItems = rememberPagingItems(viewModel.pagingData)
            AppLogger.log("ValueOfRefresh", value.toString())

            binding.amsProductListComposeView.bind(
                pagingItems = lazyPagingItems,
                isGrid = isGrid,
                isBuyLayout = false,
                isSorted = false,
                isFiltered = true
            )

        } else {
            binding.progressBar.visibility = View.GONE

            binding.amsProductListComposeView.renderHeader()


        }
    }
    /**
     * Every call replaces the whole Compose content of cvProductList, so earlier content from
     * setLoading, refreshAll or showProductList is dropped.
     */
    private fun loadProducts(value: Boolean) {
        binding.cvProductList.setContent {
            renderProductList(value)

        }
    }
}
