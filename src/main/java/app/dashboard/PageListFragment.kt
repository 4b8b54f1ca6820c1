/*
 * Shows a list of pages or taxonomy terms and opens a post list or detail screen when one is
 * picked. On view creation it reads its arguments, loads ads from the cached default settings,
 * sets up the title bar, then fetches data one of two ways. The custom-posts endpoint is paged: a
 * Compose paging list fills the view and the onPagesLoaded callback adds each batch to pageItems.
 * The blog-categories endpoint is observed through pageListResult and its entries become PageItem
 * rows in termItems. setSelectedItem searches both lists to decide which fragment to push and with
 * which arguments.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment2
import app.common.BaseRepository
import app.listener.PagesListener
import app.pages.PageItem
import app.pages.PageListListener
import app.paging2.LazyPagingItemsFactory
import app.repository.CustomPageRepository
import app.result.ApiInterface
import app.result.Result
import app.network.ServiceLocator
import app.utility.AdLoader
import app.utility.Utils
import app.viewmodel.PagesViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.databinding.FragmentCustomPageListBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.pagesData.PagesData
import com.obvomex.wordpress.network.models.pagesData.PagesDataItem
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlinx.coroutines.launch

/**
 * Registers itself as the list view's page listener and as the view model's listener, so
 * selections and loaded page batches come back here.
 */
