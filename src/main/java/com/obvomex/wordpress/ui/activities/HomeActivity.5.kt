package com.obvomex.wordpress.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dashboard.CartFragment
import app.dashboard.CategoryFragment
import app.dashboard.ChatFragment
import app.dashboard.CustomPostComposeListFragment
import app.dashboard.DashboardFragment
import app.dashboard.MainMenuFragment
import app.dashboard.MyOrdersFragment
import app.dashboard.PageDetailFragment
import app.dashboard.PageListFragment
import app.dashboard.PagesListFragment
import app.dashboard.PostComposeListFragment
import app.dashboard.ProductCategoryFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.ProductListFragment
import app.dashboard.ProfileFragment2
import app.dashboard.SearchFragment
import app.dashboard.SettingsFragment
import app.dashboard.WebPageFragment
import app.utility.Utils
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import ui.BottomBarListener
import state.FloatingChatState

/**
 * Hosts the bottom-bar screens and maps a notification or menu item (item_type, slug, post_type,
 * item id) to the fragment that should open for it.
 */
class HomeActivity : BaseActivity(), BottomBarListener {
    var defaultData: DefaultData? = null

    lateinit var floatingChatState: FloatingChatState

    val bottomMenuItemsById: HashMap<Int, BottomMenuItems> = HashMap()

    var hasListener = false

