/*
 * Shows a list of blog categories or custom-API terms, and opens either a post list or a deeper
 * level of the same fragment from it. onViewCreated reads the arguments into fields, sets up ads
 * and the heading, and starts one of three loads. It also registers observers on the view model's
 * categoriesState and customPagesState, and each successful result replaces the categories field
 * and is handed to the page list view. A subcategory level does not load from the network: it
 * reads the categoryChildren slot of the ApiData singleton, which onItemOpen fills just before
 * pushing a new instance. setSelectedItem and onRefresh read categories, customApi and
 * defaultData, so they assume onViewCreated has already run.
 */
package app.dashboard

import app.common.replace
import app.common.handleLeftButton
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import app.pages.PageItem
import app.pages.PageListListener
import selbetra.PageListBinding2
import app.repository.CachedApiRepository
import app.result.ApiInterface
import app.result.Result
import app.network.ServiceLocator
import app.translation.Translator as Translations
import app.utility.AdLoader
import app.viewmodel.CategoriesViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.blogCategories.BlogCategories
import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity

class CategoryFragment : BaseFragment2<CategoriesViewModel, PageListBinding2, BaseRepository>(), PageListListener {
    /**
     * Set from the "custom_api" argument. It picks the custom-posts endpoint for loading and the
     * custom post list screen when an item is selected.
     */
    private var customApi = false
    /**
     * Holds the items currently shown. setSelectedItem searches it, and a subcategory refresh
     * shows it again without a request. Each successful load assigns a new list to it.
     */
    private var categories = ArrayList<PageItem>()
    /**
     * These strings come from arguments of the same names, with "title" feeding title, and stay
     * empty when an argument is missing. An empty restBase or id adds no path segment to the
     * request URLs.
     */
    private var restBase: String = ""
    private var id: String = ""
    private var postType: String = ""
    private var slug: String = ""
    private var title: String = ""
    /**
     * Both ad containers are taken from the page list in onViewCreated before any ad is loaded
     * into them.
     */
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    /**
     * Only items with at least one child open a new level, so a tap on a leaf does nothing here.
     * The children travel through the shared ApiData slot, not the bundle, and the new fragment
     * reads them in its onViewCreated. A later onItemOpen on any level overwrites that slot.
     */
    override fun onItemOpen(positionItem: PageItem) {
        val subItems = positionItem.children
        if (subItems != null && subItems.isNotEmpty()) {
            // subItems already contains PageItem objects
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.categoryChildren = subItems

            val fragment = CategoryFragment()
            val bundle = Bundle()
            // With this flag the new instance skips all network loading and lists the children.
            bundle.putBoolean("is_subcategory", true)
            fragment.arguments = bundle
            replace(fragment)
        }
    }

    override fun onRetry() {

    }

    override fun onLoadMore() {

    }

    /**
     * Clears the list and shows progress first, then makes the same three-way choice as
     * onViewCreated, in the same order: a subcategory beats customApi. A subcategory shows the
     * in-memory categories again. If checkConnection returns false, nothing is cleared or
     * reloaded.
     */
    override fun onRefresh() {
        if (checkConnection(requireContext(), this)) {
            binding.pageList.clearContent()
            binding.pageList.showProgress()
            if (arguments?.getBoolean("is_subcategory") == true) {
                binding.pageList.isLoaded = true
                binding.pageList.displayPages(categories)
            } else if (customApi) {
                loadCustomPosts(restBase, id)
            } else {
                loadAllCategories(restBase)
            }
        }
    }

    /**
     * A timeout is handled as a full refresh.
     */
    override fun onTimeout() {
        onRefresh()
    }

    /**
     * The repository wraps the service created for apiClient, together with the database from
     * getDatabase and the cache from getCache.
     */
    override fun createPresenter(): BaseRepository {
        return CachedApiRepository(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )
    }
    
