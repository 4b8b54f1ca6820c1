/*
 * Shows a paged product list with title-bar actions, filter and sort controls, wishlist toggling
 * and cart quantity changes. onViewCreated reads stored default data, the user profile and the
 * settings. From these it builds the title-bar buttons and a query map holding stock status,
 * order, orderby and a limit of 20, and gives that map to the view model. It then registers
 * LiveData observers for filters, filter picks, sort picks, wishlist add and remove results, the
 * user profile, coupon status and cart count. Rendering runs setComposeContent then renderContent,
 * which binds the view model's paging flow to the compose list view, and that view calls back
 * through setPageItems, onItemSelected, updateQuantity and the wishlist methods. The products list
 * is the shared state: setPageItems appends pages to it, onItemSelected and updateQuantity look
 * items up in it by id, and a new filter pick clears it.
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
import androidx.paging.compose.collectAsLazyPagingItems
import app.dashboard.DefaultDataHandler as AppState
import app.common.BaseFragment2
import app.common.BaseRepository
import app.databinding.ProductListBinding
import app.listing.ListingView
import logging.AppLogger
import app.network.ServiceLocator
import app.product.ui.ProductListCallbacks
import app.product.ui.WidgetSettings
import app.repository.ApiRepository2
import app.result.ApiInterface
import app.result.Result
import app.model.PageInfo
import app.sort.SortDialog
import app.sort.SortListener
import app.sort.SortOption
import app.sort.SortState
import app.theme.ThemeColors
import app.toast.ToastFactory
import app.ui3.TitleBarListener
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.ProductFilterViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductListViewModel
import app.viewmodel.SettingsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.filterSort.FilterResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.gson.Gson

class  ProductListFragment : BaseFragment2<ProductListViewModel, ProductListBinding, BaseRepository>(), ListingView, SortListener, TitleBarListener, ProductListCallbacks {
    /**
     * Activity-scoped filter model shared with other screens: the filtersLiveData observer fills
     * it, and its groupedItems and validation LiveData trigger reloads here.
     */
    val listViewModel: ProductFilterViewModel by activityViewModels()
    /**
     * Set true in onViewCreated when product search is enabled; onRightButtonClick recomputes it
     * before using it to choose the search flag.
     */
    private var showSearch: Boolean = false
    /**
     * Taken from the "fromSearch" argument only when that key is present; when true, renderContent
     * hides the category, sort and review bars.
     */
    private var fromSearch: Boolean = false
    /**
     * While true, fetchAvailability and fetchPrice return at once without calling their callback;
     * it is cleared by the wishlist result observers or when the user turns out not to be logged
     * in.
     */
    private var isRequestPending = false
    private val queryParams = HashMap<String, Any>()
    private val loginViewModel: SettingsViewModel by activityViewModels()
    /**
     * Dialog state whose items are rebuilt from the settings on every onRetry.
     */
    private val filterState = SortState()
    /**
     * Maps a sort option's displayed label to a key ("priceAsc", "date", "rating", "popularity",
     * "menu_order" or "price"); onRetry fills it and onSortSelected reads it.
     */
    private var sortKeyMap = HashMap<String, String>()
    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    val cartViewModel: CartViewModel by activityViewModels()

    override fun getViewModelClass(): Class<ProductListViewModel> = ProductListViewModel::class.java

    override fun createPresenter(): BaseRepository = ApiRepository2(ServiceLocator.create(apiClient) as ApiInterface)

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): ProductListBinding = ProductListBinding.inflate(inflater, container, false)


    /**
     * Every product page delivered through setPageItems, used to resolve a tapped or
     * quantity-changed item by id.
     */
    private val products = arrayListOf<Value>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.defaultData = ApiData.getDefaultData(requireContext())

        viewModel.listener = this
        // The couponStatus observer compares against this value, so the fragment skips rebuilding
        // itself while it is the current client.
        Utils.clientId = "ProductListFragment"
        binding.titleBarPosts.setTitleBarListener(this)
        val arguments = arguments
        try {
            // If the host activity is not a HomeActivity, the cast below throws; the catch only
            // logs it and the left button keeps its default.
            if (arguments != null && arguments.containsKey("fromSearch")) {
                fromSearch = arguments.getBoolean("fromSearch")
            }
            if (arguments != null && arguments.containsKey("fromBottom") && arguments.getBoolean("fromBottom")) {
                val activity = requireActivity() as HomeActivity
                if (activity.shouldShowDrawerMenu()) {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val userProfileData = ApiData.getUserProfileData(requireContext())
        // The stored wishlist is rebuilt from the stored profile. A null ams_wishlist makes the !!
        // throw, and the catch leaves fWishList empty, so an empty list is saved whenever there is
        // no profile or no wishlist.
        val fWishList = arrayListOf<String>()
        if (userProfileData != null) {
            try {
                if (userProfileData.ams_wishlist?.toString()?.isNotEmpty()!!) {
                    fWishList.addAll(userProfileData.ams_wishlist!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ApiData.saveWishList(requireContext(), fWishList)

        val rightButtons: MutableList<AMSTitleBar.RightButton> = ArrayList()
        val defaultData = ApiData.getDefaultData(requireContext())
        // When product_settings is null, setRightButton is never called here.
        if (defaultData.theme?.app_settings?.product_settings != null) {
            if (defaultData.theme?.app_settings?.product_settings?.show_product_search_bool == 1) {
                showSearch = true
                rightButtons.add(AMSTitleBar.RightButton.SEARCH)
            }
            // The cart button is shown unless the login module is disabled (value 1) or the
            // service value is 4 or 2.
            if (defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module != 1 && defaultData.service != 4 && defaultData.service != 2) {
                rightButtons.add(AMSTitleBar.RightButton.CART)
            }
            // The wish button needs both Utils.isLoaded and the listing-page wishlist setting
            // equal to 1.
            if (Utils.isLoaded) {
                if (defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1) {
                    rightButtons.add(AMSTitleBar.RightButton.WISH)
                }
            }
            binding.titleBarPosts.setRightButton(rightButtons)
        }
        try {
            // Each setting is looked up by id, and only the first match is read.
            val settingslist = ApiData.getSettingsData(requireContext())
            if (settingslist != null) {
                val enableReviewRating =
                    settingslist.filter { it.id == "woocommerce_enable_review_rating" }
                val enableReviews = settingslist.filter { it.id == "woocommerce_enable_reviews" }
                val hideOutOfStock =
                    settingslist.filter { it.id == "woocommerce_hide_out_of_stock_items" }
                // When the store hides out-of-stock items, the listing asks only for
                // stock_status=instock.
                if (hideOutOfStock.isNotEmpty() && hideOutOfStock[0].value == "yes") {
                    queryParams["stock_status"] = "instock"
                }
                if (enableReviewRating.isNotEmpty()) {
                    if (enableReviewRating[0].value == "yes") {
                        viewModel.isLoading = enableReviewRating[0].value == "yes"
                    }

                }
                if (enableReviews.isNotEmpty()) {
                    if (enableReviews[0].value == "yes") {
                        viewModel.enableReviews = enableReviews[0].value == "yes"
                    }
                }
            }
            binding.titleBarPosts.setTitleBarListener(this)
            // Both fields start from the "product_url" argument. A missing argument becomes the
            // text "null", because toString is called on a null String?.
            viewModel.categoryId = arguments?.getString("product_url").toString()
            viewModel.searchText = arguments?.getString("product_url").toString()
            binding.titleBarPosts.setTitleBarHeading(
                arguments?.getString("productListTitle").toString(),
            )

            // Product filter List API
            viewModel.getProductFilterList(arguments?.getString("filter_url").toString())

            // The stored default pair gives orderBy first and order second. An "order" argument
            // overrides order, which is always added to the query, while orderby is added only
            // when an "order_by" key exists. With null arguments the !! throws, and the catch
            // skips the rest of this block.
            val settingsLists = Utils.getDefaultSortOrder(ApiData.getSettingsData(requireContext()))
            var orderBy: String = settingsLists.first
            var order: String = settingsLists.second
            arguments?.getString("order")?.let {
                order = it
            }
            queryParams["order"] = order
            val orderByExists = arguments?.containsKey("order_by")!!
            if (orderByExists) {
                arguments?.getString("order_by")?.let {
                    orderBy = it
                }
                queryParams["orderby"] = orderBy
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cart badge count
        val cartItems = ApiData.getCartProducts(requireContext())
        // The badge shows the sum of quantities, not the number of lines: quantities "2" and "3"
        // give 5. A non-numeric quantity makes toInt throw.
        val cartCount = cartItems.sumOf { it.quantity.toInt() }
        updateCartBadge(cartCount)

        // Page size sent with every product request.
        queryParams["limit"] = 20
        viewModel.filterParams = queryParams

        // Observe for filter Data
        viewModel.filtersLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    listViewModel.pendingItems.addAll(
                        result.value as Collection<FilterResponse>,
                    )
                    listViewModel.cartItems.addAll(
                        toFilterItems(result.value),
                    )
                    listViewModel.itemList.value =
                        toFilterItems(result.value)
                }

                is Result.Failure -> {
                }
            }

        }
        // k is a query fragment built from the picked filters. An empty k resets the search URL to
        // categoryId. Otherwise k is appended, with "?" only when categoryId has none: "shop" with
        // "color=2" becomes "shop?color=2", and "shop?cat=3" with "&color=2" becomes
        // "shop?cat=3&color=2". Stored products are cleared before the refresh so lookups use only
        // the new pages.
        listViewModel.groupedItems.observe(viewLifecycleOwner) { (k, v) ->
            if (k == "") {
                viewModel.searchText = viewModel.categoryId
            } else {
                viewModel.searchText = viewModel.categoryId + if ("?" in viewModel.categoryId) k else "?$k"
            }
            products.clear()
            binding.amsProductListComposeView.apply {
                showFilterBadge = true
                productList?.refresh()
            }
            setComposeContent()
            listViewModel.itemList.value = v
        }
        // The triple posted by onSortSelected carries order first and orderby second; both go into
        // the shared query map before the list is recomposed.
        listViewModel.validation.observe(viewLifecycleOwner) {
            queryParams["order"] = it.first
            queryParams["orderby"] = it.second
            setComposeContent()
        }
        binding.amsProductListComposeView.setListener(this)
        // Content is composed only when connected; otherwise the themed no-internet image is
        // shown.
        if (isConnected(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            setComposeContent()
        } else {
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImageRes())
        }

        // Both outcomes hide the progress bar and clear isRequestPending so another wishlist
        // request can start. On success the returned wishlist is stored and the profile is fetched
        // again.
        viewModel.removeWishListResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            isRequestPending = false
            when (result) {
                is Result.Success -> {
                    ApiData.saveWishList(
                        requireContext(),
                        result.value,
                    )
                    fetchWishlist()
                }

                is Result.Failure -> {
                    val responseError = result.errorBody

                    val status = responseError?.data?.status
                    val isConflict: Boolean
                    // A 409 status counts as a conflict, and the profile is fetched again instead
                    // of showing the error toast.
                    if (status != null && status == 409) {
                        isConflict = true
                    } else {
                        isConflict = false
                    }
                    if (isConflict) {
                        fetchWishlist()
                    } else {
                        val errorMessage = getString(R.string.wishlist_remove_error)
                        ToastFactory.error(requireContext(), errorMessage).show()
                    }
                }

                else -> {
                    AppLogger.log("WishList------187---------", "Error")
                }
            }
        }
        // Mirrors the removal observer with the add-error message: it clears the pending flag and
        // refetches the profile on success or on a 409.
        viewModel.addWishListResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            isRequestPending = false
            when (result) {
                is Result.Success -> {
                    ApiData.saveWishList(
                        requireContext(),
                        result.value,
                    )
                    fetchWishlist()
                }

                is Result.Failure -> {
                    val responseError = result.errorBody

                    val status = responseError?.data?.status
                    val isConflict: Boolean
                    if (status != null && status == 409) {
                        isConflict = true
                    } else {
                        isConflict = false
                    }
                    if (isConflict) {
                        fetchWishlist()
                    } else {
                        val errorMessage = getString(R.string.wishlist_add_error)
                        ToastFactory.error(requireContext(), errorMessage).show()
                    }
                }

                else -> {
                    println("ProductList202")
                }
            }
        }
        // Tags a coupon message with this fragment's name first. On success, the profile is stored
        // as Gson JSON and its wishlist is saved when present.
        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { result ->
            cartViewModel.postCouponMessage("ProductListFragment")
            when (result) {
                is Result.Success -> {
                    val gson = Gson()
                    val prettyPrint = gson.toJson(result.value)
                    ApiData.saveUserProfileData(requireContext(), prettyPrint)
                    val fWishList = result.value.ams_wishlist
                    if (fWishList != null) {
                        ApiData.saveWishList(
                            requireContext(),
                            fWishList,
                        )
                    }
                }

                else -> {
                    AppLogger.log("203------------>", "UserProfileError")
                }
            }
        }

        // The list is rebuilt only when a coupon was applied and neither the message source nor
        // Utils.clientId is this fragment. Because onViewCreated sets clientId to
        // "ProductListFragment", this happens only after another screen has changed it. The inner
        // compose view is blanked before the content is set again.
        cartViewModel.couponStatus.observe(viewLifecycleOwner) { result ->
            val cuponApplied = result.first
            val fromFragment = result.second
            if (cuponApplied) {
                if (fromFragment != "ProductListFragment") {
                    if (Utils.clientId != "ProductListFragment") {
                        val root = binding.amsProductListComposeView.composeView
                        root?.setContent {}
                        setComposeContent()
                    }

                }

            }
        }
        cartViewModel.cartCount.observe(viewLifecycleOwner) { result ->
            updateCartBadge(result)
        }
    }

    /**
     * Turns a picked label into (order, orderby, true). The key "priceAsc" gives ("asc", "price"),
     * and any other key gives "desc" with that key as orderby: "price" gives ("desc", "price"),
     * and "date" gives ("desc", "date"). The validation observer copies this into the query map,
     * and the list is then refreshed.
     */
    override fun onSortSelected(name: String) {
        var d = ""
        var n = sortKeyMap[name].toString()
        when (n) {
            "priceAsc" -> {
                d = "asc"
                n = "price"
            }
            else -> {
                d = "desc"
            }
        }
        listViewModel.validation.value = Triple(d, n, true)
        binding.amsProductListComposeView.productList?.refresh()
    }

    /**
     * Requests the profile with the stored URL and a "tokenType accessToken" header; the result
     * arrives in the userProfileLiveData observer, which saves the wishlist. The !! throws if the
     * profile URL is missing from the default data.
     */
    private fun fetchWishlist() {
        val def = ApiData.getDefaultData(requireContext())
        val data = ApiData.getLoginData(requireContext())
        viewModel.getUserProfile(
            def.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
            "${data?.token_type} ${data?.access_token}",
        )
    }

    override fun showProductList() {}

    /**
     * Builds and shows the sort dialog. The current sort is read through a validation observer:
     * when a value is already set and the view is started, LiveData delivers it during observe, so
     * sortBy and sortOrder are filled before the loop runs.
     */
    override fun onRetry() {
        val apiData = ApiData
        val settingsLists = apiData.getSettingsData(requireContext())
        var sortBy = ""
        var sortOrder = ""
        sortKeyMap = hashMapOf()

        listViewModel.validation.observe(viewLifecycleOwner) {
            sortOrder = it.first
            sortBy = it.second
        }

        var sortOptions = mutableListOf<SortOption>()
        // Only the first setting with the default-catalog-orderby id is used, and the loop breaks
        // after it. Each non-empty label becomes an option with index 0 to 5, in the order price
        // ascending, date, rating, popularity, menu_order, price descending, and is registered in
        // sortKeyMap.
        for (i in  settingsLists!!.indices) {
            if (settingsLists[i].id == "woocommerce_default_catalog_orderby") {
                settingsLists[i].options.let {
                    val low = it.price
                    if (low.isNullOrEmpty().not()) {
                        var isSelected = false
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "price" && sortOrder == "asc") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(
                            SortOption(
                                low!!,
                                0,
                                isSelected=isSelected,
                            ),
                        )
                        sortKeyMap[low] = "priceAsc"
                    }
                    val latest = it.date
                    if (latest.isNullOrEmpty().not()) {
                        var isSelected: Boolean
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "date") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(SortOption(
                            latest, 1, isSelected=isSelected
                        ))
                        sortKeyMap[latest!!] = "date"
                    }
                    val rating = it.rating
                    if (rating.isNullOrEmpty().not()) {
                        var isSelected = false
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "rating") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(
                            SortOption(
                                rating,
                                2,
                                isSelected=isSelected,
                            ),
                        )
                        sortKeyMap[rating!!] = "rating"
                    }
                    val popularity = it.popularity
                    if (popularity.isNullOrEmpty().not()) {
                        var isSelected = false
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "popularity") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(
                            SortOption(
                                popularity,
                                3,
                                isSelected=isSelected,
                            ),
                        )
                        sortKeyMap[popularity!!] = "popularity"
                    }
                    val defaultSort = it.menu_order
                    if (defaultSort.isNullOrEmpty().not()) {
                        var isSelected = false
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "menu_order") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(
                            SortOption(
                                defaultSort,
                                4,
                                isSelected= isSelected,
                            ),
                        )
                        sortKeyMap[defaultSort!!] = "menu_order"
                    }
                    val high = it.price_desc
                    if (high.isNullOrEmpty().not()) {
                        var isSelected = false
                        if (sortBy.isNotEmpty()) {
                            if (sortBy == "price" && sortOrder == "desc") {
                                isSelected = true
                            } else {
                                isSelected = false
                            }
                        } else {
                            isSelected = false
                        }
                        sortOptions.add(
                            SortOption(
                                high,
                                5,
                                isSelected=isSelected,
                            ),
                        )
                        sortKeyMap[high!!] = "price"
                    }
                }
                break
            }
        }
        filterState.items = sortOptions.toList()

        // When the settings gave no options, a built-in list with its own label-to-key entries is
        // used instead. optionsMap is then keyed by label, so options with the same label keep
        // only the last one.
        val filterBottomSheet = SortDialog().apply {
            state = filterState
            if (filterState.items.isNullOrEmpty()) {
                state = SortState()
                val sortOptions = mutableListOf<SortOption>()
                sortOptions.add(
                    SortOption(
                        "Latest",
                        0,
                        false,
                    ),
                )

                sortOptions.add(
                    SortOption(
                        "Latest",
                        1,
                        false,
                    ),
                )

                sortOptions.add(
                    SortOption(
                        "Price low to high",
                        2,
                        false,
                    ),
                )
                sortOptions.add(
                    SortOption(
                        "Price high to low",
                        3,
                        false,
                    ),
                )
                state?.items = sortOptions.toList()
                this@ProductListFragment.sortKeyMap["Latest"] = "date"
                this@ProductListFragment.sortKeyMap["Price low to high"] = "priceAsc"
                this@ProductListFragment.sortKeyMap["Price high to low"] = "price"
            }
            if (state?.items.isNullOrEmpty().not()) {
                for(option in state?.items!!) {
                    optionsMap[option.label] = option
                }
            }
        }.also {
            // The dialog's pick returns to onSortSelected.
            it.listener = this
        }
        filterBottomSheet.show(
            requireActivity().supportFragmentManager,
            filterBottomSheet.tag,
        )
    }

    /**
     * Adds the product to the wishlist. When a request is pending or the device is offline, it
     * returns without calling the callback. Login is judged by the stored "isLoggedIn" flag, so
     * the token may be empty and the header then reads "Bearer ". A success also posts a coupon
     * message. isRequestPending is cleared by the addWishListResult observer.
     */
    override fun fetchAvailability(productId: String, callback: (Boolean) -> Unit) {
        if (isRequestPending) return
        if (!Utils.isNetworkAvailable(requireContext()!!)) return

        isRequestPending = true
        val loginData = ApiData.getLoginData(requireContext())
        val token = loginData?.access_token ?: ""

        val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            val bearerToken = "Bearer $token"
            val addWish = AddWishList(id = productId)
            binding.progressBar.visibility = View.VISIBLE
            viewModel.addWishList(
                url = AppState.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!,
                wishlistData = addWish,
                token = bearerToken,
            ) { isSuccess ->
                callback(isSuccess)
                if (isSuccess) {
                    cartViewModel.postCouponMessage("ProductListFragment")
                }
            }
        } else {
            isRequestPending = false
            loginViewModel.logout()
            openFragment(LoginFragment())
        }
    }

    /**
     * Removes the product from the wishlist, with the same guards as fetchAvailability, but it
     * judges login by a non-empty access token instead of the shared-preferences flag.
     */
    override fun fetchPrice(productId: String, callback: (Boolean) -> Unit) {
        if (isRequestPending) return
        if (!Utils.isNetworkAvailable(requireContext()!!)) return
        isRequestPending = true
        val loginData = ApiData.getLoginData(requireContext())
        val token = loginData?.access_token ?: ""
        if (token.isNotEmpty()) {
            val bearerToken = "Bearer $token"
            val wishListData = AddWishList(id = productId)
            binding.progressBar.visibility = View.VISIBLE
            viewModel.removeWishLists(
                url = AppState.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!,
                id = wishListData,
                token = bearerToken,
            ) { result ->
                callback(result)
            }
        } else {
            isRequestPending = false
            loginViewModel.logout()
            openFragment(LoginFragment())
        }
    }

    override fun onSearchTextChanged(textValue: String) {}
    override fun onSwipeRefresh() {}

    override fun setItems(list: List<WidgetSettings>) {
    }

    /**
     * The tapped item's label holds the product id as text; it is matched against the stored
     * products, and the first match is used. newProducts[0] throws when no page containing that id
     * has arrived, and toInt throws on a non-numeric label.
     */
    override fun onItemSelected(item: WidgetSettings) {
        val newProducts = products.filter { it.id.toString() == item.label }
        val product = newProducts[0]
        val productIds = item.label?.toInt()!!
        val isInstalled = ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool
        // With no web-view setting, the product opens natively and is recorded as recently viewed.
        if (isInstalled == null) {
            ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), product, "")
            val productDetailFragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putInt("product_id", productIds)
            productDetailFragment.arguments = bundle
            openFragment(productDetailFragment)
            return
        }
        val enableWebViewInterface =
            ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool
        if (enableWebViewInterface == null) return
        // The web page opens only when the setting is 1 and the product has a permalink; every
        // other case falls through to the native detail screen.
        if (enableWebViewInterface.toInt() == 1) {
            val uRL = product.permalink
            if (!uRL.isNullOrEmpty()) {
                // Open Web URL
                val webPageFragment = WebPageFragment()
                val bundle = Bundle()
                bundle.putString("url", product.permalink)
                webPageFragment.arguments = bundle
                openFragment(webPageFragment)
                return
            }
        }
        ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), product, "")
        val productDetailFragment = ProductDetailFragment()
        val bundle = Bundle()
        bundle.putInt("product_id", productIds)
        productDetailFragment.arguments = bundle
        openFragment(productDetailFragment)
    }

    /**
     * Builds a two-level tree: each filter becomes a parent with its id and label, and each of its
     * values becomes a child with the label as title and the term_id as text id. An exception
     * stops the conversion and returns the parents built so far.
     */
    private fun toFilterItems(list: List<FilterResponse>): ArrayList<PageInfo> {
        val items = arrayListOf<PageInfo>()
        try {
            for (filter in list) {
                var values = arrayListOf<PageInfo>()
                for (i in filter.values) {
                    PageInfo().apply {
                        this.title = i.label
                        this.id = i.term_id.toString()
                    }.also {
                        values.add(it)
                    }
                }
                PageInfo().apply {
                    this.id = filter.id
                    this.title = filter.label
                    this.children = values
                }.also {
                    items.add(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        handleLeftButton(buttonType, this)
    }

    /**
     * showSearch is refreshed from storage so the search flag reflects the current settings.
     */
    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton) {
        val defaultData = ApiData.getDefaultData(requireContext())
        showSearch =
            defaultData.theme?.app_settings?.product_settings?.show_product_search_bool == 1
        when (buttonType) {
            // The wishlist opens only for a logged-in user; otherwise the session is cleared and
            // login opens.
            AMSTitleBar.RightButton.WISH -> {
                val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
                if (isLoggedIn) {
                    openFragment(WishListFragment())
                } else {
                    loginViewModel.logout()
                    openFragment(LoginFragment())
                }
                return
            }

            AMSTitleBar.RightButton.CART -> {
                openFragment(CartFragment())
                return
            }

            // The search screen always gets "fromSearch", plus "search_product" when product
            // search is enabled or "search_post" otherwise.
            AMSTitleBar.RightButton.SEARCH -> {
                val searchFragment = SearchFragment()
                val bundles = Bundle()
                bundles.putBoolean("fromSearch", true)
                if (showSearch) {
                    bundles.putBoolean("search_product", true)
                } else {
                    bundles.putBoolean("search_post", true)
                }
                searchFragment.arguments = bundles
                openFragment(searchFragment)
                return
            }

            else -> {}
        }
    }

    override val contextPair: Pair<String, Context> get() = Pair("", requireContext())

    /**
     * Composable entry used by setComposeContent. Category, sort and review bars depend on the
     * settings unless the list was opened from search, in which case all three are off. The paging
     * flow is collected inside the composition and handed to the list view together with those
     * flags.
     */
    @Composable
    fun renderContent() {
        var showCategoryBar:Boolean
        var showSortOption: Boolean
        var showReviewBar: Boolean
        if (!fromSearch) {
            showCategoryBar =
                AppState.defaultData?.theme?.app_settings?.product_settings?.show_filter_on_listing_page == 1
            showSortOption =
                AppState.defaultData?.theme?.app_settings?.product_settings?.show_sort_on_listing_page == 1
            showReviewBar = true
        }else {
            showCategoryBar = false
            showSortOption = false
            showReviewBar = false
        }
        // Grid layout is used only for the exact style value "grid"; any other or missing value
        // gives a list.
        val isGridStyle =
            if (AppState.defaultData?.theme?.app_settings?.product_settings?.product_view_style == "grid") true else false
        if (Utils.isNetworkAvailable(requireContext()!!)) {
            binding.ivNoInternet.visibility = View.GONE
            val items = viewModel.products.collectAsLazyPagingItems()
            binding.amsProductListComposeView.bind(items,isGridStyle, showCategoryBar, showSortOption, showReviewBar)
        }else{
            binding.progressBar.visibility = View.GONE
            binding.amsProductListComposeView.renderHeader(false)
        }

    }

    /**
     * The index is ignored and pages are appended in arrival order; the list is cleared only when
     * the filter pick changes.
     */
    override fun setPageItems(
        index: Int,
        value: List<Value>,
    ) {
        products.addAll(value)
    }


    override fun onReload() {
        openFragment(ProductFilterFragment())
    }

    /**
     * Offline, nothing changes. Quantity 0 removes the cart line found by product id. A product
     * already in the cart gets its new quantity, and any other product is added as a new cart
     * line. After every change, the cart count is reloaded and a coupon update is posted.
     */
    override fun updateQuantity(item: WidgetSettings, quantity: Int) {
        val newProducts = products.filter { it.id.toString() == item.label }
        if (Utils.isNetworkAvailable(requireContext()!!)) {
            // Throws when the item's id is not among the stored products.
            val newProduct = newProducts[0]
            val cartItems = ApiData.getCartProducts(requireContext())
            val cartIndex =
                cartItems.indexOfFirst { product -> product.value?.id == newProduct.id }
            if (quantity == 0) {
                ApiData.removeCartProduct(cartIndex, requireContext())
            } else {
                if (cartIndex >= 0) {
                    ApiData.setCartQuantity(requireContext(), newProduct.id, quantity.toString())
                } else {
                    val cartProduct = CartProductItem()
                    val settingsList = ApiData.getDefaultData(requireContext())
                    val settingsData = ApiData.getSettingsData(requireContext())
                    // The display-price pair supplies the old price first and the current price
                    // second; both are formatted with the stored currency symbol after its HTML
                    // entities are decoded to text.
                    val parentId =
                        Utils.getDisplayPrice(newProduct, settingsList)
                    cartProduct.name = newProduct.name.toString()
                    cartProduct.oldPrice =
                        Utils.formatCurrency(
                            parentId.first,
                            settingsData!!,
                            Html.fromHtml(
                                settingsList.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT,
                            ).toString(),
                        )
                    cartProduct.price =
                        Utils.formatCurrency(
                            parentId.second,
                            settingsData,
                            Html.fromHtml(
                                settingsList.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT,
                            ).toString(),
                        )
                    cartProduct.quantity = quantity.toString()
                    // Uses the medium size of the first image, or an empty string when there is no
                    // image.
                    if (!newProduct.images.isNullOrEmpty()) {
                        cartProduct.imageUrl = newProduct.images?.get(0)?.medium ?: ""
                    } else {
                        cartProduct.imageUrl = ""
                    }
                    cartProduct.id = newProduct.id
                    cartProduct.variationId = ""
                    cartProduct.points = 0
                    cartProduct.stockStatus = newProduct.stock_status
                    cartProduct.value = newProduct
                    cartProduct.onSale = newProduct.on_sale
                    cartProduct.originalProduct = newProduct
                    ApiData.addToCart(requireContext(), cartProduct)
                }
            }
            cartViewModel.loadCartCount(requireContext())
            cartViewModel.postCouponUpdated()
        }
    }

    override fun onDismiss() {
    }

    /**
     * Recomposes the list when connected; otherwise it shows the themed no-internet image and
     * leaves the current content as it is.
     */
    override fun refreshAll() {
        if (isConnected(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            setComposeContent()
        }else{
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImageRes())
        }
    }

    /**
     * Replaces the list content with the header alone, rendered with true.
     */
    override fun showEmptyPage() {
        binding.cvProductList.setContent {
            binding.amsProductListComposeView.renderHeader(true)
        }

    }

    /**
     * Always hides the progress bar. The empty view replaces the content only when the page
     * reports empty and no product has arrived yet, so an empty later page keeps the items already
     * loaded.
     */
    override fun setLoading(isEmpty: Boolean) {
        binding.progressBar.visibility = View.GONE
        if(isEmpty&&products.isEmpty()) binding.cvProductList.setContent {
            val root = binding.amsProductListComposeView.composeView
            root?.setContent {}
            binding.amsProductListComposeView.renderEmpty()
        }
    }

    /**
     * Applies the grid setting before refreshAll recomposes, so the view has the layout style when
     * content is bound.
     */
    override fun showContent() {
        binding.ivNoInternet.visibility = View.GONE
        binding.amsProductListComposeView.visibility = View.VISIBLE
        val isGridStyle =
            AppState.defaultData?.theme?.app_settings?.product_settings?.product_view_style == "grid"
        binding.amsProductListComposeView.setGridStyle(isGridStyle)
        refreshAll()
    }

    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.amsProductListComposeView.visibility = View.GONE
    }

    /**
     * Each call replaces the compose content with a fresh renderContent, which is how filter, sort
     * and coupon changes reload the list.
     */
    fun setComposeContent() {
        binding.cvProductList.setContent {
            renderContent()
        }
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * A zero count hides the title-bar badge and leaves the activity badge unchanged. Any other
     * count shows it and forwards the count to HomeActivity; that cast throws when the host is
     * another activity.
     */
    fun updateCartBadge(cartCount: Int) {
        if (cartCount == 0) {
            binding.titleBarPosts.setCartCount(View.GONE, cartCount.toString())
        } else {
            binding.titleBarPosts.setCartCount(View.VISIBLE, cartCount.toString())
            val homeActivity = activity as HomeActivity
            homeActivity.updateCartBadge(cartCount.toString())
        }
    }
}
