package com.obvomex.wordpress.ui.activities

import logging.AppLogger
import android.os.Bundle
import androidx.fragment.app.Fragment
import b0.toBool
import b8.StartupContract
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus
import com.obvomex.wordpress.network.models.defaultData.DefaultData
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
import bottomnav.BottomBarListener

class HomeActivity : BaseActivity(),  BottomBarListener {


    var defaultData: DefaultData? = null

    var startupContract : StartupContract?= null

    // Builds the fragment for a menu item, choosing the fragment type and its arguments from the menu data.
    // Returns null when the main menu or chat item is configured but not enabled.
    fun createMenuFragment(menus: CustomProMenus): Fragment? {
        // Starts as a plain Fragment, so an item that matches no branch still gets a fragment
        // carrying only the base arguments; null is returned only by the main menu and chat
        // checks.
        var fragment: Fragment = Fragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putString("postTitle", menus.item_name)
        // A blank id is turned into null, so the isNullOrEmpty checks below treat missing and
        // empty ids alike.
        var individualSelectedItemId: String? = menus.individual_selected_item_id
        if (menus.individual_selected_item_id.isNotEmpty())
            individualSelectedItemId = menus.individual_selected_item_id
        else {
            individualSelectedItemId = null
        }
        AppLogger.log(
            HomeActivity::class.java.name,
            "itemType = ${menus.item_type}, slug = ${menus.slug}, rest base = ${menus.rest_base}, individual_id = $individualSelectedItemId, post type = ${menus.post_type}, object = ${menus.`object`}"
        )
        if (menus.isCustomProMenu) {
            when (menus.item_type) {
                "post_type" -> {
                    when (menus.slug) {
                        "page" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PagesListFragment()
                            } else {
                                // The !! makes this throw when any part of the cms settings chain
                                // is missing; the flag is converted to Int before toBool, unlike
                                // the post and product flags.
                                val isWeb =
                                    defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putString("pageId", individualSelectedItemId)
                                }
                            }
                        }
                        "post" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                // Throws through !! if post settings or the flag is missing.
                                val isWeb =
                                    defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putString("postId", individualSelectedItemId)
                                    bundle.putBoolean("fromPost", true)
                                }
                            }
                        }
                        "product" -> {
                            // Service 4 items use the custom posts API and web pages instead of
                            // the product list and detail fragments.
                            if (defaultData?.service == 4) {
                                if(individualSelectedItemId.isNullOrEmpty()){
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("slug", menus.slug)
                                    // The id is always null or empty in this branch, so
                                    // "categories" carries no value here.
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putString("rest_base", menus.rest_base)
                                    // Example: with a custom posts URL of ".../posts" and slug
                                    // "product", the list loads from ".../posts/product". The !!
                                    // throws if that API entry is missing.
                                    bundle.putString("url", "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.slug}")
                                }else{
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                }
                            } else if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = ProductListFragment()
                                // The default sort comes from the stored settings as an (order_by,
                                // order) pair; first is the field, second the direction.
                                val defaultSortOrder = Utils
                                    .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                                val orderBy = defaultSortOrder.first
                                val order = defaultSortOrder.second
                                bundle.putString("order", order)
                                bundle.putString("order_by", orderBy)
                                bundle.putString(
                                    "productListTitle",
                                    menus.item_name ?: ""
                                )
                                // Empty category and title parameters request products from every
                                // category.
                                bundle.putString(
                                    "product_url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=&category_title="
                                )
                                // The filter URL always asks for on-sale attributes and terms,
                                // whatever the menu item.
                                bundle.putString(
                                    "filter_url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                                )
                            } else {
                                // Throws through !! if product settings or the flag is missing.
                                val isWeb =
                                    defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = ProductDetailFragment()
                                    // toInt throws NumberFormatException when the id is not
                                    // numeric.
                                    bundle.putInt(
                                        "product_id",
                                        individualSelectedItemId!!.toInt()
                                    )
                                }
                            }
                        }
                        else -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = CustomPostComposeListFragment()
                                bundle.putString("slug", menus.slug)
                                bundle.putString("id", individualSelectedItemId)
                                bundle.putString("post_type", menus.post_type)
                                bundle.putString("category_title", menus.item_title)
                                bundle.putString("rest_base", menus.rest_base)
                                bundle.putString(
                                    "url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.rest_base}"
                                )
                            } else {
                                // The web view flag is read from post settings for every custom
                                // post type.
                                val isWeb =
                                    defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                } else if (menus.slug == "attachment") {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                }
                            }
                        }
                    }
                }
                "post_search" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_post", true)
                }
                "pages" -> {
                    fragment = PagesListFragment()
                    // Repeats the postTitle already set at the start from the same item name.
                    bundle.putString("postTitle", menus.item_name)
                }
                "page_list" -> {
                    if (individualSelectedItemId.isNullOrEmpty())
                        fragment = PagesListFragment()
                    else {
                        fragment = PageDetailFragment()
                        bundle.putString("pageId", individualSelectedItemId)
                    }
                }
                "blog_list" -> {
                    if (individualSelectedItemId.isNullOrEmpty())
                        fragment = PostComposeListFragment()
                    else {
                        fragment = PageDetailFragment()
                        bundle.putString("postId", individualSelectedItemId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
                "profile" -> {
                    fragment = ProfileFragment2()
                }
                "main_menu" -> {
                    try {
                        // Shown only when a theme exists, the menu settings exist, and either the
                        // menu type is non-empty or customer information is flagged 1. An
                        // exception in this check is caught, so the item falls back to the plain
                        // Fragment.
                        val showMenu =
                            (defaultData?.theme?.let { true } ?: false) &&
                                    (defaultData?.theme?.app_settings?.menu?.let {
                                        (defaultData?.theme?.app_settings?.menu?.menu_type?.length!! > 0) ||
                                                (defaultData?.theme?.app_settings?.customer_information?.enable_customer_information_bool == 1)
                                    } ?: false)

                        // Returning null lets the caller leave this item out rather than show an
                        // empty menu screen.
                        if (!showMenu) {
                            return null
                        }

                        fragment = MainMenuFragment()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "settings" -> {
                    fragment = SettingsFragment()
                }
                "orders" -> {
                    fragment = MyOrdersFragment()
                }
                "cart" -> {
                    fragment = CartFragment()
                }
                "chat" -> {
                    try {
                        // Without theme or add-on data the item keeps the plain fragment.
                        if (defaultData?.theme != null && defaultData?.theme?.subscription_add_ons != null) {
                            // Enabled only when the module status is 1 and at least one entry in
                            // its data list also has module_status 1; an empty or missing list
                            // counts as disabled.
                            val siteEnable =
                                (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data != null) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.size!! > 0) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.any { data -> data.module_status == 1 } ?: false)

                            if (!siteEnable) {
                                return null
                            }
                            fragment = ChatFragment()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                "search" -> {
                    when (menus.slug) {
                        "page" -> {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_page", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", menus.rest_base)
                        }
                        "post" -> {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_post", true)
                        }
                        "product" -> {
                            // Both product searches open SearchFragment; only the flag differs,
                            // switching service 4 to the custom search by rest base.
                            if (defaultData?.service == 4) {
                                fragment = SearchFragment()
                                bundle.putBoolean("fromSearch", true)
                                bundle.putBoolean("search_custom", true)
                                bundle.putString("rest_base", menus.rest_base)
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
                            bundle.putString("rest_base", menus.rest_base)
                        }
                    }
                }
                "post_categories" -> {
                    fragment = CategoryFragment()
                    bundle.putBoolean("custom_api", false)
                    bundle.putString("postTitle", menus.item_name)
                }
                "home" -> {
                    fragment = DashboardFragment()
                }
                "taxonomy" -> {
                    when {
                        menus.slug == "product_cat" -> {
                            if (defaultData?.service == 4) {
                                // With no id the category list is shown through the custom API;
                                // with an id the posts in that category are listed.
                                if(individualSelectedItemId.isNullOrEmpty()){
                                    fragment = CategoryFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString("title", menus.item_title)
                                }else{
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    // Example: post type "product", rest base "product_cat" and id
                                    // "12" give
                                    // ".../product?product_cat=12&taxonomy_title=<title>". The
                                    // title is not URL-encoded.
                                    bundle.putString("url", "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId&taxonomy_title=${menus.item_title}")
                                }
                            } else {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = ProductCategoryFragment()
                                    bundle.putString(
                                        "category_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category="
                                    )
                                    bundle.putString("category_title", menus.item_name)
                                } else {
                                    fragment = ProductListFragment()
                                    val defaultSortOrder = Utils
                                        .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                                    val orderBy = defaultSortOrder.first
                                    val order = defaultSortOrder.second
                                    bundle.putString("order", order)
                                    bundle.putString("order_by", orderBy)
                                    bundle.putString(
                                        "productListTitle",
                                        menus.item_name ?: ""
                                    )
                                    bundle.putString(
                                        "product_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=${individualSelectedItemId}&category_title=${menus.item_name ?: ""}"
                                    )
                                    bundle.putString(
                                        "filter_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                                    )
                                }
                            }

                        }
                        menus.slug == "category" -> {
                            // Only the "posts" post type uses the built-in post list; any other
                            // post type goes through the custom API with its rest base.
                            if (menus.post_type == "posts") {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = PageListFragment()
                                    bundle.putBoolean("custom_api", false)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("slug", menus.slug)
                                } else {
                                    fragment = PostComposeListFragment()
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putBoolean("allPost", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                }
                            } else {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = PageListFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("item_type", menus.item_type)
                                    bundle.putString("slug", menus.slug)
                                } else {
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("id", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString(
                                        "url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId"
                                    )
                                }
                            }
                        }
                        // Order matters here: the "product_cat" and "category" slugs are tested
                        // first, so this catch-all for an empty id applies only to other slugs,
                        // and "product_tag" below is reached only when an id is present.
                        individualSelectedItemId.isNullOrEmpty() -> {
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", menus.rest_base)
                            bundle.putString("post_type", menus.post_type)
                            bundle.putString("item_type", menus.item_type)
                            bundle.putString("slug", menus.slug)
                        }
                        // Only reached with a non-empty id, yet the id is not passed on: the
                        // product URL keeps an empty category, so every product is listed.
                        menus.slug == "product_tag" -> {
                            fragment = ProductListFragment()
                            val defaultSortOrder = Utils
                                .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = defaultSortOrder.first
                            val order = defaultSortOrder.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString("productListTitle", menus.item_name ?: "")
                            bundle.putString(
                                "product_url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=&category_title="
                            )
                            bundle.putString(
                                "filter_url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                            )
                        }
                        else -> {
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", menus.slug)
                            bundle.putString("id", individualSelectedItemId)
                            bundle.putString("post_type", menus.post_type)
                            bundle.putString("category_title", menus.item_title)
                            bundle.putString(
                                "url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId"
                            )
                        }
                    }
                }
                "web_view" -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }
                else -> {
                    when {
                        // For items not flagged as custom menus, the checks run in order: object
                        // "category", then "page", then type "post_type", then object "post";
                        // anything else opens the web view URL.
                        menus.`object` == "category" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        menus.`object` == "page" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PagesListFragment()
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("pageId", individualSelectedItemId)
                            }
                        }
                        menus.type == "post_type" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        menus.`object` == "post" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        else -> {
                            fragment = WebPageFragment()
                            bundle.putString("url", menus.web_view_url)
                        }
                    }
                }
            }
        } else {
            // The first branch must stay first: when service is 4, product objects always open the
            // web page and never reach the product list or detail branches below.
            when {
                (defaultData?.service == 4) &&
                        (menus.`object` == "product_cat" || menus.`object` == "product" || menus.`object` == "product_tag") -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }

                menus.`object` == "product_cat" -> {
                    fragment = ProductListFragment()
                    val defaultSortOrder = Utils
                        .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                    val orderBy = defaultSortOrder.first
                    val order = defaultSortOrder.second
                    // A blank item title falls back to the item name for the list heading.
                    if (menus.item_title.isEmpty()) {
                        bundle.putString("productListTitle", menus.item_name)
                    } else {
                        bundle.putString("productListTitle", menus.item_title)
                    }
                    bundle.putString("order", order)
                    bundle.putString("order_by", orderBy)
                    bundle.putString(
                        "product_url",
                        "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=${menus.objectId}&category_title=${menus.item_title}"
                    )
                    bundle.putString(
                        "filter_url",
                        "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                    )
                }
                menus.`object` == "product" -> {

                    // An empty objectId becomes product id 0; a non-numeric one makes toInt throw.
                    val productId = if (menus.objectId.isEmpty()) 0 else menus.objectId.toInt()
                    // A missing flag here means native detail, unlike the other branches, which
                    // throw through !!.
                    val isWeb = if (defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == null) false else
                        defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool!!.toBool()
                    if (!isWeb) {
                        fragment = ProductDetailFragment()
                        bundle.putInt("product_id", productId)
                    } else {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    }
                }
                menus.`object` == "category" -> {
                    if (individualSelectedItemId.isNullOrEmpty()) {
                        fragment = PostComposeListFragment()
                        bundle.putBoolean("allPost", true)
                    } else {
                        fragment = PageDetailFragment()
                        // The selected id only decides list versus detail; the detail is loaded by
                        // objectId.
                        bundle.putString("postId", menus.objectId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
                menus.`object` == "page" -> {
                    // Throws through !! if any part of the cms settings chain is missing;
                    // otherwise an empty objectId shows the page list.
                    val isWeb =
                        defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.toBool()!!
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        if (menus.objectId.isEmpty()) {
                            fragment = PagesListFragment()
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", menus.objectId)
                        }
                    }
                }
                menus.item_type == "post_type" -> {
                    val isWeb =
                        defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool.toBool()
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        fragment = PageDetailFragment()
                        bundle.putBoolean("custom_api", true)
                        // The object name is passed as the rest base for the native detail fetch.
                        bundle.putString("rest_base", menus.`object`)
                        bundle.putString("id", menus.objectId)
                    }
                }
                menus.item_type == "taxonomy" -> {
                    // Post types that declare this taxonomy; the first one supplies the rest base.
                    val post_types =
                        defaultData?.post_types?.filter { data ->
                            data.taxonomies?.filter { taxonomy ->
                                taxonomy == menus.`object`
                            }
                                .isNullOrEmpty().not()
                        }?.toList()
                    val restBase =
                        if (post_types != null && post_types.isNotEmpty()) post_types[0].rest_base else ""
                    // Without a matching post type the taxonomy filter is applied to the custom
                    // posts URL with no rest base segment.
                    val url = if (restBase.isNotEmpty()) {
                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/$restBase?${menus.`object`}=${menus.objectId}"
                    } else {
                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}?${menus.`object`}=${menus.objectId}"
                    }
                    fragment = CustomPostComposeListFragment()
                    bundle.putString("slug", menus.slug)
                    bundle.putString("id", individualSelectedItemId)
                    bundle.putString("post_type", menus.post_type)
                    bundle.putString("category_title", menus.item_title)
                    bundle.putString("url", url)
                }
                menus.`object` == "post" -> {
                    // Throws through !! if post settings or the flag is missing.
                    val isWeb =
                        defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        if (menus.objectId.isEmpty()) {
                            fragment = PostComposeListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("postId", menus.objectId)
                            bundle.putBoolean("fromPost", true)
                        }
                    }
                }
                // With no match and an empty web view URL, no branch applies and the plain
                // Fragment from the top is returned with the base arguments.
                menus.web_view_url.isNotEmpty() -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }
            }
        }
        // Arguments are set on whichever fragment was chosen, including the plain one, so
        // "fromBottom" and "postTitle" are always present.
        fragment.arguments = bundle
        return fragment
    }



}
