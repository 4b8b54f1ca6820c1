/*
 * Shows a search screen with a stored history of past queries for one of four content kinds
 * (posts, pages, products or a custom type) and opens a results fragment for a typed or tapped
 * query. Fragment arguments set the kind and title-bar mode in onViewCreated, which then calls
 * setupSearchList to load that kind's history and bind it to the list. submitSearch moves the
 * query to the front of that history, saves it, opens the matching results fragment, and refreshes
 * the list after a delay. The post, page and product kinds are checked in that order in both
 * places, so the list shown and the list saved always belong to the same kind.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.navigateTo
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import app.databinding.FragmentSearchBinding
import app.network.ServiceLocator
import app.glue.ColorUtils
import app.lists.SearchAdapter
import app.repository.PostListRepository
import app.result.ApiInterface
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import app.viewmodel.PostListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.settings.SettingsDataItem
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * Acts as its own title-bar listener, so button clicks and submitted search text arrive through
 * the overrides below.
 */
class SearchFragment : BaseFragment2<PostListViewModel, FragmentSearchBinding, BaseRepository>(), TitleBarListener {

    /**
     * Set only by setupSearchList, so it must have run before the delayed refresh in submitSearch
     * fires.
     */
    lateinit var adapter: SearchAdapter
    /**
     * Each history stays null until setupSearchList or submitSearch assigns it; after a submit it
     * is ordered newest first.
     */
    var postHistory: ArrayList<String>? = null
    var pageHistory: ArrayList<String>? = null
    var productHistory: ArrayList<String>? = null
    var customHistory: ArrayList<String>? = null
    /**
     * Read once from the arguments in onViewCreated and never reset, so they fix the mode for this
     * fragment instance.
     */
    private var isFromSearch = false
    private var isFromBottom = false
    private var isPostSearch = false
    private var isPageSearch = false
    private var isProductSearch = false
    /**
     * Holds the trimmed last query, or the history entry that was tapped, and is read by every
     * open*Results method.
     */
    var query = ""
    /**
     * Both default to an empty string and are passed on only to the custom-type results.
     */
    var restBase = ""
    var url = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding {
        return FragmentSearchBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<PostListViewModel> {
        return PostListViewModel::class.java
    }

    /**
     * Builds the repository on an ApiInterface created from apiClient by ServiceLocator.
     */
    override fun createPresenter(): BaseRepository {
        return PostListRepository(ServiceLocator.create(apiClient) as ApiInterface, null, null)
    }

    /**
     * Reads all mode flags from the arguments before setupSearchList, because the list setup
     * branches on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            try {
                // Only this key is checked with containsKey and guarded by try/catch; the reads
                // below rely on getBoolean returning false for a missing key.
                if (args.containsKey("fromSearch")) {
                    isFromSearch = args.getBoolean("fromSearch")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // In search mode the right button is removed and the center of the title bar becomes the
        // search field.
        if (isFromSearch) {
            binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.NONE)
            binding.titleBarPosts.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }
        isFromBottom = args?.getBoolean("fromBottom") ?: false

        // Opened from the bottom bar, the screen shows a menu button in place of its usual left
        // button.
        if (isFromBottom) {
            binding.titleBarPosts.setLeftButton(
                AMSTitleBar.LeftButton.MENU
            )
        }
        binding.titleBarPosts.setTitleBarListener(this)

        // If none of these flags is true, the screen falls back to the custom-type history and
        // results.
        isPostSearch = args?.getBoolean("search_post", false) ?: false
        isPageSearch = args?.getBoolean("search_page", false) ?: false
        args?.getBoolean("search_custom", false)
        isProductSearch = args?.getBoolean("search_product", false) ?: false
        restBase = args?.getString("rest_base", "") ?: ""
        url = args?.getString("url", "") ?: ""

        // Dark theme uses gray30 for the background; every other theme uses white.
        binding.container.setBackgroundColor(
            ColorUtils.toArgb(if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.white)
        )
        setupSearchList()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {

        // BACK from the bottom-bar mode goes through the activity's back dispatcher; every other
        // case is passed to the shared handleLeftButton helper.
        if (isFromBottom && button == AMSTitleBar.LeftButton.BACK) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            handleLeftButton(button, this)
        }
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    /**
     * Receives the text submitted in the title-bar search field.
     */
    override fun submitSearch(textValue: String) {
        // The emptiness check runs on the untrimmed text, and only the stored query is trimmed.
        if (textValue.isNotEmpty()) {
            var searchList = ArrayList<String>()
            query = textValue.trim()
            // Each branch follows the same steps: remove any equal entry, insert at index 0, save.
            // For example, history ["a", "b"] with query "b" becomes ["b", "a"], and "c" gives
            // ["c", "b", "a"].
            if (isPostSearch) {
                if (postHistory != null) {
                    if (postHistory!!.contains(query)) {
                        postHistory!!.remove(query)
                    }
                    postHistory!!.add(0, query)
                    // The whole list is saved on every submit, so the stored copy matches the
                    // in-memory order.
                    ApiData.ApiDataHolder.instance.savePostSearch(
                        requireContext(),
                        postHistory!!
                    )
                } else {
                    // With no history loaded yet, a new one-item list is created and saved.
                    postHistory = ArrayList<String>()
                    postHistory!!.add(query)
                    ApiData.ApiDataHolder.instance.savePostSearch(
                        requireContext(),
                        postHistory!!
                    )
                }
                // searchList is captured here so the delayed refresh below knows how many rows to
                // update.
                searchList = postHistory!!
                openPostResults()
            } else if (isPageSearch) {
                if (pageHistory != null) {
                    if (pageHistory!!.contains(query)) {
                        pageHistory!!.remove(query)
                    }
                    pageHistory!!.add(0, query)
                    ApiData.ApiDataHolder.instance.savePageSearch(
                        requireContext(),
                        pageHistory!!
                    )
                } else {
                    pageHistory = ArrayList<String>()
                    pageHistory!!.add(query)
                    ApiData.ApiDataHolder.instance.savePageSearch(
                        requireContext(),
                        pageHistory!!
                    )
                }
                searchList = pageHistory!!
                openPageResults()
            } else if (isProductSearch) {
                if (productHistory != null) {
                    if (productHistory!!.contains(query)) {
                        productHistory!!.remove(query)
                    }
                    productHistory!!.add(0, query)
                    ApiData.ApiDataHolder.instance.saveProductSearch(
                        requireContext(),
                        productHistory!!
                    )
                } else {
                    productHistory = ArrayList<String>()
                    productHistory!!.add(query)
                    ApiData.ApiDataHolder.instance.saveProductSearch(
                        requireContext(),
                        productHistory!!
                    )
                }
                searchList = productHistory!!
                openProductResults()
            } else {
                if (customHistory != null) {
                    if (customHistory!!.contains(query)) {
                        customHistory!!.remove(query)
                    }
                    customHistory!!.add(0, query)
                    ApiData.ApiDataHolder.instance.saveCustomSearch(
                        requireContext(),
                        customHistory!!
                    )
                } else {
                    customHistory = ArrayList<String>()
                    customHistory!!.add(query)
                    ApiData.ApiDataHolder.instance.saveCustomSearch(
                        requireContext(),
                        customHistory!!
                    )
                }
                searchList = customHistory!!
                openCustomResults()
            }
            // Refresh the history list once the results screen has been opened
            Handler(Looper.myLooper()!!).postDelayed({
                // Runs 2000 ms later on the calling thread's looper, which must exist or the !!
                // throws.
                adapter.notifyItemRangeChanged(0, searchList.size)
            }, 2000)
        }
    }


    /**
     * Turns the stored default catalog ordering into an (order_by, order) pair for product
     * results.
     */
    private fun getSortOrder(): Pair<String, String> {
        val settingsData: MutableList<SettingsDataItem>? = ApiData.ApiDataHolder.instance.getSettingsData(requireContext())
        val filterData = ArrayList<SettingsDataItem>()
        if (settingsData != null) {
            for (data in settingsData) {
                // Only the first matching setting is used, even if the id appears more than once.
                if (data.id.equals("woocommerce_default_catalog_orderby")) {
                    filterData.add(data)
                }
            }
            // A missing match or an unlisted value falls back to ("popularity", "desc"); for
            // example, "price" maps to ("price", "asc").
            return when (filterData.firstOrNull()?.value) {
                "price" -> Pair("price", "asc")
                "date" -> Pair("date", "desc")
                "rating" -> Pair("rating", "desc")
                "popularity" -> Pair("popularity", "desc")
                "menu_order" -> Pair("menu_order", "desc")
                "price-desc" -> Pair("price-desc", "desc")
                else -> Pair("popularity", "desc")
            }

        }

        // With no stored settings at all, both parts are empty strings.
        return Pair("", "")

    }

    /**
     * Opens product results; unlike the other open*Results methods, it never calls
     * replaceFragment.
     */
    private fun openProductResults() {
        if (query != null) {
            // filter_url is read from this context-based data, while product_url reads the
            // holder's defaultData property directly.
            val data = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
            val sortOrder: Pair<String, String> = getSortOrder()

            val productListFragment = ProductListFragment()
            val searchBundle = Bundle()
            searchBundle.putString("postTitle", query)

            // The search text is appended to the products endpoint URL as a search parameter.
            searchBundle.putString(
                "product_url",
                ApiData.ApiDataHolder.instance.defaultData?.api_version_info?.api_ams_wc_get_products?.apiUrl + "?search=" + query
            )
            searchBundle.putString(
                "filter_url",
                data.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl
            )
            // The pair's second part is the direction and its first part the field, the reverse of
            // the key order here.
            searchBundle.putString("order", sortOrder.second)
            searchBundle.putString("order_by", sortOrder.first)
            searchBundle.putString("productListTitle", query)
            searchBundle.putBoolean("is_sticky", true)
            productListFragment.arguments = searchBundle


            // The title, list title and sticky flag go to the product list together with the URLs.
            navigateTo(productListFragment)
        }
    }

    /**
     * Rebuilds the history list from storage and replaces the adapter, so any in-memory history is
     * overwritten by the stored one.
     */
    private fun setupSearchList() {
        binding.rvSearch.visibility = View.VISIBLE

        // The adapter receives this kind label, which uses the same post/page/product/custom
        // precedence as the branches below.
        var show = "post"
        if (isPostSearch)
            show = "post"
        else if (isPageSearch)
            show = "page"
        else if (isProductSearch)
            show = "product"
        else
            show = "custom"
        // Each branch calls the matching set*Search with the shared preferences file, then reads
        // searchTerms; a null result becomes an empty list, so later code can use !! on the
        // history.
        if (isPostSearch) {
            ApiData.ApiDataHolder.instance
                .setPostSearch(requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0))
            postHistory = ApiData.ApiDataHolder.instance.searchTerms
            if (postHistory == null) {
                postHistory = ArrayList()
            }
            // Tapping a history entry runs the same results path as a typed search but leaves the
            // history order unchanged.
            adapter = SearchAdapter(
                postHistory!!,
                requireContext(),
                show, { query: String ->
                    Log.i("Base Library", "Inside on search click")
                    // this.query is needed because the lambda parameter shadows the field.
                    this.query = query
                    openPostResults()
                })

            // A new vertical LinearLayoutManager is attached on every call.
            val layoutManager = LinearLayoutManager(requireContext())
            binding.rvSearch.layoutManager = layoutManager
            binding.rvSearch.adapter = adapter

        } else if (isPageSearch) {
            ApiData.ApiDataHolder.instance
                .setPageSearch(requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0))
            pageHistory = ApiData.ApiDataHolder.instance.searchTerms
            if (pageHistory == null) {
                pageHistory = ArrayList()
            }
            adapter = SearchAdapter(
                pageHistory!!,
                requireContext(),
                show, { query: String ->
                    Log.i("Base Library", "Inside on search click")
                    this.query = query
                    openPageResults()
                })

            val layoutManager = LinearLayoutManager(requireContext())
            binding.rvSearch.layoutManager = layoutManager
            binding.rvSearch.adapter = adapter
        } else if (isProductSearch) {
            ApiData.ApiDataHolder.instance
                .setProductSearch(requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0))
            productHistory = ApiData.ApiDataHolder.instance.searchTerms
            if (productHistory == null) {
                productHistory = ArrayList()
            }
            adapter = SearchAdapter(
                productHistory!!,
                requireContext(),
                show, { query: String ->
                    Log.i("Base Library", "Inside on search click")
                    this.query = query
                    openProductResults()
                })

