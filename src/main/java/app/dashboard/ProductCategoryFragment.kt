/*
 * Shows a list of product categories, either fetched through the view model from a category URL or
 * taken from a child list kept in ApiDataHolder when opened from a parent category. onViewCreated
 * picks an ad path, sets the title bar buttons from the arguments and starts the load. It then
 * observes the view model's results and the dashboard's cart-updated flag, which keeps the cart
 * count current. Tapping an item opens a ProductGridFragment filtered by that category's term id.
 * Selecting an item that has children stores them and opens a new instance of this fragment in
 * child-list mode. categoryItems is the list that the observer and showCategories fill and that
 * refresh clears.
 */
package app.dashboard

import app.common.handleLeftAction
import app.common.openFragment
import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.category.ui.CategoryValue
import app.common.BaseFragment
import app.databinding.ProductCategoryBinding
import app.pages.ContentItem
import app.pages.PageActionListener
import app.pages.PageItem
import app.product.ui.DialogActionClickListener
import app.product.ui.WidgetSettings
import app.repository.OrderRepository2
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.utility.AdLoader
import app.utility.AdsManager
import app.utility.Utils
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductCategoryViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.productCategory.Children
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.network.ServiceLocator

class ProductCategoryFragment :
    BaseFragment<ProductCategoryBinding, ProductCategoryViewModel, OrderRepository2>(),
    PageActionListener {

    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    override fun setLeftAction(b: AMSTitleBar.LeftButton?) {
        handleLeftAction(b, this)
    }

    override fun setRightAction(c: AMSTitleBar.RightButton?) {
        // Only CART acts, opening CartFragment; every other button, including null, is ignored.
        when (c) {
            AMSTitleBar.RightButton.NONE -> {
            }

            AMSTitleBar.RightButton.SEARCH -> {
            }

            AMSTitleBar.RightButton.CLEAR, AMSTitleBar.RightButton.WISH, AMSTitleBar.RightButton.SIGN_IN, AMSTitleBar.RightButton.OTHER_TEXT, AMSTitleBar.RightButton.PROFILE_ICON, AMSTitleBar.RightButton.SHARE, AMSTitleBar.RightButton.OFFLINE, null -> {
            }

            AMSTitleBar.RightButton.CART -> {
                openFragment(CartFragment())
            }
        }
    }

    /**
     * The repository is built from the API client, cast to ApiInterface, plus the database and
     * cache supplied by BaseFragment.
     */
    override fun createPresenter(): OrderRepository2 {
        return OrderRepository2(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProductCategoryBinding {
        return ProductCategoryBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ProductCategoryViewModel> =
        ProductCategoryViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentFrame.setBackgroundColor(
            ThemeColors.getSurfaceVariantColor().toArgb()
        )
        // defaultData is read once here and reused by both ad paths and their checks below.
        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        val version =
            defaultData.theme?.app_monetization?.implementation_version

        // Exactly one of two ad paths can run, chosen by implementation_version: AdLoader here
        // when the version is set and not "1", or the AdsManager block further down when it is
        // null, empty or "1". For example, "2" takes this path and null takes the later one.
        if (!version.isNullOrEmpty() && version != "1") {
            val adLoader = AdLoader(requireActivity())
            adLoader.load(
                activity = requireActivity(),
                defaultData = defaultData,
                pageType = "product_cat",
                topContainer = binding.categoryView.getTopAdView(),
                bottomContainer = binding.categoryView.getBottomAdView()
            )
        }

        // The left button follows "fromBottom": true gives MENU or NONE depending on
        // HomeActivity.shouldShowDrawerMenu, false gives BACK, and a missing key leaves the button
        // unchanged. Any exception here, such as the cast to HomeActivity failing, is printed and
        // layout continues.
        val bundle = arguments
        if (bundle != null) {
            try {
                if (bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                            binding.categoryView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.categoryView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    } else {
                        binding.categoryView.setLeftButton(
                            AMSTitleBar.LeftButton.BACK,
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // categoryItems is a fragment field, so it outlives a destroyed view; clearing it first
        // stops a recreated view from showing duplicated rows.
        categoryItems.clear()
        configureCatView()
        // Registering this fragment as the PageActionListener routes item taps back to onItemClick
        // and setSelectedItem.
        binding.categoryView.setPageListener(this@ProductCategoryFragment)
        try {
            val bundle = arguments
            val id = bundle?.getString("category_title")
            // A missing category_title becomes the text "null", because toString on a null String?
            // returns that.
            binding.categoryView.setTitleHeading(id.toString())

            // If the fragment is coming from drop down
            if (bundle?.containsKey("is_category_child_list")!! && bundle!!.getBoolean("is_category_child_list")) {
                isCategoryChildList = bundle.getBoolean("is_category_child_list")
                refreshCatView()
                binding.categoryView.swipeRefresh?.isEnabled = false
                showCategories(ApiData.ApiDataHolder.instance.getCategoryChildList(requireContext()))
            } else {
                // The URL is kept in categoryUrl so that refresh() can fetch it again; the fetch
                // is only started when isConnected reports a connection.
                categoryUrl = bundle!!.getString("category_url").toString()
                if (isConnected(requireContext(), this)) {
                    viewModel!!.fetchProductCategories(categoryUrl)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.categoryView.setRightButton(AMSTitleBar.RightButton.CART)
        binding.categoryView.swipeRefresh?.isEnabled = false

        // Setup observers
        viewModel!!.categories.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // Each Success is the whole category list, so it replaces what is shown.
                categoryItems.clear()
                // Each category is mapped to a PageItem: the HTML-decoded name becomes the title,
                // term_id the subtitle and parent the url. For example, term_id 15 with parent 0
                // gives subtitle "15" and url "0"; onItemClick later sends the subtitle as the
                // category id.
                for (i in 0 until result.value.size) {
                    val catDataObject = result.value[i]
                    val category = PageItem()
                    category.title = Html.fromHtml(catDataObject.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                    category.subtitle = catDataObject.term_id.toString()
                    category.url = catDataObject.parent.toString()
                    category.children = convertChildren(catDataObject.children!!)
                    // Add category to the list
                    categoryItems.add(category)
                }
                // These settings match configureCatView, with showRefresh true; showCategories
                // uses false for child lists.
                val pv = CategoryValue(DEFAULT_INDEX)
                pv.uiType = 0
                pv.uiLayout = 1
                pv.hasBackground = false
                pv.showImage = false
                pv.showRefresh = true
                binding.categoryView.showCategories(categoryItems, pv)
                refreshCatView()
            } else if (result is Result.Failure) {
                // On failure categoryItems is left as it was, and the timeout image is shown in
                // the no-content image slot.
                hasLoadFailed = true
                refreshCatView()
                binding.categoryView.getNoBlogImage()?.setImageResource(ThemeColors.getTimeoutImageRes())
                binding.categoryView.getNoBlogImage()?.visibility = View.VISIBLE
            }
        }
        if (version.isNullOrEmpty() || version == "1") {
            try {
                val toggle = defaultData.theme?.app_monetization?.android?.product_categories_page_toggle
                // The interstitial is shown only when the toggle is non-null and non-zero and the
                // first configured ad has a non-empty unit id; any later entries in the list are
                // ignored.
                if (toggle != null && toggle != 0) {
                    defaultData.theme?.app_monetization?.android?.product_categories_page_ads?.let { ads ->
                        if (ads.size > 0 && !ads[0]?.ad_unit_id.isNullOrEmpty()) {
                            val singleAd = ads[0]
                            AdsManager.showInterstitialAd(
                                requireActivity(),
                                singleAd.ad_unit_id,
                                singleAd.ad_position,
                                binding.categoryView.getTopAdView(),
                                binding.categoryView.getBottomAdView()
                            ) {}
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A count of 0 hides the title bar count with GONE, and any other count shows it; in both
        // cases HomeActivity gets the count for its badge. For example, 3 cart products give
        // VISIBLE with "3".
        val size: Int = ApiData.ApiDataHolder.instance.getCartProducts(requireContext()).size
        if (size == 0) {
            binding.categoryView.setTitleBarText(
                View.GONE,
                size.toString()
            )
            (activity as HomeActivity).updateCartBadge(size.toString())
        } else {
            binding.categoryView.setTitleBarText(
                View.VISIBLE,
                size.toString()
            )
            (activity as HomeActivity).updateCartBadge(size.toString())
        }
        // Each true emission re-reads the cart from ApiDataHolder and applies the same show/hide
        // rule as above; false emissions change nothing.
        dashboardViewModel.cartUpdated.observe(viewLifecycleOwner) {
            if (it) {
                val cartProducts = ApiData.ApiDataHolder.instance.getCartProducts(requireContext())
                val itemCount = cartProducts.size
                if (itemCount == 0) {
                    binding.categoryView.setTitleBarText(
                        View.GONE,
                        itemCount.toString()
                    )
                    (activity as HomeActivity).updateCartBadge(itemCount.toString())
                } else {
                    binding.categoryView.setTitleBarText(
                        View.VISIBLE,
                        itemCount.toString()
                    )
                    (activity as HomeActivity).updateCartBadge(itemCount.toString())
                }
            }
        }
        binding.rootLayout.setOnClickListener(
            DialogActionClickListener(
                this,
                5
            )
        )
    }

    /**
     * Hides the progress bar and binds the initial CategoryValue to composeCatView, so the view
     * has its settings before any list arrives.
     */
    fun configureCatView() {
        binding!!.progressBar.visibility = View.GONE
        val pv = CategoryValue(DEFAULT_INDEX)
        pv.uiType = 0
        pv.uiLayout = 1
        pv.hasBackground = false
        pv.showImage = false
        pv.showRefresh = true
        binding.categoryView.composeCatView.bind(pv)
    }

    /**
     * Switches composeCatView to its content state; it is called after a success, after a failure
     * and in child-list mode.
     */
    fun refreshCatView() {
        binding.progressBar.visibility = View.GONE
        binding.categoryView.composeCatView.showContent()
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    var hasLoadFailed: Boolean = false
    /**
     * Set from the argument in onViewCreated; while true, refresh() does nothing because there is
     * no URL-backed list to reload.
     */
    var isCategoryChildList: Boolean = false // list values from categories dropdown
    val categoryItems: ArrayList<PageItem> = ArrayList<PageItem>()
    var categoryUrl: String = ""
    /**
     * A refresh needs a connection and a URL-backed list. It clears the items and rebinds the view
     * before refetching, so the observer's next Success fills an empty list.
     */
    override fun refresh() {
        if (isConnected(requireContext(), this)) {
            if (!isCategoryChildList) {
                categoryItems.clear()
                configureCatView()
                viewModel.fetchProductCategories(categoryUrl)
            }
        }
    }

    /**
     * These PageActionListener callbacks are left empty; this page only reacts to refresh,
     * onItemClick and setSelectedItem.
     */
    override fun addBlock(positionItem: ContentItem) {
    }

    override fun collapse() {
    }

    override fun expand() {
    }

    override fun insertView(position: Int, imageView: View, imageList: List<ContentItem>) {
    }

    /**
     * The item's subtitle (term id) is appended to the search and filter API URLs. For example,
     * subtitle "15" with title "Shoes" gives "?category=15&category_title=Shoes" for products and
     * "?category=15" for filters. Sort order comes from the settings data as an (orderBy, order)
     * pair.
     */
    override fun onItemClick(positionItem: PageItem) {
        val productGridFragment = ProductGridFragment()
        val bundle = Bundle()
        val (orderBy, order) = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(requireContext()))
        bundle.putString("productListTitle", positionItem.title)
        bundle.putString("product_url", DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=" + positionItem.subtitle + "&category_title=" + positionItem.title)
        bundle.putString("filter_url", DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?category=" + positionItem.subtitle)
        bundle.putString("order", order)
        bundle.putString("order_by", orderBy)
        bundle.putBoolean("is_sticky", true)
        productGridFragment.arguments = bundle
        openFragment(productGridFragment)
    }

    /**
     * Items without children do nothing here. The children are passed through ApiDataHolder rather
     * than the Bundle, and the new fragment reads them back because is_category_child_list is
     * true; in that mode its category_url is not fetched.
     */
    override fun setSelectedItem(positionItem: PageItem) {
        // Open the sub-categories of the item in a new category list
        if (!positionItem.children.isNullOrEmpty()) {
            ApiData.ApiDataHolder.instance.setCategoryChildList(requireContext(), positionItem.children as List<PageItem>)
            val categoriesFragment = ProductCategoryFragment()
            val bundle = Bundle()
            bundle.putString(
                "category_url",
                DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category="
            )
            bundle.putString("category_title", positionItem.title)
            bundle.putBoolean("is_category_child_list", true)
            categoriesFragment.arguments = bundle
            openFragment(categoriesFragment)
        }
    }

    /**
     * This method appends copies to categoryItems without clearing, so it relies on onViewCreated
     * having cleared the list first. Each title is passed through Html.fromHtml again.
     */
    fun showCategories(ytCategoryItems: List<PageItem>){
        for (i in ytCategoryItems.indices) {
            val data = ytCategoryItems[i]
            val category = PageItem()
            category.title = Html.fromHtml(data.title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            category.subtitle = data.subtitle.toString()
            category.url = data.url.toString()
            category.children = copyItems(data.children!!)
            categoryItems.add(category)
        }

        val pv = CategoryValue(DEFAULT_INDEX)
        pv.uiType = 0
        pv.uiLayout = 1
        pv.hasBackground = false
        pv.showImage = false
        pv.showRefresh = false
        binding.categoryView.showCategories(categoryItems, pv)

    }

    override fun openPage(url: String, title: String, isExternal: Boolean) {
    }

    override fun setTitle(title: String) {
    }

    override fun setStyle(positionItem: WidgetSettings) {
    }

    companion object {

        /**
         * Used as the index for every CategoryValue built in this class.
         */
        private val DEFAULT_INDEX = 0

        /**
         * Converts the tree depth-first, keeping the same field mapping as the observer. Each
         * node's children must be non-null; an empty list ends the recursion. For example, a child
         * with two grandchildren yields one PageItem holding two PageItems.
         */
        fun convertChildren(children: List<Children>): ArrayList<PageItem> {
            val childItems: ArrayList<PageItem> = ArrayList<PageItem>()

            for (i in 0 until children.size) {
                val childResponse = children[i]
                val childItem = PageItem()
                childItem.title = Html.fromHtml(childResponse.name.toString() ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
                childItem.subtitle = childResponse.term_id.toString()
                childItem.url = childResponse.parent.toString()

                // Recursively convert nested children
                childItem.children = convertChildren(childResponse.children!!)

                childItems.add(childItem)
            }

            return childItems
        }

        /**
         * Builds a new PageItem tree, so the shown list shares no item objects with the stored
         * child list. Every item's children must be non-null, and an empty list stops the
         * recursion.
         */
        fun copyItems(items: List<PageItem>) : ArrayList<PageItem> {
            val itemsCopy: ArrayList<PageItem> = ArrayList<PageItem>()

            for (i in 0 until items.size) {
                val item = items[i]
                val childItem = PageItem()
                childItem.title = Html.fromHtml(item.title.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                childItem.subtitle = item.subtitle.toString()
                childItem.url = item.url.toString()

                // Recursively convert nested children
                childItem.children = copyItems(item.children!!)

                itemsCopy.add(childItem)
            }

            return itemsCopy
        }
    }
}