    /**
     * Returns null for "main_menu" when no menu type and no customer information are set, and for
     * "chat" when no enabled support module exists, so callers must handle a missing screen. Any
     * key not matched below opens the item's web view URL.
     */
    fun createFragmentForItem(handler: NotificationHandler): Fragment? {
        // Starts as a plain Fragment, not null, so a branch that sets nothing, such as "chat" with
        // no theme data, still returns a fragment carrying the bundle.
        var fragment: Fragment? = Fragment()
        val bundle = Bundle()
        bundle.putString("postTitle", handler.getItem_title())
        var itemId: String? = null
        // An empty item id is stored as null, so every later isNullOrEmpty check treats "" and a
        // missing id the same way and opens a list screen instead of a detail screen.
        if (handler.getItem_id().isNotEmpty()) {
            itemId = handler.getItem_id()
        }
        when (handler.getItem_type()) {
            "home" -> {
                if (ApiData.instance == null) ApiData.instance = ApiData()
                val dashboardList = ApiData.getDashboardData(this)
                if (dashboardList != null && dashboardList.isNotEmpty()) {
                    val enableDashboard = java.util.ArrayList<DashboardDataItem>()
                    for (i in dashboardList.indices) {
                        val view: DashboardDataItem = dashboardList[i]
                        if (view.enable == 1) enableDashboard.add(view)
                    }
                    // The last enabled item is used only when isWebViewOnlyDashboard accepts the
                    // enabled list. Any other mix of enabled dashboard sections falls back to the
                    // native DashboardFragment.
                    if (enableDashboard.isNotEmpty() && isWebViewOnlyDashboard(enableDashboard)) {
                        val enabledItem: com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem = enableDashboard.get(enableDashboard.size - 1);
                        if (enabledItem.style.view_type == "web_view") {
                            val values = enabledItem.value
                            if (values != null && values.isNotEmpty()) {
                                val item: Value = values[0]
                                fragment = WebPageFragment()
                                bundle.putString("url", item.target_url)
                                bundle.putBoolean("fromBottom", true)
                                // The two header flags are always set opposite to each other. When
                                // the home screen draws its own header, the web view's header is
                                // turned off so only one header shows.
                                if (hasHeader()) {
                                    bundle.putBoolean("show_home_header", true)
                                    bundle.putBoolean("disable_webview_header", true)
                                } else {
                                    bundle.putBoolean("show_home_header", false)
                                    bundle.putBoolean("disable_webview_header", false)
                                }
                                bundle.putBoolean("fromBottom", true)
                            } else {
                                fragment = DashboardFragment()
                            }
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

            "search" -> when (handler.getSlug()) {
                "product" -> {
                    // Service 4 sends a product search through the custom post search with the
                    // item's rest_base. Every other service uses the built-in product search.
                    if (defaultData != null && defaultData!!.service == 4) {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", handler.getRest_base())
                    } else {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_product", true)
                    }
                }

                "post" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_post", true)
                }

                "page" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_page", true)
                    bundle.putBoolean("search_custom", true)
                    bundle.putString("rest_base", handler.getRest_base())
                }

                else -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_custom", true)
                    bundle.putString("rest_base", handler.getRest_base())
                }
            }

            "post_search" -> {
                fragment = SearchFragment()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_post", true)
            }

            "cart" -> fragment = CartFragment()
            "main_menu" -> {
                // This block does no parsing, so the catch only stops a null along the settings
                // chain from crashing. After such a failure the fragment stays the plain default
                // and is not null.
                try {
                    var mainMenu = false
                    if (defaultData != null && defaultData!!.theme != null) {
                        if (defaultData!!.theme!!.app_settings != null) {
                            if (defaultData!!.theme!!.app_settings?.menu != null) {
                                mainMenu =
                                    defaultData!!.theme!!.app_settings?.menu?.menu_type!!.isNotEmpty() || defaultData!!.theme!!.app_settings?.customer_information?.enable_customer_information_bool == 1
                            }
                        }
                    }
                    if (!mainMenu) {
                        fragment = null
                    } else {
                        fragment = MainMenuFragment()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "web_view" -> {
                fragment = WebPageFragment()
                bundle.putString("url", handler.getWeb_view_url())
            }

            "chat" -> try {
                var chatModules = false
                if (defaultData != null && defaultData?.theme != null) {
                    if (defaultData?.theme?.subscription_add_ons != null) {
                        val modules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules
                        chatModules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1
                        var enableModule = false
                        if (modules != null) {
                            if (chatModules) {
                                // Chat opens only if the add-on status is 1 and at least one
                                // module has module_status 1. An empty or null module list gives
                                // null.
                                if (modules.data != null && modules.data!!.size > 0) {
                                    for (i in modules.data!!.indices) {
                                        if (modules.data!!.get(i).module_status == 1) {
                                            enableModule = true
                                        }
                                    }
                                }
                            }
                        }
                        if (!enableModule) {
                            fragment = null
                        } else {
                            // These args go to the fragment built before this line, not to
                            // ChatFragment. The final setArguments call replaces ChatFragment's
                            // arguments with the shared bundle, which holds no "fromBottom".
                            val args = Bundle()
                            args.putBoolean("fromBottom", true)
                            fragment?.setArguments(args)
                            fragment = ChatFragment()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            "orders" -> fragment = MyOrdersFragment()
            "profile" -> fragment = ProfileFragment2()
            "pages" -> {
                fragment = PagesListFragment()
                bundle.putString("postTitle", handler.getItem_title())
            }

            "page_list" -> if (itemId.isNullOrEmpty()) {
                fragment = PagesListFragment()
            } else {
                fragment = PageDetailFragment()
                bundle.putString("pageId", itemId)
            }

            "blog_list" -> if (itemId.isNullOrEmpty()) {
                fragment = PostComposeListFragment()
            } else {
                fragment = PageDetailFragment()
                bundle.putString("postId", itemId)
                bundle.putBoolean("fromPost", true)
            }

            "post_categories" -> {
                fragment = CategoryFragment()
                bundle.putBoolean("custom_api", false)
                bundle.putString("postTitle", handler.getItem_title())
            }

            "taxonomy" -> if (handler.getSlug() == "category") {
                if (handler.getPost_type() == "posts") {
                    if (itemId.isNullOrEmpty()) {
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", false)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("slug", handler.getSlug())
                    } else {
                        fragment = PostComposeListFragment()
                        bundle.putString("categories", itemId)
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putBoolean("allPost", true)
                        bundle.putString("rest_base", handler.getRest_base())
                    }
                } else {
                    if (itemId.isNullOrEmpty()) {
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("item_type", handler.getItem_type())
                        bundle.putString("slug", handler.getSlug())
                    } else {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putString("slug", handler.getSlug())
                        // The custom post URL has the form apiUrl/<post_type>?<rest_base>=<id>.
                        // For example, post type "books", rest_base "genre" and id "12" give
                        // ".../books?genre=12". The !! throws if the endpoint is not configured,
                        // and nothing here catches it.
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId)
                    }
                }
            } else if (handler.getSlug() == "product_cat") { // product category
                if (defaultData != null && defaultData!!.service == 4) {
                    if (itemId.isNullOrEmpty()) {
                        fragment = CategoryFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("title", handler.getItem_title())
                    } else {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId + "&taxonomy_title=" + handler.getItem_title())
                    }
                } else if (itemId.isNullOrEmpty()) {
                    fragment = ProductCategoryFragment()
                    // The empty "category=" parameter is left for ProductCategoryFragment to fill
                    // in. No category id is added at this point.
                    bundle.putString("category_url", defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category=")
                    bundle.putString("category_title", handler.getItem_title())
                } else {
                    fragment = ProductListFragment()
                    if (ApiData.instance == null)
                        ApiData.instance = ApiData()
                    // The sort order comes from the settings data. The pair's first value is
                    // order_by and the second is order, so the swapped-looking put calls below are
                    // intended.
                    val p = Utils.getDefaultSortOrder(
                        ApiData.getSettingsData(
                            this
                        )
                    )
                    bundle.putString("order", p.second)
                    bundle.putString("order_by", p.first)
                    bundle.putString("productListTitle", handler.getItem_title())
                    // Nullable string templates turn a missing endpoint into the text "null"
                    // inside the URL instead of throwing, unlike the !! custom post URLs.
                    bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=" + handler.getItem_id() + "&category_title=" + handler.getItem_title())
                    bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
                }
            } else if (itemId.isNullOrEmpty()) {
                fragment = PageListFragment()
                bundle.putBoolean("custom_api", true)
                bundle.putString("rest_base", handler.getRest_base())
                bundle.putString("post_type", handler.getPost_type())
                bundle.putString("item_type", handler.getItem_type())
                bundle.putString("slug", handler.getSlug())
            } else if (handler.getSlug() == "product_tag") { // product tag
                fragment = ProductListFragment()
                if (ApiData.instance == null)
                    ApiData.instance = ApiData()
                val p = Utils.getDefaultSortOrder(
                    ApiData.getSettingsData(
                        this
                    )
                )
                bundle.putString("order", p.second)
                bundle.putString("order_by", p.first)
                bundle.putString("productListTitle", handler.getItem_title())
                // The category is left empty here. Only the tag title is passed, and the item id
                // is not added to the URL.
                bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + handler.getItem_title())
                bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
            } else { // other taxonomies open as custom posts
                fragment = CustomPostComposeListFragment()
                bundle.putString("slug", handler.getSlug())
                bundle.putString("id", itemId)
                bundle.putString("post_type", handler.getPost_type())
                bundle.putString("category_title", handler.getItem_title())
                bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId)
            }

            "post_type" -> if (handler.getSlug() == "page") {
                if (itemId.isNullOrEmpty()) {
                    fragment = PagesListFragment()
                } else {
                    run {
                        // The !! throws if any part of the cms_settings chain is null, so a page
                        // detail link needs theme settings to be loaded. A flag value of 1 opens
                        // the page in a web view, any other value opens the native page detail.
                        if (defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.let { it == 1 }!!) {
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", handler.getWeb_view_url())
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", itemId)
                        }
                    }
                }
            } else if (handler.getSlug() == "post") { // default wordpress
                if (itemId.isNullOrEmpty()) {
                    fragment = PostComposeListFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    // Posts open in a web view only when the setting is 1 and a web view URL is
                    // present. Otherwise they fall back to native detail. The !! still throws if
                    // post_settings is missing.
                    if (defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { it == 1 }!! && handler.getWeb_view_url().isNotEmpty()) {
                        fragment = WebPageFragment()
                        bundle.putString("url", handler.getWeb_view_url())
                        bundle.putString("id", handler.getItem_id())
                        bundle.putString("title", handler.getItem_title())
                    } else {
                        fragment = PageDetailFragment()
                        bundle.putString("postId", itemId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
            } else if (handler.getSlug() == "product") {
                if (defaultData != null && defaultData!!.service == 4) {
                    if (itemId.isNullOrEmpty()) {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        // For service 4 the product list URL is apiUrl/<slug> with no query
                        // string, and the id put in the bundle is null or empty at this point.
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getSlug())
                    } else {
                        fragment = WebPageFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("url", handler.getWeb_view_url())
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("id", itemId)
                    }
                } else {
                    if (itemId.isNullOrEmpty()) {
                        fragment = ProductListFragment()
                        if (ApiData.instance == null)
                            ApiData.instance = ApiData()
                        val p = Utils.getDefaultSortOrder(
                            ApiData.getSettingsData(
                                this
                            )
                        )
                        bundle.putString("order", p.second)
                        bundle.putString("order_by", p.first)
                        bundle.putString("productListTitle", handler.getItem_title())
                        bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=")
                        bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
                    } else {
                        // Product web view mode passes no "url" in the bundle, only rest_base and
                        // id.
                        if (defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let { it == 1 }!!) {
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = ProductDetailFragment()
                            // toInt throws NumberFormatException for an item id that is not
                            // numeric, and nothing here catches it.
                            bundle.putInt("product_id", itemId.toInt())
                        }
                    }
                }
            } else { // custom posts
                if (itemId.isNullOrEmpty()) {
                    fragment = CustomPostComposeListFragment()
                    bundle.putString("slug", handler.getSlug())
                    bundle.putString("id", itemId)
                    bundle.putString("category_title", handler.getItem_title())
                    bundle.putString("rest_base", handler.getRest_base())
                    bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getRest_base())
                } else {
                    // Custom post types follow post_settings, not a setting of their own. A
                    // setting of 1 sends every custom post detail to the web view, including
                    // attachments.
                    if (defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { it == 1 }!!) {
                        fragment = WebPageFragment()
                        bundle.putString("url", handler.getWeb_view_url())
                    } else {
                        if (handler.getSlug() == "attachment") {
                            fragment = WebPageFragment()
                            bundle.putString("url", handler.getWeb_view_url())
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        }
                    }
                }
            }

            "settings" -> fragment = SettingsFragment()

            else -> {
                fragment = WebPageFragment()
                bundle.putString("url", handler.getWeb_view_url())
            }
        }
        // The same bundle is given to whichever fragment was chosen. Keys put in by branches that
        // were not taken never reach it, because each branch puts its own keys.
        fragment?.setArguments(bundle)
        return fragment
    }

}
