package com.obvomex.wordpress.ui.activities

import logging.AppLogger
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.ViewUtils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import app.dashboard.MainMenuFragment
import app.dashboard.MyOrdersFragment
import app.dashboard.PageDetailFragment
import app.dashboard.PostComposeListFragment
import app.dashboard.ProductCategoryFragment
import app.dashboard.CartFragment
import app.dashboard.SearchFragment
import app.dashboard.SettingsFragment
import app.dashboard.ProductListFragment
import app.dashboard.ChatFragment
import app.dashboard.PageListFragment
import app.dashboard.CategoryFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.DashboardFragment
import app.dashboard.CustomPostComposeListFragment
import app.dashboard.WebPageFragment
import app.dashboard.PagesListFragment
import app.dashboard.ProfileFragment2
import app.utility.Utils
import bottomnav.BottomBarListener
import selbetra.BottomBarBinding

/**
 * HomeActivity - Main container activity that manages bottom navigation and fragment switching
 */
class HomeActivity : BaseActivity(), BottomBarListener {

    private lateinit var mBinding: BottomBarBinding

    private var currentFragment: Fragment? = null

    private var defaultData: DefaultData? = null

    private val fragments = ArrayList<Fragment>()
    private val bottomMenuItemsById = HashMap<Int, BottomMenuItems>()
    private var hasListener: Boolean = false
    private val fragmentList: ArrayList<Any> = ArrayList()
    private var allItemsValid = false
    private var selectedIndex: Int = 0


