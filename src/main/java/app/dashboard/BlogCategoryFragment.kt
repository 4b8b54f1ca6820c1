/*
 * Shows a list or grid of blog posts, optionally narrowed by category, search text or stickiness,
 * with ads around it. onViewCreated reads the shared DefaultData configuration and the fragment
 * arguments, then sets up the title bar, view style and ads before the first fetchPosts call.
 * fetchPosts hands query parameters to PostListViewModel and connects its two state flows to the
 * grid and list renderers of postView. Item clicks open either a web view or a post detail screen,
 * and reload and onDismiss repeat the fetch when a connection or OfflineMode allows it.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.openFragment
import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import selbetra.PostComposeListBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.callbacks.ListStateCallbacks
import app.common.BaseFragment2
import app.common.BaseRepository
import app.network.ServiceLocator
import app.result.ApiInterface as ApiService
import app.product.ui.PostListCallbacks
import app.product.ui.WidgetSettings
import app.repository.PostListRepository
import app.ui3.TitleBarListener
import app.utility.AdLoader
import app.utility.AdsManager
import app.viewmodel.PostListViewModel
import app.viewmodel.SessionViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.OfflineMode

open class BlogCategoryFragment : BaseFragment2<PostListViewModel, PostComposeListBinding, BaseRepository>(), TitleBarListener, PostListCallbacks,
    ListStateCallbacks {

    private val sessionViewModel: SessionViewModel by activityViewModels()

    /**
     * Read from the "is_sticky" argument in onViewCreated, and adds sticky=true to the query when
     * set.
     */
    var isSticky: Boolean = false
    /**
     * Both ad containers are assigned in onViewCreated, before any ad code reads them, so using
     * them earlier throws.
     */
    lateinit var topAdView: LinearLayout
    lateinit var bottomAdView: LinearLayout

    /**
     * Passed to postView.updateData on each fetch; it stays false on the first load and becomes
     * true once reload or onDismiss has run.
     */
    var loadRequested: Boolean = false

    lateinit var defaultData: DefaultData
    var postsViewStyle = "list"
    private val order = ""
    /**
     * The same map is reused on every fetchPosts call, so keys set by an earlier call stay in it.
     */
    private val queryParams = HashMap<String, Any>()
    private var gridJob: Job? = null
    private var listJob: Job? = null

    var searchQuery: String? = ""
    var heading: String? = "Blogs"
    var categoryId: String = ""
    var categoryTitle: String = ""


    override fun getApp(): Application = requireActivity().application
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostComposeListBinding {
        return PostComposeListBinding.inflate(inflater, container, false)
    }

    override fun onTextChanged(textValue: String) {
    }

    override fun createPresenter(): BaseRepository {
        return PostListRepository(
            apiInterface = ServiceLocator.create(apiClient) as ApiService,
            database = getDatabase(),
            cache = getCache()
        )
    }

    override fun getViewModelClass(): Class<PostListViewModel> {
        return PostListViewModel::class.java
    }

    override fun onRetry() {
    }

    /**
     * A setting of 1 opens the item's caption as a URL in BlogDetailUrlFragment. Any other value,
     * or a missing one, opens PostDetailFragment with the whole item, its label as the post id and
     * its name as the title.
     */
    override fun onItemClick(itemId: WidgetSettings) {

        val postSettings = defaultData?.theme?.app_settings?.post_settings

        val enableWebView =
            postSettings?.enable_web_view_interface_bool?.toInt() == 1

        if (enableWebView) {

            val webFragment = BlogDetailUrlFragment()
            val bundle = Bundle()
            bundle.putString("url", itemId.caption)
            webFragment.arguments = bundle

            openFragment(webFragment)

        } else {

            val postDetailFragment = PostDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("post", itemId)
            bundle.putString("postId", itemId.label.toString())
            bundle.putString("postTitle", itemId.name)
            bundle.putBoolean("fromPost", true)
            postDetailFragment.arguments = bundle

            openFragment(postDetailFragment)
        }
    }

    override fun onItemLongClick(itemId: WidgetSettings) {
    }

    override fun onPageLoaded() {
    }

    /**
     * Delegates to onDismiss, so nothing loads while offline unless OfflineMode is on.
     */
    override fun reload() {
        loadRequested = true
        onDismiss()
    }

    override fun onRefresh() {}

    override fun onRefreshRequested() {
    }

    override fun onNoInternet() {

        binding.postView.showNoInternetState()
    }

    override fun onReload() {
    }

    override fun onEmptyState() {
    }

    /**
     * Shows the activity loader and refetches; the cast throws if the host activity is not a
     * HomeActivity.
     */
    override fun onDismiss() {

        // Posts are also loaded without a connection when the global flag allows it
        if (isInternetAvailable(requireContext(), this) || OfflineMode.enabled) {

            (requireActivity() as HomeActivity).showLoader()
            loadRequested = true

            fetchPosts()
        }

    }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the shared ApiData singleton on first use so that getDefaultData can be called
        // on it.
        if (ApiData.Companion.instance == null) ApiData.Companion.instance = ApiData()

        // defaultData must be assigned before fetchPosts runs further down, because fetchPosts
        // reads this lateinit field.
        defaultData = ApiData.Companion.instance!!.getDefaultData(requireContext())
        topAdView = binding.postView.topAdView
        bottomAdView = binding.postView.bottomAdView

        val implementationVersion =
            defaultData.theme?.app_monetization?.implementation_version

        // Banner ads go through AdLoader only when implementation_version is set and is not "1".
        // The interstitial block below runs in the opposite case, so a page uses one path or the
        // other. For example, "2" loads banners here, while null or "1" leads to the interstitial
        // check.
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {

            AdLoader(requireActivity()).loadAds(
                requireActivity(), defaultData, "post_list",
                topAdView,  // LinearLayout for top ad
                bottomAdView
            )
        }


        val postSettings = defaultData.theme?.app_settings?.post_settings
        if (postSettings != null) {
            // The search button appears only when enable_post_search converts to 1.
            if (postSettings.enable_post_search?.toInt() == 1) {
                binding.titleBar.setRightButton(AMSTitleBar.RightButton.SEARCH)
            }
        }


        val postSettingsList = defaultData.theme?.app_settings?.post_settings

        if (postSettingsList != null) {
            if (ApiData.Companion.instance == null) {
                ApiData.Companion.instance = ApiData()
            }

            ApiData.Companion.instance!!.currentPage = postSettingsList.show_publish_date_for_listing ?: 1
            ApiData.Companion.instance!!.perPage = postSettingsList.show_author ?: 1
        }


        binding.titleBar.setTitleBarListener(this)

        arguments?.let {

            try {
                // When the fragment is opened from the bottom navigation, the left button becomes
                // a menu button if the activity shows a drawer, and otherwise it is removed.
                if (it.containsKey("fromBottom")) {
                    val fromBottom = it.getBoolean("fromBottom")
                    if (fromBottom) {
                        if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        try {
            if (arguments?.containsKey("fromSearch") == true) {
                arguments?.getBoolean("fromSearch")!!
            }
            if (arguments?.containsKey("searchValue") == true) {
                searchQuery = arguments?.getString("searchValue")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            // A category id and title narrow the query, and the title also replaces the default
            // "Blogs" heading.
            if (arguments?.containsKey("categories") == true) {
                categoryId =
                    arguments?.getString("categories", "")!!
            }
            if (arguments?.containsKey("category_title") == true) {
                categoryTitle =
                    arguments?.getString("category_title", "")!!

                heading = categoryTitle
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        isSticky = arguments?.getBoolean("is_sticky", false) ?: false

        arguments?.let {

            try {
                // A "postTitle" argument is read after the category title, so it overrides it as
                // the heading.
                if (it.containsKey("postTitle")) {
                    heading = it.getString("postTitle")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        binding.titleBar.setTitleBarHeading(heading!!)

        // The style saved in shared preferences wins. On first use the theme's posts_view_style is
        // stored, for example "grid", so later screens keep it even if the theme changes.
        val viewType =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getString("blogViewType", "").toString()

        if (viewType.isEmpty()) {
            postsViewStyle =
                defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit()
                .apply {
                    putString("blogViewType", postsViewStyle)
                    apply()
                }
        } else {
            postsViewStyle = viewType
        }


        // Any stored value other than "grid" shows a list.
        val isGrid = postsViewStyle == "grid"
        binding.postView.setListener(this)
        binding.postView.setUpGrid(isGrid)


        // The first load happens here and not in onDismiss, so no loader is shown and
        // loadRequested stays false.
        if (isInternetAvailable(requireContext(), this) || OfflineMode.enabled) {
            fetchPosts()

        } else {
            // Show empty state (No Internet Image)
            binding.postView.showNoInternetImage()
        }


        val interstitialImplementationVersion =
            defaultData.theme?.app_monetization?.implementation_version

        if (interstitialImplementationVersion.isNullOrEmpty() || interstitialImplementationVersion == "1") {
            try {
                // A null or 0 toggle skips the interstitial. Any other value shows the first
                // configured ad, but only when that ad has a non-empty unit id.
                when (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle) {
                    // No toggle or toggle off: no interstitial on this page
                    null, 0 -> {
                    }
                    else -> {
                        val blogListsPageAds =
                            defaultData.theme?.app_monetization?.android?.blog_lists_page_ads
                        blogListsPageAds?.takeIf { it.isNotEmpty() }?.let { nonNullAdsList ->
                            if (!nonNullAdsList[0]?.ad_unit_id.isNullOrEmpty()) {
                                val ad = nonNullAdsList[0]!!

                                AdsManager.showInterstitialAd(
                                    requireActivity(),
                                    ad.ad_unit_id,
                                    ad.ad_position,
                                    topAdView,
                                    bottomAdView,
                                    onShowAdComplete = {}
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }


    /**
     * Opens SearchFragment with flags marking a post search; search text returned through
     * "searchValue" is picked up in onViewCreated.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val fragment = SearchFragment()
            val bundle = Bundle().apply {
                putBoolean("fromSearch", true)
                putBoolean("search_post", true)
            }
            fragment.arguments = bundle

            openFragment(fragment)

        }
    }


    /**
     * For example, with categoryId "12", categoryTitle "News" and isSticky true, params become
     * categories="12", category_title="News", sticky=true, embed="wp:term,author", and extras
     * become id="12".
     */
    private fun fetchPosts() {
        val viewModel = getViewModel()
        if (order.isNotEmpty()) {
            queryParams["order"] = order
        }
        if (!searchQuery.isNullOrEmpty()) {
            queryParams["search"] = searchQuery!!
        }
        if (categoryId.isNotEmpty()) {
            queryParams["categories"] = categoryId
        }
        if (categoryTitle.isNotEmpty()) {
            queryParams["category_title"] = categoryTitle
        }

        if (isSticky) {
            queryParams["sticky"] = true
        }

        // Always requests the embedded term and author data with the posts.
        queryParams["embed"] = "wp:term,author"

        viewModel.params = queryParams

        val extras = HashMap<String, Any>()
        if (categoryId.isNotEmpty()) {
            extras["id"] = categoryId
        }
        viewModel.extras = extras
        viewModel.listener = this


        // The endpoint comes from the API version info, and the !! throws if api_ams_wc_get_blogs
        // or its URL is missing.
        viewModel.query = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!
        // Auto-loading on start is tied to show_excerpt being 1.
        viewModel.loadOnStart = defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1

        //Grid
        gridJob?.cancel()
        // Grid and list states are both collected, so postView receives both whichever style is
        // active.
        gridJob = viewLifecycleOwner.lifecycleScope.launch {
            // Each call to fetchPosts replaces the previous pair of collectors, which also end
            // when the fragment's view is destroyed.
            viewModel.state2.collect { state ->
                binding.postView.submitGrid(state)
            }
        }

        //List
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state3.collect { state ->
                binding.postView.submitList(state)
            }
        }

        // Called after the collectors are started, so state emitted for this request reaches a
        // live collector.
        binding.postView.updateData(loadRequested)
    }
}