class PageListFragment : BaseFragment2<PagesViewModel, FragmentCustomPageListBinding, BaseRepository>(), PageListListener,
    PagesListener {

    lateinit var adTopView : LinearLayout
    lateinit var adBottomView : LinearLayout

    /**
     * Filled once from the arguments in onViewCreated; a missing key becomes an empty string,
     * which later picks the branches that add no URL segment.
     */
    private var rest_base: String = ""
    private var itemId: String = ""
    private var postType: String = ""
    private var slug: String = ""
    private var itemType: String = ""
    private var isCustomApi: Boolean = false
    /**
     * Assigned in onViewCreated and read by both fetch methods and by setSelectedItem, so none of
     * them may run before that assignment.
     */
    private lateinit var defaultData : DefaultData
    /**
     * Replaced as a whole by each successful category result and matched by numeric id in
     * setSelectedItem.
     */
    private var termItems: ArrayList<PageItem> = ArrayList()
    /**
     * Only appended to in this class, so pages from every loaded batch stay selectable.
     */
    private val pageItems: ArrayList<PagesDataItem> = arrayListOf()

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun setLeftAction(b: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(b, this)
    }

    override fun createPresenter(): BaseRepository {
        return CustomPageRepository(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )
    }

    override fun getViewModelClass() = PagesViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentCustomPageListBinding =
        FragmentCustomPageListBinding.inflate(inflater, parent, false)

    override fun showLoadingIndicator() {
        binding.amsPageListView.hideProgress()
    }

    override fun onRetry() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onRefresh() {
        // Repeats the choice made at startup; on the custom path rest_base is passed as the slug
        // segment of the URL.
        if (isCustomApi) {
            fetchCustomPosts(rest_base, itemId)
        } else fetchCategories(rest_base)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        rest_base = args?.getString("rest_base") ?: ""
        itemId = args?.getString("id") ?: ""
        postType = args?.getString("post_type") ?: ""
        slug = args?.getString("slug") ?: ""
        itemType = args?.getString("item_type") ?: ""
        args?.getString("customTitle")
        isCustomApi = args?.getBoolean("custom_api") ?: false

        // The shared ApiData is created on demand so that reading the default data below does not
        // hit a null instance.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())

        adTopView = binding.amsPageListView.topAdView
        adBottomView = binding.amsPageListView.bottomAdView

        // A non-empty implementation_version other than "1" uses the combined loader for the
        // "page_list" placement. For example, "2" loads through loadAmsAds, while "1" or a missing
        // value falls through to the per-screen toggle below.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() && defaultData.theme?.app_monetization?.implementation_version != "1") {
            val adLoader = AdLoader(requireActivity())
            adLoader.loadAmsAds(requireActivity(), defaultData, "page_list", adTopView, adBottomView)
        } else {
            // Ads load only when page_lists_toggle converts to 1, and then only the first
            // configured ad unit is used.
            if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                defaultData.theme?.app_monetization?.android?.page_lists_ads?.firstOrNull()
                    ?.let {
                        AdLoader(requireActivity()).apply {
                            loadAd(requireActivity(), it.ad_unit_id, it.ad_position, adTopView, adBottomView) {}
                        }
                    }
            }
        }

        binding.amsPageListView.setPageListener((this))
        // If there are no arguments, args!! throws here and the catch leaves the default "Pages"
        // heading and the left button untouched.
        try {
            binding.amsPageListView.setTitleHeading("Pages")
            val fromBottom = args!!.getBoolean("fromBottom")
            // When opened from the bottom bar, the left button shows the menu only if the activity
            // allows a drawer.
            if (fromBottom) {
                if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                // A non-null postTitle argument replaces the "Pages" heading set just above.
                if (args.containsKey("postTitle")) {
                    val title = args.getString("postTitle")

                    if (title != null) {
                        binding.amsPageListView.setTitleHeading(title)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When offline at startup, nothing is fetched and the empty view shows; the observer below
        // is still registered.
        if (Utils.isNetworkAvailable(requireContext())) {
            if (isCustomApi) {
                fetchCustomPosts(rest_base, itemId)
            } else {
                fetchCategories(rest_base)
            }

        } else {
            binding.amsPageListView.showEmptyView(true)
        }

        // Handles only the category path; progressBar is hidden for any non-null result before the
        // Success/Failure split.
        viewModel.pageListResult.observe(viewLifecycleOwner)
        { results ->
            results?.let { result ->
                binding.progressBar.visibility = View.GONE
                if (result is Result.Success) {
                    val list = result.value as CustomPageList
                    val customPageListItems = ArrayList<PageItem>()
                    for (item in list) {
                        val pageItem = PageItem()
                        pageItem.title = item.name
                        // Prefers term_id and falls back to id; for example, term_id 12 gives
                        // "12", while a null term_id with id 5 gives "5".
                        pageItem.id = item.term_id?.toString() ?: item.id.toString()
                        pageItem.parentId = item.parent.toString()
                        val link = item.link
                        customPageListItems.add(pageItem)
                    }
                    termItems.clear()
                    // termItems now refers to the newly built list, which is the same list handed
                    // to the view.
                    termItems = customPageListItems
                    binding.amsPageListView.displayPages(customPageListItems)
                } else if (result is Result.Failure) {
                    // A failure leaves the list's previous contents in place and only stops its
                    // progress display.
                    binding.amsPageListView.hideProgress()
                }
            }
        }
    }

    private fun fetchCategories(rest_base: String) {
        binding.amsPageListView.showProgress()
        // With rest_base "tags" the URL becomes the categories endpoint plus "/tags"; an empty
        // rest_base leaves the endpoint bare.
        val restBase = if (rest_base.isNotEmpty()) "/$rest_base" else ""

        if (Utils.isNetworkAvailable(requireContext())) {
            // The !! throws if the default data carries no categories endpoint.
            val url =
                defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!! + restBase
            viewModel.getCategories(url)
        } else {
            binding.amsPageListView.hideProgress()
        }
    }

    /**
     * Builds the URL as endpoint, then slug segment, then id segment; for example, slug "genre"
     * and id "7" give endpoint + "/genre/7".
     */
    private fun fetchCustomPosts(slug: String, id: String) {
        binding.amsPageListView.showProgress()
        var urlBuilder = ""
        var urlbuilder = ""
        // The extra parameters are set on the view model before loadPages runs; rest_base is
        // included only when slug is non-empty, while item_type is always included.
        val hashMap = HashMap<String, Any>()
        if (slug.isNotEmpty()) {
            urlBuilder += "/$slug"
            hashMap["rest_base"] = slug
        }
        hashMap["item_type"] = itemType
        viewModel.extraParams = hashMap
        if (id.isNotEmpty()) {
            urlbuilder += "/$id"
        }
        val url = defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + urlBuilder + urlbuilder

        if (Utils.isNetworkAvailable(requireContext())) {
            viewModel.pagesResult.observe(viewLifecycleOwner, PageListObserver(this))
            // The Compose content collects the view model's uiState into lazy paging items and
            // hands them to the list view, which displays the paged results.
            binding.custAllPageView.setContent {
                val lazyItems = LazyPagingItemsFactory.rememberPagingItems(viewModel.uiState)
                binding.amsPageListView.setPageList(lazyItems)
            }
            if (Utils.isNetworkAvailable(requireContext())) {
                // listener and query are set before loadPages is launched in lifecycleScope, so
                // the loader sees this URL and reports batches back here.
                viewModel.listener = this
                viewModel.query = url
                lifecycleScope.launch {
                    viewModel.loadPages()
                }

            } else {
                binding.progressBar.visibility = View.GONE
                binding.amsPageListView.showEmptyView(true)
            }
        } else {
            binding.amsPageListView.stopLoading()
            binding.amsPageListView.showEmptyView(true)
        }
    }

    override fun onPagesLoaded(pageData: PagesData) {
        // Called per loaded batch and adds to earlier ones, so setSelectedItem can match any page
        // loaded so far.
        pageItems.addAll(pageData)
    }

    override fun onTimeout() {

    }

    override fun onLoadMore() {

    }

    override fun onItemOpen(positionItem: PageItem) {

    }

    /**
     * Does nothing unless the chosen id matches a loaded term or page; items.id!! throws if the
     * chosen item has no id.
     */
    override fun setSelectedItem(items: PageItem) {
        val every = items.id

        // ids are compared as numbers, so "01" matches "1"
        val selectedCategoryItems =
            termItems.filter { item -> item.id?.let { it.toInt() == items.id!!.toInt() } ?: false }

        // Page ids are Ints, so the chosen string id is parsed before comparing.
        val selectedCategoryPostItems =
            pageItems.filter { p -> p.id == items.id!!.toInt() }

        if (selectedCategoryItems.isNotEmpty() || selectedCategoryPostItems.isNotEmpty()) {
            var fragment : Fragment
            val bundle = Bundle()
            // With postType "book", rest_base "genre", id "7" and title "Sci", the URL is endpoint
            // + "/book?genre=7&taxonomy_title=Sci".
            if (itemType.isNotEmpty() && itemType == "taxonomy") {
                fragment = PostListFragment()
                bundle.apply {
                    putString("slug", slug)
                    putString("postTitle", items.title)
                    putString("rest_base", postType)
                    putString("taxonomy", rest_base)
                    putString("id", every)
                    putString(
                        "url", defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/${postType}?${rest_base}=$every" + "&taxonomy_title=${items.title}"
                    )
                }
            } else {
                fragment = PostDetailFragment()
                // Tags and menus open the same detail screen through the custom API path, with the
                // chosen item as the new id.
                if (rest_base != "tags" && rest_base != "menus") {
                    // A "category" slug opens a post list instead of a detail screen, filtered by
                    // categories=id.
                    if (slug == "category") {
                        fragment = PostListFragment()
                        bundle.apply {
                            putString("slug", slug)
                            putString("postTitle", items.title)
                            putString("rest_base", postType)
                            putString("post_type", postType)
                            putString("taxonomy", rest_base)
                            putString("id", every)
                        }
                        // A non-empty item type other than "posts" uses the custom-posts endpoint
                        // under postType; otherwise the blogs endpoint is used.
                        if (itemType.isNotEmpty() && itemType != "posts") {
                            bundle.putString(
                                "url", defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/${postType}?categories=$every" + "&category_title=${items.title}"
                            )
                        } else {
                            bundle.putString(
                                "url", defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!! + "?categories=$every" + "&category_title=${items.title}"
                            )
                        }
                    } else {
                        // Any other rest_base opens the detail screen by post id; the title is
                        // taken from the term match first and from the page match only when no
                        // term matched.
                        bundle.putBoolean("fromPost", true)
                        bundle.putString("postId", every)
                        bundle.putString(
                            "postTitle",
                            (if (selectedCategoryItems.isEmpty()) selectedCategoryPostItems[0].title else selectedCategoryItems[0].title).toString()
                        )
                    }
                } else {
                    bundle.putBoolean("custom_api", true)
                    bundle.putString("post_type", postType)
                    bundle.putString("rest_base", rest_base)
                    // As in the post branch, the term match wins over the page match for both the
                    // id and the title.
                    bundle.putString(
                        "id",
                        if (selectedCategoryItems.isEmpty()) selectedCategoryPostItems[0].id.toString() else selectedCategoryItems[0].id
                    )
                    bundle.putString(
                        "customTitle",
                        if (selectedCategoryItems.isEmpty()) selectedCategoryPostItems[0].title.toString() else selectedCategoryItems[0].title
                    )
                    bundle.putBoolean("custom_api_page", true)
                }
            }

            // The bundle is attached before showFragment so the new fragment can read it in its
            // own onViewCreated.
            fragment.arguments = bundle
            (requireActivity() as HomeActivity).showFragment(fragment, true)
        }
    }

}