            val layoutManager = LinearLayoutManager(requireContext())
            binding.rvSearch.layoutManager = layoutManager
            binding.rvSearch.adapter = adapter
        } else {
            ApiData.ApiDataHolder.instance
                .setCustomSearch(requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0))
            customHistory = ApiData.ApiDataHolder.instance.searchTerms
            if (customHistory == null) {
                customHistory = ArrayList()
            }
            adapter = SearchAdapter(
                customHistory!!,
                requireContext(),
                show, { query: String ->
                    Log.i("Base Library", "Inside on search click")
                    this.query = query
                    openCustomResults()
                })

            val layoutManager = LinearLayoutManager(requireContext())
            binding.rvSearch.layoutManager = layoutManager
            binding.rvSearch.adapter = adapter
        }

    }

    /**
     * Opens page results; the activity must be a HomeActivity when not in bottom-bar mode,
     * otherwise the cast throws.
     */
    private fun openPageResults() {

        if (query != null) {
            // Outside bottom-bar mode, this fragment is first passed to the activity's
            // replaceFragment, and then the results fragment is navigated to.
            if (!isFromBottom) {
                (requireActivity() as HomeActivity).replaceFragment(this@SearchFragment)
            }
            val postListFragment = PagesListFragment()

            val searchBundle = Bundle()
            // Results fragments receive the query as both the search value and the title, plus the
            // fromSearch flag.
            searchBundle.putString("searchValue", query)
            searchBundle.putBoolean("fromSearch", true)
            searchBundle.putString("postTitle", query)

            postListFragment.arguments = searchBundle

            navigateTo(postListFragment)
        }
    }

    /**
     * Opens post results in a BlogCategoryFragment, following the same replace-then-navigate order
     * as page results.
     */
    private fun openPostResults() {

        if (query != null) {
            if (!isFromBottom) {
                (requireActivity() as HomeActivity).replaceFragment(this@SearchFragment)
            }
            val postListFragment = BlogCategoryFragment()

            val searchBundle = Bundle()
            searchBundle.putString("searchValue", query)
            searchBundle.putBoolean("fromSearch", true)
            searchBundle.putString("postTitle", query)
            searchBundle.putBoolean("fromSearch", true)

            postListFragment.arguments = searchBundle

            navigateTo(postListFragment)
        }
    }

    /**
     * Opens custom-type results, which alone also receive rest_base and url from this fragment's
     * arguments.
     */
    private fun openCustomResults() {

        if (query != null) {
            if (!isFromBottom) {
                (requireActivity() as HomeActivity).replaceFragment(this@SearchFragment)
            }
            val postListFragment = PostListFragment()

            val searchBundle = Bundle()
            searchBundle.putString("searchValue", query)
            searchBundle.putBoolean("fromSearch", true)
            searchBundle.putString("postTitle", query)
            searchBundle.putString("rest_base", restBase)
            searchBundle.putString("url", url)

            postListFragment.arguments = searchBundle


            navigateTo(postListFragment)
        }
    }

    /**
     * Both entry points reload the stored history and rebind the list.
     */
    fun onReload() {
        setupSearchList()
    }

    fun refresh() {
        setupSearchList()
    }

    /**
     * Requires the fragment to be attached; requireActivity throws otherwise.
     */
    override fun getApp(): Application {
        return requireActivity().application
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