    override fun getViewModelClass(): Class<CategoriesViewModel> {
        return CategoriesViewModel::class.java
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PageListBinding2 {
        return PageListBinding2.inflate(inflater, container, false)
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun setLeftAction(b: AMSTitleBar.LeftButton) {
        handleLeftButton(b, this)
    }

    /**
     * Matches by comparing subtitles as integers, so both the tapped item's subtitle and every
     * non-null category subtitle must parse, or toInt throws NumberFormatException. For example,
     * "12" and "012" match, because both parse to 12. Only the top level of categories is
     * searched, and a selection with no match does nothing.
     */
    override fun setSelectedItem(item: PageItem) {
        // The category id is stored in the subtitle field
        val itemId = item.subtitle

        val menuItems: java.util.ArrayList<PageItem> = java.util.ArrayList()
        for (menuItemParam in categories) {
            if (menuItemParam.subtitle != null && menuItemParam.subtitle!!.toInt() == item.subtitle!!.toInt()) {
                menuItems.add(menuItemParam)
            }
        }
        if (menuItems.isNotEmpty()) {
            // The URL appends postType to the custom-posts apiUrl and adds a query that uses slug
            // as the parameter name and the id as its value. For example, postType "book", slug
            // "genre", id "7" and title "Genres" give
            // "<apiUrl>/book?genre=7&taxonomy_title=Genres".
            if (customApi) {
                // Navigate to Custom Posts List
                val customPostComposeListFragment = CustomPostComposeListFragment()
                val bundle = Bundle()
                bundle.putString("slug", slug.toString())
                bundle.putString("id", itemId)
                bundle.putString("post_type", postType)
                bundle.putString("category_title", title.toString())
                bundle.putString("rest_base", postType)
                bundle.putString("url", "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl}/$postType?$slug=${itemId}&taxonomy_title=${title}")
                val bundle1 = Bundle()
                bundle1.putString("url", "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl}/$postType?$slug=${itemId}&taxonomy_title=${title}")
                customPostComposeListFragment.arguments = bundle1
                replace(customPostComposeListFragment)
            } else {
                // Navigate to Post List
                val postListFragment = PostComposeListFragment()
                val bundle = Bundle()
                bundle.putString("categories", itemId)

                bundle.putString("category_title", item.title)
                postListFragment.arguments = bundle
                replace(postListFragment)
            }
        }
    }

    /**
     * Set in onViewCreated from ApiData. loadAllCategories, loadCustomPosts and setSelectedItem
     * read it, so none of them may run before that point.
     */
    private lateinit var defaultData: DefaultData
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // With no arguments at all, every field falls back to an empty string or false.
        val bundle = arguments
        restBase = bundle?.getString("rest_base") ?: ""
        id = bundle?.getString("id") ?: ""
        postType = bundle?.getString("post_type") ?: ""
        slug = bundle?.getString("slug") ?: ""
        title = bundle?.getString("title") ?: ""
        customApi = bundle?.getBoolean("custom_api") ?: false
        val isSubcategory = bundle?.getBoolean("is_subcategory") ?: false

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())
            adTopView = binding.pageList.getTopAdView()
            adBottomView = binding.pageList.getBottomAdView()

            // Any value other than null, empty or "1" hands both ad containers to AdLoader under
            // the "post_cat" placement. Otherwise the per-platform page-list settings are checked.
            val implementationVersion = requireActivity().let {
                defaultData.theme?.app_monetization?.implementation_version
            }
            if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
                val ams_ad = AdLoader(requireActivity())

                ams_ad.loadAds(
                    requireActivity(), defaultData,
                    "post_cat",
                    adTopView,
                    adBottomView
                )
            } else {
                // Only a toggle equal to 1, together with at least one configured ad, goes
                // further.
                if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                    val adData =
                        defaultData.theme?.app_monetization?.android?.page_lists_ads?.firstOrNull()

                    if (adData != null) {
                        binding.pageList.getTopAdView()
                        binding.pageList.getBottomAdView()
                        requireActivity().let {
                            // Only the ad settings are read here; no page list ad is loaded
                            adData.ad_unit_id
                            adData.ad_position
                        }
                    }
                }
            }
        // List callbacks such as taps, refresh and timeout come back to this fragment's
        // PageListListener methods.
        binding.pageList.setPageListener(this)
        // Without arguments, bundle!! throws NullPointerException, and the outer catch swallows
        // it. The same happens to a ClassCastException when the host is not a HomeActivity. In
        // both cases the left-button and postTitle steps are skipped, but loading continues.
        try {
            Translations.translate("Pages") { binding.pageList.setTitleHeading(it) }
            // With "fromBottom", the left button shows the menu only when HomeActivity says the
            // drawer menu should be shown, and is hidden otherwise.
            if (bundle!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                    binding.pageList.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.pageList.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }

            try {
                // A "postTitle" argument asks for a second translated heading after "Pages" has
                // been requested.
                if (bundle.containsKey("postTitle")) {
                    val postTitle = bundle.getString("postTitle")
                    if (postTitle != null) {
                        Translations.translate(postTitle) { binding.pageList.setTitleHeading(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Loading runs only when there is a connection. The observers below are registered either
        // way, so the result of a later refresh still reaches the list.
        if (checkConnection(requireContext(), this)) {
            binding.pageList.showProgress()
            // The order matters: is_subcategory is checked before customApi, exactly as in
            // onRefresh.
            when {
                isSubcategory -> {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // Requires categoryChildren to have been set by a parent's onItemOpen; if it
                    // is null the fragment crashes.
                    // A restored view keeps its own level; the shared slot may hold a deeper one.
                    // The list is copied, so clearing categories later leaves ApiData's
                    // categoryChildren as it is.
                    if (categories.isEmpty()) {
                        categories = ArrayList(ApiData.instance!!.categoryChildren!!)
                    }
                    binding.pageList.isLoaded = true
                    binding.pageList.displayPages(categories)
                }
                customApi -> {
                    loadCustomPosts(restBase, id)
                }
                else -> {
                    loadAllCategories(restBase)
                }
            }
        }

        // Each custom-API item becomes a PageItem: its name goes to title, its id string to
        // subtitle (the value setSelectedItem compares), and its parent id to url. children is not
        // set here. On failure the content view is shown, which ends the progress state.
        obtainViewModel().customPagesState.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(s: Any?) {
                // A null value is ignored. A value that is not a Result throws ClassCastException.
                val result = s as Result<*>?
                if (result != null) {
                    if (result is Result.Success<*>) {
                        val data = result.value as CustomPageList
                        val pages = ArrayList<PageItem>()
                        for (i in data.indices) {
                            val pageItem = PageItem()
                            pageItem.title = data[i].name
                            pageItem.subtitle = data[i].id.toString()
                            pageItem.url = data[i].parent.toString()
                            data[i].link
                            pages.add(pageItem)
                        }
                        // The old list is emptied, then categories is pointed at the new list, so
                        // selection searches only the latest result.
                        categories.clear()
                        categories = pages
                        binding.pageList.isLoaded = true
                        binding.pageList.displayPages(pages)
                    } else if (result is Result.Failure) {
                        binding.pageList.showContent()
                    }
                }
            }
        })

        // Blog category results are handled the same way as custom pages, except that
        // buildCategoryTree keeps the nested children, so onItemOpen can go down a level.
        obtainViewModel().categoriesState.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(s: Any?) {
                    val result = s as Result<*>?
                    if (result != null) {
                        if (result is Result.Success<*>) {
                            val data = result.value as BlogCategories
                            val pages = buildCategoryTree(data)

                            categories.clear()
                            categories = pages
                            binding.pageList.isLoaded = true
                            binding.pageList.displayPages(pages)
                        } else if (result is Result.Failure) {
                            binding.pageList.showContent()
                        }
                    }
                }
            })
    }

    /**
     * Appends "/restBase" only when restBase is not empty. For example, "genre" gives
     * "<apiUrl>/genre". The !! throws NullPointerException when the default data has no URL for
     * this endpoint.
     */
    private fun loadAllCategories(restBase: String) {
        val query = when {
            restBase.isNotEmpty() -> "/$restBase"
            else -> ""
        }
        val viewModel = obtainViewModel()
        val apiUrl = "${defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!!}$query"
        viewModel.getAllBlogCategories(apiUrl)
    }

    /**
     * Builds the route and id segments on their own. For example, restBase "genre" with id "5"
     * gives "<apiUrl>/genre/5", while an empty id gives "<apiUrl>/genre". An empty restBase with
     * id "5" gives "<apiUrl>/5".
     */
    private fun loadCustomPosts(restBase: String, id: String) {
        val apiRoute = when {
            restBase.isNotEmpty() -> "/$restBase"
            else -> ""
        }
        val apiId = when {
            id.isNotEmpty() -> "/$id"
            else -> ""
        }
        val viewModel = obtainViewModel()
        val apiUrl = "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}$apiRoute$apiId"
        viewModel.getCustomPosts(apiUrl)
    }

    companion object {

        /**
         * Recurses depth first and maps term_id to subtitle and the parent id to url. A category
         * with two leaf children becomes one PageItem whose children list holds two items, each
         * with an empty children list. The recursion depth equals the nesting depth.
         */
        private fun buildCategoryTree(list: List<BlogCategoriesItem>): ArrayList<PageItem> {
            val categories = ArrayList<PageItem>()
            for (i in list.indices) {
                val pageItem = PageItem()
                pageItem.title = list[i].name
                pageItem.subtitle = list[i].term_id.toString()
                pageItem.url = list[i].parent.toString()
                pageItem.children = buildCategoryTree(list[i].children)

                categories.add(pageItem)
            }
            return categories
        }
    }
}
