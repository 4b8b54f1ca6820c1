/*
 * Shows the home dashboard at once from stored data, or fetches it when nothing is stored, and
 * rebuilds it when dashboard data, the profile or the cart changes. onViewCreated wires the title
 * bar, refresh and error views, then observes the view model's dashboard and profile results.
 * showDashboard adds one block per enabled item, and addBlock picks the view-all action and
 * adapter from the item type. Cells call back through the companion's cart and wishlist helpers,
 * which update ApiData storage and both cart badges. isDataLoaded marks that something is on
 * screen, which keeps later failures from covering it with the error view.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseFragment
import app.lists.BlogBannerAdapter
import app.lists.CartClickListener
import app.lists.LinearCategoryAdapter
import app.lists.PopularBlogsAdapter
import app.lists.ProductCategoriesAdapter
import app.lists.RecentBlogsAdapter
import app.network.ServiceLocator
import app.product.ui.DashboardPostClickListener
import app.repository.HomeRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.SettingsViewModel
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import com.obvomex.wordpress.ui.activities.HomeActivity
import selbetra.DashboardBinding

/**
 * The home dashboard: the enabled dashboard blocks (products, categories, blogs, recently viewed)
 * in position order under pull to refresh, with the cart and wishlist actions of their cells.
 */
class DashboardFragment : BaseFragment<DashboardBinding, HomeViewModel, HomeRepository>(), TitleBarListener {

    /**
     * Assigned in onViewCreated. The companion helpers read it as well, so they rely on the view
     * having been created.
     */
    lateinit var defaultData: DefaultData
    lateinit var cartLayoutParent: View
    /**
     * Set by the first showDashboard and never cleared. It decides whether failures show the error
     * view and whether rebuilds from storage happen.
     */
    var isDataLoaded = false
    /**
     * Taken from the settings entry with id "woocommerce_stock_format", in its string form. It is
     * null when the settings or that entry are absent.
     */
    var currencyCode: String? = null

    /**
     * Scoped to the activity, so loggedIn changes made on other screens reach this one.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * This is the activity-scoped CartViewModel, which updateCartQuantity asks to reload the cart
     * count.
     */
    val recentProductsViewModel: CartViewModel by activityViewModels()
    val loginRedirect: SettingsViewModel get() = settingsViewModel

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardBinding =
        DashboardBinding.inflate(inflater, container, false)

    /**
     * The repository gets the API client plus the database and cache provided by the base class.
     */
    override fun createPresenter(): HomeRepository =
        HomeRepository(ServiceLocator.create(apiClient) as ApiInterface, getDatabase(), getCache())

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        cartLayoutParent = binding.root
        currencyCode = ApiData.getSettingsData(requireContext())
            ?.firstOrNull { it.id == "woocommerce_stock_format" }?.value?.toString()

        binding.root.setBackgroundColor(ThemeColors.bodyBackgroundColor.toArgb())
        binding.titleBar.setTitleBarListener(this)
        // Without a "postTitle" argument, the title falls back to the app's label.
        binding.titleBar.setTitleBarHeading(
            arguments?.getString("postTitle") ?: requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
        )
        // The cast throws outside HomeActivity. This screen and its helpers depend on that
        // activity throughout.
        val homeActivity = requireActivity() as HomeActivity
        binding.titleBar.setLeftButton(
            if (homeActivity.shouldShowDrawerMenu()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
        )
        binding.titleBar.setRightButton(AMSTitleBar.RightButton.CART)
        // Pull to refresh clears and hides the social icons before the reload starts.
        binding.swipeRefresh.setOnRefreshListener {
            binding.socialIconsContainer.removeAllViews()
            binding.socialIcons.visibility = View.GONE
            refreshDashboard()
        }
        binding.errorView.setOnClickListener { refreshDashboard() }
        binding.ivError.setImageResource(ThemeColors.getNoInternetImageRes())

        // Any result stops both loading indicators. A success with a null value is saved and shown
        // as an empty DashboardData.
        viewModel.dashboard.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            when (result) {
                is Result.Success -> {
                    val data = result.value ?: DashboardData()
                    // Saved before showing, so later rebuilds from storage after profile or cart
                    // changes use this same data.
                    ApiData.saveDashboardData(requireContext(), data)
                    showDashboard(data)
                }
                is Result.Failure -> showError()
                else -> {}
            }
        }