    /** Creates and returns a Fragment based on the given BottomMenuItems.
     * Configures the fragment’s arguments depending on item_type */
    fun createFragment(fromLogin: Boolean, items: BottomMenuItems): Fragment? {
        var fragment: Fragment = Fragment()
        var bundle = Bundle()
        var individualId: String? = null;
        // The shared arguments pass fromLogin under the key "fromBottom". The home web view branch
        // overwrites this key with true.
        bundle.putBoolean("fromBottom", fromLogin)
        bundle.putString("postTitle", items.item_name)
        // An empty id is stored as null, so the isNullOrEmpty checks below treat "" and a missing
        // id the same way: list screen when absent, detail or filtered screen when present.
        if (items.invidual_selected_item_id.length > 0) {
            individualId = items.invidual_selected_item_id
        }
        // This is a log line only. It shows the fields that drive the branch choice below.
        var msg = "itemType = ${items.item_type}, slug = ${items.slug}, rest base = ${items.rest_base}, individual_id = ${individualId}, post type = ${items.post_type}"
        AppLogger.log(HomeActivity::class.java.name,msg)
        when (items.item_type) {
            "home" -> {
                var dashboardItems =
                    ApiData.ApiDataHolder.instance.getDashboardData(this)
                if (ViewUtils.isValidList(dashboardItems)) {
                    // Filter only enabled items
                    val enabledItems = dashboardItems!!.filter { it.enable == 1 }
                    // The web view is used only when isWebViewOnlyDashboard accepts the enabled
                    // items and the last enabled item is a "web_view" with at least one value.
                    // Otherwise, including on an empty or invalid list, the native
                    // DashboardFragment is used.
                    val shouldLoadWebView = enabledItems.isNotEmpty() && isWebViewOnlyDashboard(enabledItems)
                    if (shouldLoadWebView) {
                        val lastItem = enabledItems.last()
                        if (lastItem.style.view_type == "web_view" && lastItem.value != null && lastItem.value.isNotEmpty()) {
                            fragment = WebPageFragment()
                            // Only the first value's target_url of the last enabled item is
                            // loaded.
                            bundle.putString("url", lastItem.value[0].target_url)
                            bundle.putBoolean("fromBottom", true)
                            // The two flags move together. When the activity shows its own header,
                            // the home header is shown and the web view's own header is turned
                            // off, and the reverse when it does not.
                            if (hasHeader()) {
                                bundle.putBoolean("show_home_header", true)
                                bundle.putBoolean("disable_webview_header", true)
                            } else {
                                bundle.putBoolean("show_home_header", false)
                                bundle.putBoolean("disable_webview_header", false)
                            }
                            bundle.putBoolean("fromBottom", true);
                        } else {
                            fragment = DashboardFragment()
                        }
                    } else {
                        fragment = DashboardFragment()
                    }
                } else {
                    fragment = DashboardFragment()
                }
            }

            "orders" -> {
                fragment = MyOrdersFragment()
            }

            "search" -> {
                when (items.slug) {
                    "post" -> {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_post", true)
                    }

                    "page" -> {
                        // Page search sets both search_page and search_custom and passes
                        // rest_base, so the search screen gets both flags.
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_page", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", items.rest_base)
                    }

                    "product" -> {
                        // With service 4, product search goes through the custom search path keyed
                        // by rest_base, not through search_product.
                        if (defaultData?.service == 4) {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", items.rest_base)
                        } else {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_product", true)
                        }
                    }

                    else -> {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", items.rest_base)
                    }
                }
            }

            "post_search" -> {
                fragment = SearchFragment()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_post", true)
            }

            "cart" -> {
                fragment = CartFragment()
            }

            "settings" -> {
                fragment = SettingsFragment()
            }

            "chat" -> {
                // Any exception while reading the add-on data is only printed. It leaves fragment
                // as the bare Fragment instead of returning null.
                try {
                    var supportModuleEnabled = false
                    var isValidModule = false;

                    if (defaultData?.theme != null &&
                        defaultData?.theme?.subscription_add_ons != null
                    ) {
                        val customerSupportModules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules

                        // Chat is enabled only when the support add-on status is 1 and at least
                        // one module in its data has module_status 1.
                        if (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1) {
                            supportModuleEnabled = true
                        }

                        if (supportModuleEnabled) {
                            if (customerSupportModules?.data != null &&
                                customerSupportModules.data.isNotEmpty()
                            ) {
                                for (datum in customerSupportModules.data) {
                                    if (datum.module_status != null &&
                                        datum.module_status == 1
                                    ) {
                                        isValidModule = true
                                    }
                                }
                            }
                        }

                        if (isValidModule) {
                            val chatFragArgs = Bundle().apply {
                                putBoolean("fromBottom", true)
                            }
                            fragment = ChatFragment().apply { arguments = chatFragArgs }
                        } else {
                            // Returning null here tells the caller that no tab should be built for
                            // this item.
                            return null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "pages" -> {
                fragment = PagesListFragment()
                bundle.putString("postTitle", items.item_name )
            }

            "post_categories" -> {
                fragment = CategoryFragment()
                bundle.putBoolean("custom_api", false)
                bundle.putString("postTitle", items.item_name)
            }

            "profile" -> {
                fragment = ProfileFragment2()
            }

            "main_menu" -> {
               // An exception in this block, including the one raised by the !! below when
               // menu_type is null, is only printed. The result is then the bare Fragment, not
               // null.
               try {
                    var isMainMenuEnabled = defaultData?.theme != null &&
                            defaultData?.theme?.app_settings != null &&
                            defaultData?.theme?.app_settings?.menu != null

                    if(isMainMenuEnabled)
                    {
                        // The menu type counts as valid only when it is non-empty. The !! throws
                        // if menu_type itself is null.
                        var isMenuTypeValid =
                            defaultData?.theme?.app_settings?.menu?.menu_type?.let { it.length > 0 }!!

                        val enableCustomerInformation = defaultData?.theme?.app_settings?.customer_information?.enable_customer_information_bool
                        val isEnableCustomerInfoKey = (enableCustomerInformation != null && enableCustomerInformation == 1)
                        // Turning on customer information is enough to show the main menu, even
                        // with an empty menu_type. Without it, a non-empty menu_type is required.
                        if(isEnableCustomerInfoKey){
                            isMainMenuEnabled = true
                        } else {
                            isMainMenuEnabled = isMenuTypeValid
                        }
                    }

                    // If menu is missing from app_settings, isMainMenuEnabled stays false and null
                    // is returned.
                    if(isMainMenuEnabled) fragment = MainMenuFragment()
                    else return null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "taxonomy" -> {
                if (items.slug == "product_cat") {
                    if (defaultData?.service==4) {
                        // With service 4 and no selected term, all product categories are listed.
                        // With a term, posts of post_type filtered by that term are listed
                        // instead.
                        if(individualId.isNullOrEmpty()){
                            fragment = CategoryFragment()
                            val rest_base = items.rest_base
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", rest_base);
                            bundle.putString("id", individualId);
                            bundle.putString("post_type", items.post_type);
                            bundle.putString("slug", items.slug);
                            bundle.putString("title",items.item_title)
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            // The !! throws NullPointerException when the custom posts endpoint is
                            // missing. This branch has no catch.
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            // For example, if apiBaseUrl is B, post_type is "product", rest_base
                            // is "product_cat", the id is 12 and item_title is "Shoes", the URL is
                            // "B/product?product_cat=12&taxonomy_title=Shoes". The values are
                            // placed as they are, without URL encoding.
                            val fullApiUrl = "$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}&taxonomy_title=${items.item_title}"
                            bundle.putString("url", fullApiUrl)
                        }
                    } else if(individualId.isNullOrEmpty()){
                        fragment = ProductCategoryFragment()
                        // The category screen appends the category id after "?category=".
                        bundle.putString("category_url", defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category=")
                        bundle.putString("category_title", items.item_name)
                    }else{
                        fragment = ProductListFragment()
                        // Sort order and direction come from the settings data. They are passed as
                        // separate "order_by" and "order" arguments.
                        val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                        val orderBy = pairItem.first
                        val order = pairItem.second
                        bundle.putString("order", order)
                        bundle.putString("order_by", orderBy)
                        bundle.putString(
                            "productListTitle",
                            items.item_name ?: ""
                        )
                        // The product list is filtered by the raw selected id. An empty item_name
                        // gives an empty category_title.
                        bundle.putString(
                            "product_url",
                            defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                    "?category="+items.invidual_selected_item_id+
                                    "&category_title="+(items.item_name ?: "")
                        )
                        bundle.putString(
                            "filter_url",
                            defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl+
                                    "?on_sale=1"
                        )
                    }
                } else if (items.slug == "category") {
                    // Only post_type "posts" uses the built-in post endpoints (custom_api false).
                    // Any other post type goes through the custom API keyed by rest_base.
                    if(items.post_type == "posts"){
                        if(individualId.isNullOrEmpty()){
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", false)
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("slug", items.slug)
                        }else{
                            fragment = PostComposeListFragment();
                            bundle.putString("categories",individualId);
                            bundle.putString("category_title", items.item_title);
                            bundle.putBoolean("allPost", true);
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                        }
                    }else{
                        if(individualId.isNullOrEmpty()){
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("item_type", items.item_type)
                            bundle.putString("slug", items.slug)
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("id", individualId)
                            bundle.putString("category_title", items.item_title)
                            bundle.putString("slug", items.slug)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            // For example, with base B, post_type "books", rest_base "genre" and
                            // id 7, the URL is "B/books?genre=7".
                            val fullApiUrl ="$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}"
                            bundle.putString("url", fullApiUrl)
                        }
                    }
                } else {
                    if(individualId.isNullOrEmpty()){
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", items.rest_base)
                        bundle.putString("post_type", items.post_type)
                        bundle.putString("item_type", items.item_type)
                        bundle.putString("slug", items.slug)
                    }else{
                        // A selected "product_tag" opens a product list whose category parameter
                        // is left empty. Only the title is passed. Any other taxonomy with an id
                        // opens a custom post list filtered by that term.
                        if(items.slug == "product_tag"){
                            fragment = ProductListFragment()
                            val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = pairItem.first
                            val order = pairItem.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString(
                                "productListTitle",
                                items.item_name ?: ""
                            )
                            bundle.putString(
                                "product_url",
                                defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                        "?category=&category_title=" + (items.item_name ?: "")
                            )
                            bundle.putString(
                                "filter_url",
                                defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl +
                                        "?on_sale=1"
                            )
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            bundle.putString("id", individualId)
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("category_title", items.item_title)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            val fullApiUrl = "$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}"
                            bundle.putString("url", fullApiUrl)
                        }
                    }
                }
            }

            "page_list" -> {
                // No id means the page list. An id opens that single page.
                if(individualId.isNullOrEmpty()){
                    fragment = PagesListFragment()
                } else{
                    fragment = PageDetailFragment()
                    bundle.putString("pageId", individualId)
                }
            }

            "blog_list" -> {
                // No id means the post list. An id opens that single post, marked with fromPost.
                if(individualId.isNullOrEmpty()){
                    fragment = PostComposeListFragment()
                }else{
                    fragment = PageDetailFragment()
                    bundle.putString("postId", individualId)
                    bundle.putBoolean("fromPost", true)
                }
            }

            "web_view" -> {
                fragment = WebPageFragment()
                bundle.putString("url", items.web_view_url)
            }

            "post_type" -> {
                if (items.slug == "page") {
                    if(individualId.isNullOrEmpty()){
                        fragment = PagesListFragment()
                    }else{
                        // The !! throws when the page web view setting is missing. The value is
                        // converted with toInt before ViewUtils.toBoolean, unlike the post and
                        // product settings, which pass their value directly.
                        val isPageWebView = defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it.toInt()) }!!
                        if(isPageWebView == true){
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", items.web_view_url)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }else{
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", individualId)
                        }

                    }
                } else if (items.slug == "post") {
                    if(individualId.isNullOrEmpty()){
                        fragment = PostComposeListFragment()
                        bundle.putBoolean("allPost", true);
                    }else{
                        // The post web view setting decides between loading web_view_url and the
                        // native post detail. The !! throws when the setting is missing.
                        val isPostWebView = defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                        if(isPostWebView == true){
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                        }else{
                            fragment = PageDetailFragment()
                            bundle.putString("postId", individualId)
                            bundle.putBoolean("fromPost", true)
                        }
                    }
                } else if (items.slug == "product") {
                    // With service 4, products are handled as custom posts. The list URL is the
                    // custom posts base plus "/product", and a single item is always shown in a
                    // web view.
                    if (defaultData?.service == 4) {
                        if(individualId.isNullOrEmpty()){
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            val fullApiUrl = "$apiBaseUrl/${items.slug}"
                            bundle.putString("url", fullApiUrl)
                        }
                        else{
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", items.web_view_url)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }
                    } else {
                        if(individualId.isNullOrEmpty()){
                            fragment = ProductListFragment()
                            val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = pairItem.first
                            val order = pairItem.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString(
                                "productListTitle",
                                items.item_name ?: ""
                            )
                            bundle.putString(
                                "product_url",
                                defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                        "?category=&category_title="
                            )
                            bundle.putString(
                                "filter_url",
                                defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl +
                                        "?on_sale=1"
                            )
                        }else{
                            // The !! throws when the product web view setting is missing. In the
                            // web view case no "url" argument is set here, only rest_base and id.
                            val isProductWebView = defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                            if(isProductWebView == true){
                                fragment = WebPageFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("rest_base", items.rest_base);
                                bundle.putString("id", individualId);
                            }else{
                                fragment = ProductDetailFragment()
                                // The selected id must be numeric. toInt throws
                                // NumberFormatException otherwise.
                                bundle.putInt("product_id", individualId.toString().toInt())
                            }
                        }
                    }
                } else {
                    if(individualId.isNullOrEmpty()){
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", items.slug)
                        bundle.putString("rest_base", items.rest_base)
                        val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                        // For example, with base B and rest_base "events", the list URL is
                        // "B/events".
                        val fullApiUrl = "$apiBaseUrl/${items.rest_base}"
                        bundle.putString("url", fullApiUrl)
                    }else{
                        // For any other post type, the post web view setting is checked first. So
                        // an attachment opens the plain web view whenever that setting is on, and
                        // its custom_api form is used only when the setting is off.
                        val isPostWebView = defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                        if(isPostWebView == true){
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                        }
                        else if (items.slug == "attachment") {
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }
                        else{
                            fragment = PageDetailFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", items.rest_base)
                            bundle.putString("id", individualId)
                        }
                    }
                }
            }

            else -> {
                fragment = WebPageFragment()
                bundle.putString("url", items.web_view_url)
            }
        }
        // This replaces any arguments set earlier on the fragment with the shared bundle.
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * Shows the tab at position inside ams_home_container. The fragment already built for that
     * slot is added once, tagged with its position, and only hidden or shown after that.
     */
    override fun loadFragmentForPosition(position: Int) {
        AppLogger.log("ViewPager position ", position.toString())
        val scrollableFragment = mBinding.fragment
        scrollableFragment.apply {
            val adapter = this.adapter
            if (adapter != null) {
                val fragmentManager: FragmentManager = adapter.fragmentManager
                val availableItems = adapter.fragmentsByPosition
                try {
                    // The primary navigation fragment and the adapter's primaryFragment can
                    // differ, so both are hidden before the new tab is shown.
                    val currentFragment = fragmentManager.primaryNavigationFragment
                    val fragment: Fragment? = availableItems[position]
                    var transaction = fragmentManager.beginTransaction()
                    Log.i("Base Library" ,"Inside load fragment")
                    if (fragment != null) {
                        currentFragment?.let { transaction.hide(it) }
                        val primaryFragment: Fragment? = adapter.primaryFragment
                        if (primaryFragment != null) {
                            try {
                                transaction.hide(primaryFragment)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The position tag shows whether this slot was already added. Adding it
                        // again would give a duplicate fragment in the container.
                        if (fragmentManager.findFragmentByTag(position.toString()) != null) {
                            Log.i("Base Library" ,"Inside show fragment")
                            transaction.show(fragment)
                        } else {
                            Log.i("Base Library" ,"Inside create fragment")
                            val fragmentToAdd = availableItems[position]

                            if (fragmentToAdd != null) {
                                transaction.add(
                                    R.id.ams_home_container,
                                    fragmentToAdd,
                                    position.toString()
                                )
                            }

                            // The fragment is shown in both cases, because an earlier switch may
                            // have left it hidden.
                            transaction.show(fragment)
                        }
                        // Attaching covers a fragment that was detached but is still added to the
                        // manager.
                        if (fragment.isAdded) {
                            transaction.attach(fragment)
                        }
                        transaction.setReorderingAllowed(true)
                        // The commit runs synchronously so the fragment is in place before
                        // primaryFragment is updated. Allowing state loss avoids an exception when
                        // the commit happens after the state has been saved.
                        transaction.commitNowAllowingStateLoss()
                        adapter.primaryFragment = fragment
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // currentPosition is updated even if the transaction threw, as long as an adapter
                // exists.
                currentPosition = position
            }
        }
        // This is read from the view's own position map, so it is set even when the adapter is
        // null.
        currentFragment = mBinding.fragment.getFragment(position)
    }

    /**
     * The order is: select the bottom bar item, show the tab, then drop fragments above the
     * position. Removing first could discard the fragment that is about to be shown.
     */
    override fun setCurrentPosition(position: Int) {
        mBinding.bottomBar.select(position)
        loadFragmentForPosition(position)
        mBinding.fragment.removeFragmentsAbove(position)
    }


}