        // The signed-in user's wishlist comes with the profile, loaded now and on each login, and
        // is saved as the product list saves it; the shown products are bound again for their hearts.
        viewModel.userProfile.observe(viewLifecycleOwner) { result ->
            if (result !is Result.Success) return@observe
            ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
            result.value.ams_wishlist?.let { ApiData.saveWishList(requireContext(), it) }
            // Skipped before the first showDashboard, so a profile result never marks the
            // dashboard as loaded on its own.
            if (isDataLoaded) ApiData.getDashboardData(requireContext())?.let { showDashboard(it) }
        }
        // Each loggedIn change reloads the profile, and the direct call right after covers the
        // first load.
        settingsViewModel.loggedIn.observe(viewLifecycleOwner) { loadUserProfile() }
        loadUserProfile()

        val stored = ApiData.getDashboardData(requireContext())
        // Stored data is shown without a request, and only its absence triggers a fetch. Pull to
        // refresh brings newer data later.
        if (stored != null) showDashboard(stored) else refreshDashboard()
    }

    override fun onResume() {
        super.onResume()
        updateCartCount()
        // Refetches only when stored data was shown but no server result has arrived in this view
        // model yet.
        if (viewModel.dashboard.value == null && isDataLoaded) refreshDashboard()
    }

    /** Shown again (as after a checkout's Go to home): the title bar's count and the cards read the cart again. */
    override fun refreshCart() {
        // Returns early without a view, because binding and the context-backed storage reads need
        // one.
        if (view == null) return
        updateCartCount()
        if (isDataLoaded) ApiData.getDashboardData(requireContext())?.let { showDashboard(it) }
    }

    private fun loadUserProfile() {
        // Without a profile URL, or for a logged-out user, no profile request is made.
        val url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl ?: return
        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            viewModel.getUserProfile(url, bearerToken(requireContext()))
        }
    }

    /** Loads the dashboard again from the server. */
    fun refreshDashboard() {
        val url = defaultData.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl
        // Without a URL or a network, the refresh spinner stops and the error view appears only if
        // nothing is shown yet.
        if (url == null || !Utils.isNetworkAvailable(requireContext())) {
            binding.swipeRefresh.isRefreshing = false
            if (!isDataLoaded) showError()
            return
        }
        binding.errorView.visibility = View.GONE
        // The center progress bar appears only for loads not started by pull to refresh, so one
        // indicator shows at a time.
        if (!binding.swipeRefresh.isRefreshing) binding.progressBar.visibility = View.VISIBLE
        viewModel.loadDashboard(url)
    }

    private fun showError() {
        // Shown data stays on failure, and the error view only covers an empty screen.
        if (isDataLoaded) return
        binding.errorView.visibility = View.VISIBLE
        binding.tvError.text = getString(R.string.network_offline)
    }

    private fun showDashboard(data: List<DashboardDataItem>) {
        isDataLoaded = true
        binding.errorView.visibility = View.GONE
        // Cleared first, so each call rebuilds every block from scratch in the new order.
        binding.llDashboard.removeAllViews()
        // Only items with enable equal to 1 are kept, sorted by DashboardPositionComparator before
        // any block is inflated.
        data.filter { it.enable == 1 }
            .sortedWith(DashboardPositionComparator())
            .forEach { addBlock(it) }
    }

    /** One block: its label, a "view all" link where the block has a list screen, and its cells. */
    private fun addBlock(item: DashboardDataItem) {
        // An item without a type adds nothing.
        val type = item.item_type ?: return
        // Recently viewed blocks take their cells from locally stored products and ignore the
        // item's own values.
        val values = if (type.startsWith("recently_viewed")) {
            ApiData.getRecentlyViewedProducts(requireContext())
        } else {
            item.value.orEmpty()
        }
        // A block with no values is skipped entirely, title included.
        if (values.isEmpty()) return

        val block = layoutInflater.inflate(R.layout.dashboard_block, binding.llDashboard, false)
        val title = block.findViewById<TextView>(R.id.tv_block_title)
        val viewAll = block.findViewById<TextView>(R.id.tv_view_all)
        val list = block.findViewById<RecyclerView>(R.id.rv_block)
        // Labels may contain HTML, which is rendered rather than shown as raw tags.
        title.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_COMPACT)
        title.setTextColor(ThemeColors.textPrimary.toArgb())
        viewAll.setTextColor(ThemeColors.primary.toArgb())
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Only these five types get a view-all action. Other blocks attach no listener, and their
        // link keeps the layout's visibility.
        val viewAllAction: View.OnClickListener? = when {
            type == "new_products" -> CartClickListener(1, this, item)
            type == "sale_products" -> CategoryClickListener(this, item, 1)
            type == "blog_categories" -> CategoryClickListener(this, item, 0)
            type == "new_blogs" -> OpenPostClickListener(this, item)
            type == "sticky_blogs" -> DashboardPostClickListener(2, this, item)
            else -> null
        }
        if (viewAllAction != null) {
            viewAll.visibility = View.VISIBLE
            viewAll.setOnClickListener(viewAllAction)
        }

        val openPost = PostOpenAction(this)
        // The order of the checks matters. "blog_categories" matches the first case and gets a
        // LinearCategoryAdapter. "sticky_blogs" reaches the sticky case before the generic blog
        // one. "popular_blogs" passes the first three cases and gets a PopularBlogsAdapter.
        list.adapter = when {
            type.contains("categor") && type.contains("blog") ->
                LinearCategoryAdapter(requireContext(), values, item.style) { id, name -> openPostCategory(id, name) }
            type.contains("categor") -> {
                // Categories use a grid only when more than one column is set. For example, 3
                // gives a three-column grid, while 1 or null keeps the horizontal list.
                item.style.product_categories_columns?.takeIf { it > 1 }?.let {
                    list.layoutManager = GridLayoutManager(requireContext(), it)
                }
                ProductCategoriesAdapter(requireContext(), ArrayList(values), item.style) { id, name -> openProductCategory(id, name) }
            }
            type.startsWith("sticky") -> BlogBannerAdapter(values, openPost)
            type.startsWith("popular") && type.contains("blog") -> PopularBlogsAdapter(values, openPost)
            type.contains("blog") -> RecentBlogsAdapter(values, item.style, openPost)
            else -> ProductsAdapter(values)
        }
        binding.llDashboard.addView(block)
    }

    private fun openProductCategory(id: String, name: String) {
        // The store's default sort is read from the settings data and passed on as "order" and
        // "order_by".
        val (orderBy, order) = Utils.getDefaultSortOrder(ApiData.getSettingsData(requireContext()))
        val fragment = ProductListFragment()
        fragment.arguments = Bundle().apply {
            putString("productListTitle", name)
            // The id and name are appended unencoded. For example, id 12 and name Shoes give the
            // search URL plus "?category=12&category_title=Shoes".
            putString("product_url", defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=" + id + "&category_title=" + name)
            putString("filter_url", defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?category=" + id)
            putString("order", order)
            putString("order_by", orderBy)
            putBoolean("is_sticky", true)
        }
        openFragment(fragment)
    }

    private fun openPostCategory(id: String, name: String) {
        val fragment = PostComposeListFragment()
        fragment.arguments = Bundle().apply {
            putString("categories", id)
            putString("category_title", name)
        }
        openFragment(fragment)
    }

    /** Opens the product: its web page when the web view interface is on and it has one, else the detail screen. */
    fun openProductDetail(product: Value, attributes: String) {
        // The web page opens only when the setting is exactly 1 and the product has a permalink.
        // Such products are not added to recently viewed.
        val webView = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool
        if (webView == 1 && !product.permalink.isNullOrEmpty()) {
            val fragment = WebPageFragment()
            fragment.arguments = Bundle().apply { putString("url", product.permalink) }
            openFragment(fragment)
            return
        }
        // Recorded before opening, so the recently viewed block includes the product the next time
        // the dashboard is rebuilt.
        ApiData.ApiDataHolder.instance.addRecentlyViewedProduct(requireContext(), product, attributes)
        val fragment = ProductDetailFragment()
        fragment.arguments = Bundle().apply { putInt("product_id", product.id) }
        openFragment(fragment)
    }

    /** openProductDetail under the name the block cells call. */
    fun openDashboardItem(product: Value, attributes: String) = openProductDetail(product, attributes)

    fun openFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    fun navigateTo(fragment: Fragment) = openFragment(fragment)

    private fun updateCartCount() {
        // Counts units, not lines. Quantities are parsed from strings, and any that fail to parse
        // count as 0. For example, "2", "1" and "x" give 3.
        val count = ApiData.getCartProducts(requireContext()).sumOf { it.quantity.toIntOrNull() ?: 0 }
        // A count of 0 hides the title bar badge, while the activity's badge receives the count
        // either way.
        binding.titleBar.setCartCount(if (count == 0) View.GONE else View.VISIBLE, count.toString())
        (requireActivity() as HomeActivity).updateCartBadge(count.toString())
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.CART) openFragment(CartFragment())
    }

    /** The product cells of a block, bound by ProductItemBinder. */
    private inner class ProductsAdapter(private val products: List<Value>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.dashboard_product_item, parent, false)
            ) {}

        /**
         * A fresh ProductItemBinder is made for each bind, and it also gets the whole list along
         * with the position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            ProductItemBinder(this@DashboardFragment)
                .bindProductItem(position, products[position], products, holder.itemView)
        }

        override fun getItemCount(): Int = products.size
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** Sets the product's cart quantity (0 removes it), then updates the cart badges. */
        @JvmStatic
        fun updateCartQuantity(fragment: DashboardFragment, product: Value, quantity: Int) {
            val context = fragment.requireContext()
            val apiData = ApiData.ApiDataHolder.instance
            // The product's cart line is found by id, and the index is -1 when the product is
            // absent.
            val index = apiData.getCartProducts(context).indexOfFirst { it.id == product.id }
            when {
                quantity == 0 && index >= 0 -> apiData.removeCartProduct(index, context)
                index >= 0 -> apiData.setCartQuantity(context, product.id, true, quantity.toString())
                quantity > 0 -> {
                    // Prices are formatted with the store settings and the currency symbol, after
                    // HTML entities in the symbol are decoded.
                    val (oldPrice, price) = Utils.getDisplayPrice(product, fragment.defaultData)
                    val settings = apiData.getSettingsData(context)
                    val sign = Html.fromHtml(fragment.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    apiData.addToCart(context, CartProductItem(
                        id = product.id,
                        name = product.name ?: "",
                        price = Utils.formatCurrency(price, settings, sign),
                        oldPrice = Utils.formatCurrency(oldPrice, settings, sign),
                        quantity = quantity.toString(),
                        imageUrl = product.images?.firstOrNull()?.src ?: "",
                        variationId = "",
                        stockStatus = product.stock_status,
                        value = product,
                        onSale = product.on_sale,
                        originalProduct = product
                    ))
                }
            }
            // Both badges update after every call, whichever case ran.
            fragment.recentProductsViewModel.loadCartCount(context)
            fragment.updateCartCount()
        }

        /** Adds the product id to the signed-in user's wishlist; callback gets whether it is now listed. */
        @JvmStatic
        fun addToWishlist(fragment: DashboardFragment, productId: String, callback: (Boolean) -> Unit) {
            // Without a wishlist URL the call ends silently, and the callback is never invoked.
            val url = fragment.defaultData.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl ?: return
            fragment.viewModel.addWishList(url, AddWishList(productId), bearerToken(fragment.requireContext())) { added ->
                fragment.binding.progressBar.visibility = View.GONE
                if (added) {
                    // Stored ids are kept as strings, and the id is added only once, so a repeat
                    // add does not duplicate it.
                    val ids = ArrayList(ApiData.getWishList(fragment.requireContext()).map { it.toString() })
                    if (!ids.contains(productId)) ids.add(productId)
                    ApiData.saveWishList(fragment.requireContext(), ids)
                }
                // The result reaches callback through FavoriteToggleHandler, whereas
                // removeFromWishlist calls back directly.
                FavoriteToggleHandler(callback, fragment).invoke(added)
            }
        }

        /** Removes the product id from the signed-in user's wishlist; callback gets whether it is now out. */
        @JvmStatic
        fun removeFromWishlist(fragment: DashboardFragment, productId: String, callback: (Boolean) -> Unit) {
            val url = fragment.defaultData.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl ?: return
            fragment.viewModel.removeWishList(url, AddWishList(productId), bearerToken(fragment.requireContext())) { removed ->
                fragment.binding.progressBar.visibility = View.GONE
                if (removed) {
                    val ids = ArrayList(ApiData.getWishList(fragment.requireContext()).map { it.toString() })
                    // Removes the first matching id. An absent id leaves the list unchanged, but
                    // the list is still saved.
                    ids.remove(productId)
                    ApiData.saveWishList(fragment.requireContext(), ids)
                }
                callback(removed)
            }
        }

        /** Shows the product's discount percentage on its badge; hidden when it is not on sale. */
        @JvmStatic
        fun bindDiscountBadge(fragment: DashboardFragment, product: Value, badge: RelativeLayout, percentText: TextView, badgeImage: ImageView) {
            val percent = product.ams_product_discount_percentage
            // Shown only for a sale with a positive percentage. For example, 24.6 is rounded by
            // Math.round and shown as 25.
            if (product.on_sale && percent > 0) {
                badge.visibility = View.VISIBLE
                badgeImage.visibility = View.VISIBLE
                percentText.text = fragment.getString(R.string.discount_percent, Math.round(percent).toInt())
            } else {
                badge.visibility = View.GONE
            }
        }

        /**
         * Without login data the header is "Bearer " followed by an empty token.
         */
        private fun bearerToken(context: Context): String =
            "Bearer " + (ApiData.getLoginData(context)?.access_token ?: "")
    }
}
