/*
 * Shows one post, page or custom-endpoint item in a single page view, along with configured
 * banner, interstitial and custom HTML ads. onViewCreated reads the shared default configuration
 * and the navigation arguments. It can fill the view at once from a handed-over post. It registers
 * the view-model observers, then picks one fetch path: custom URL, blog post, category post or
 * page. For every path except the category one, it collects matching monetization entries and
 * shows them one after another through showAdsFrom and showAdAt. refresh and onRetry repeat the
 * fetch choice without the ad lookup. The isPostLoaded flag decides whether loading and error
 * states may replace content that is already on screen.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.navigateTo
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment2
import app.databinding.FragmentDetailsBinding
import app.network.ServiceLocator
import app.extensions.formatText
import app.extensions.hasItems
import app.extensions.toBoolean
import logging.AppLogger
import app.pages.ContentItem
import app.pages.ItemCache
import page.PageListener
import app.product.ui.WidgetSettings
import app.repository.DetailsRepository
import app.result.ApiInterface
import app.result.AppConfig
import app.ui3.TitleBarListener
import app.utility.Utils
import app.utility.isDisabled
import app.viewmodel.DetailsViewModel
import app.viewmodel.SessionViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.defaultData.Location
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as the view-model and repository host through BaseFragment2. It is also the title-bar and
 * page-view listener, so clicks and navigation requests from the page view come back to the
 * overrides below.
 */
class PageDetailFragment : BaseFragment2<DetailsViewModel, FragmentDetailsBinding, DetailsRepository>(),
    TitleBarListener, PageListener {

    /**
     * Assigned as the first step of onViewCreated, and read by refresh, the fetch methods and the
     * ad code. Calling any of them before onViewCreated throws an uninitialized-property
     * exception.
     */
    lateinit var defaultData: DefaultData
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout
    /**
     * Set to true only when a serialized "post" argument is present. It then stops fetchPost from
     * showing the loading state and stops the offline branches from showing the error state over
     * the prefilled content.
     */
    private var isPostLoaded = false

    /** Whether post content is on screen (a handed-over post or a loaded one). */
    val isContentLoaded: Boolean get() = isPostLoaded

    private val sessionViewModel: SessionViewModel by activityViewModels()
    /**
     * Filled in onViewCreated with rest_base, post_type and a numeric id, then passed with every
     * custom-URL fetch, including those started again from refresh.
     */
    private val offlineParams = HashMap<String, Any>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDetailsBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * Repeats the fetch choice from onViewCreated with the same argument keys and the same
     * priority: custom_api, then fromPost, then fromCategory, then page. It does no ad lookup, and
     * it passes false as isLoadNext for posts where onViewCreated passes from_home_screen.
     */
    override fun refresh() {
        // A missing postId falls back to "0", and the other string arguments fall back to empty
        // strings.
        val postId = arguments?.getString("postId") ?: "0"
        val postTitle = arguments?.getString("postTitle") ?: ""
        val pageId = arguments?.getString("pageId") ?: ""
        val pageTitle = arguments?.getString("pageTitle") ?: ""

        val fromPost = arguments?.getBoolean("fromPost") ?: false
        val customApi = arguments?.getBoolean("custom_api") ?: false
        arguments?.getBoolean("custom_api_page")
        val fromCategory = arguments?.getBoolean("fromCategory") ?: false
        val restBase = arguments?.getString("rest_base") ?: ""
        val id = arguments?.getString("id") ?: ""
        val postType = arguments?.getString("post_type") ?: ""
        val customTitle = arguments?.getString("customTitle") ?: ""

        if (requireContext().hasConnection(this)) {
            if (customApi) {
                // The !! throws if the configuration has no custom-posts endpoint.
                var postUrl =
                    defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                val finalUrl: String
                // With a post type, the query form is used. For example, base "U", post_type
                // "book", rest_base "genre", id "5" and customTitle "Fiction" give
                // "U/book?genre=5&taxonomy_title=Fiction". Values are concatenated without URL
                // encoding.
                if (postType.isNotEmpty()) {
                    finalUrl = postUrl + "/" +
                            postType + "?" + restBase + "=" + id + "&taxonomy_title=" + customTitle
                } else {
                    if (restBase.isNotEmpty()) {
                        postUrl = "$postUrl/$restBase"
                    }
                    // Without a post type, the path form is used. rest_base "genre" and id "5"
                    // give "U/genre/5", and if both are empty the base URL is used unchanged.
                    finalUrl = if (id.isNotEmpty()) "$postUrl/$id" else postUrl
                }
                fetchUrl(finalUrl, offlineParams)
            } else if (fromPost) {
                fetchPost(postId, true, postTitle, false)
            } else if (fromCategory) {
                fetchPost(postId, false, postTitle, false)
            } else
                fetchPage(pageId, pageTitle)
        } else {
            // When offline, the error state is shown only if no handed-over post is already
            // displayed. hideLoader runs first so the page view leaves its loading state.
            if (!isPostLoaded) {
                hideLoader()
                binding.amsPageView.showErrorState(true)
            }
        }
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Switches the page view to its content views. The offline branches call it just before
     * showing the error state.
     */
    fun hideLoader() {
        binding.amsPageView.showContentViews()
    }

    override fun getViewModelClass(): Class<DetailsViewModel> {
        return DetailsViewModel::class.java
    }

    /**
     * Builds the repository from the service created for apiClient, the database and the cache.
     * The cast throws a ClassCastException if the created service is not an ApiInterface.
     */
    override fun createPresenter(): DetailsRepository {
        return DetailsRepository(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )
    }

    /**
     * The retry action from the error state reruns the same fetch choice as refresh.
     */
    override fun onRetry() {
        refresh()
    }

    // Loads the posts related to the given post, filtered by the "related to" setting.
    fun loadRelatedPosts(item: PostDetailResponseItem, position: Int) {
        // Related posts come from the blogs endpoint, and the !! throws if that endpoint is
        // missing from the configuration.
        viewModel.relatedPostsUrl =
            defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!
        val map = HashMap<String, Any>()
        defaultData.theme?.app_settings?.post_settings?.let {
            // Builds the embed parameter. If categories or tags are shown, the value is "wp:term".
            // If the author is also shown, it becomes "wp:term,author", and if only the author is
            // shown, it is "author". Each !! throws when the flag it reads is null, except
            // show_tags when show_categories is 1, because || short-circuits.
            if (it.show_categories?.let { value -> value == 1 }!! ||
                it.show_tags?.let { value -> value == 1 }!!
            ) {
                map["embed"] = "wp:term"
            }
            if (it.show_author?.let { value -> value == 1 }!!) {
                if (map.containsKey("embed")) {
                    map["embed"] = "wp:term,author"
                } else
                    map["embed"] = "author"
            }
        }
        defaultData.theme?.app_settings?.post_settings?.let {
            var ids = ""
            // Only these four related_to values add a filter, and any other value leaves the
            // request with just the embed parameter.
            when (it.related_to) {
                "authors" -> {
                    map["author"] = item.author
                }

                "featured" -> {
                    map["sticky"] = true
                }

                "tags" -> {
                    // Joins the ids of every post_tag term across all term groups with commas. For
                    // example, tags 4 and 9 give "4,9". If no term matches, no "tags" key is
                    // added.
                    item._embedded?.wp_term?.let { termGroups ->
                        if (termGroups.isNotEmpty()) {
                            for (terms in termGroups) {
                                for (term in terms) {
                                    if (term.taxonomy == "post_tag") {
                                        if (ids.isNotEmpty()) {
                                            ids += ","
                                        }
                                        ids += term.id
                                    }
                                }
                            }
                        }
                    }
                    if (ids.isNotEmpty()) {
                        map["tags"] = ids
                    }
                }

                "categories" -> {
                    // Uses the same joining as the tags branch, but for terms whose taxonomy is
                    // "category", and the result goes under "categories".
                    item._embedded?.wp_term?.let { termGroups ->
                        if (termGroups.isNotEmpty()) {
                            for (terms in termGroups) {
                                for (term in terms) {
                                    if (term.taxonomy == "category") {
                                        if (ids.isNotEmpty()) {
                                            ids += ","
                                        }
                                        ids += term.id
                                    }
                                }
                            }
                        }
                    }
                    if (ids.isNotEmpty()) {
                        map["categories"] = ids
                    }
                }
            }
        }
        // The parameters are stored on the view model before setupList, so the list is prepared
        // with the request already in place.
        viewModel.relatedPostsParams = map
        binding.amsPageView.setupList()
        // A post without an id is recorded as related to id 0.
        viewModel.relatedPostId = item.id ?: 0
        // The position is kept on the shared ApiData holder instance, so it is visible outside
        // this fragment.
        ApiData.ApiDataHolder.instance.currentPosition = position
        defaultData.theme?.app_settings?.post_settings?.show_excerpt
        // Excerpts are shown only when show_excerpt is exactly 1. Null or any other value hides
        // them.
        viewModel.showExcerpt =
            defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1
        // collectLatest cancels the handling of an earlier emission when a newer one arrives, so
        // the list shows the latest related-post result. The coroutine is bound to the fragment's
        // lifecycle scope.
        lifecycleScope.launch {
            viewModel.fetchRelatedPosts().collectLatest { binding.amsPageView.updateListView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is loaded before anything else because the ad setup, the prefill and every fetch
        // path read it.
        defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        binding.amsPageView.setPageListener(this)

        try {
            // Bottom-navigation entries get a menu button when the home activity shows a drawer,
            // and no button otherwise. A host that is not a HomeActivity makes the cast throw, and
            // the catch only prints the stack trace.
            if (arguments != null && arguments?.containsKey("fromBottom") == true) {
                if (requireArguments().getBoolean("fromBottom")) {
                    val homeActivity = requireActivity() as HomeActivity
                    if (homeActivity.shouldShowDrawerMenu()) {
                        binding.amsPageView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else
                        binding.amsPageView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This first ad is loaded only when all of these hold: the activity is not disabled for
        // this configuration, the detail-page toggle is set and non-zero, the ad list is
        // non-empty, and its first entry has a unit id. Only that first entry is used.
        if (!requireActivity().isDisabled(defaultData)) {
            if (
                defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_toggle != null &&
                defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_toggle != 0 &&
                defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads != null &&
                defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.isNotEmpty()
            ) {
                if (!defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.get(
                        0
                    ).ad_unit_id.isNullOrEmpty()
                ) {
                    val item =
                        defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.get(
                            0
                        )
                    AppConfig.loadAd(
                        requireActivity(),
                        item.ad_unit_id ?: "",
                        item.ad_position ?: "",
                        binding.amsPageView.getTopAdView(),
                        binding.amsPageView.getBottomAdView()
                    ) {}
                }
            }
        }


        // The same argument keys as refresh, plus custom_api_page, which selects the ad module
        // name, and from_home_screen, which is passed to fetchPost.
        val postId = arguments?.getString("postId") ?: "0"
        val postTitle = arguments?.getString("postTitle") ?: ""
        val pageId = arguments?.getString("pageId") ?: ""
        val pageTitle = arguments?.getString("pageTitle") ?: ""
        val fromPost = arguments?.getBoolean("fromPost") ?: false
        val custom_api = arguments?.getBoolean("custom_api") ?: false
        val custom_api_page = arguments?.getBoolean("custom_api_page") ?: false
        val fromCategory = arguments?.getBoolean("fromCategory") ?: false
        val restBase = arguments?.getString("rest_base") ?: ""
        val id = arguments?.getString("id") ?: ""
        val postType = arguments?.getString("post_type") ?: ""
        var cusomtitile = arguments?.getString("customTitle") ?: ""
        val fromHomeScreen = arguments?.getBoolean("from_home_screen") ?: false

        // An empty id becomes 0, so the id entry is always an Int. A non-numeric id throws a
        // NumberFormatException here.
        offlineParams["rest_base"] =
            if (restBase.isNotEmpty())
                restBase
            else ""
        offlineParams["post_type"] = postType
        offlineParams["id"] =
            if (id.isNotEmpty())
                id.toInt()
            else "0".toInt()


        // The observers are registered before any fetch starts, and they are tied to the view
        // lifecycle so they are dropped when the view is destroyed.
        viewModel.postDetails.observe(viewLifecycleOwner, PostDetailObserver(this))
        viewModel.pageDetails.observe(viewLifecycleOwner, PageDetailObserver(this))
        viewModel.postDetailItem.observe(
            viewLifecycleOwner,
            PostDetailObserver2(this)
        )


        val appmonetization = ArrayList<AppMonetizationDataItem>()
        // These containers are kept in fields because showAdAt places banner and custom ads into
        // them. They must be set before showAdsFrom runs further down.
        adTopView = binding.amsPageView.getTopAdView()
        adBottomView = binding.amsPageView.getBottomAdView()

        // From API 33, the typed getSerializable overload is used, and older versions fall back to
        // the cast form.
        val post = if (Build.VERSION.SDK_INT >= 33)
            arguments?.getSerializable(
                "post", WidgetSettings::class.java
            )
        else
            arguments?.getSerializable("post") as WidgetSettings?

        if (post != null) {
            // Marks content as present before the fetch below, so that fetchPost skips its loading
            // state and the offline branch keeps this content.
            isPostLoaded = true
            val itemCache = ItemCache()
            // When post_settings is null, nothing is added and an empty ItemCache is set on the
            // adapter below.
            defaultData.theme?.app_settings?.post_settings?.let {
                // When the web view interface is enabled, the post's caption is opened as a URL in
                // a WebPageFragment instead of building the detail rows. The !! throws if the flag
                // is null.
                if (it.enable_web_view_interface_bool?.toBoolean()!!) {
                    navigateTo(WebPageFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", post.caption)
                        }
                    })
                } else {
                    // Slot 0 is the heading. Its subtitle becomes the description only when the
                    // publish date is shown, its description becomes the link only when the author
                    // is shown, and selectedItems fill pages only when categories are shown.
                    val postHeading = ContentItem().apply {
                        type = ContentItem.ItemType.POST_HEADING
                        title = post.name.formatText()
                        if (it.show_publish_date?.toBoolean()!!) {
                            description = post.subtitle
                        }
                        if (it.show_author?.toBoolean()!!) {
                            link = post.description
                        }
                        if (it.show_categories?.toBoolean()!!) {
                            post.selectedItems?.let {
                                pages = it
                            }
                        }
                        visible = post.visible
                    }
                    itemCache.setItem(0, postHeading)


                    // Slot 1 is the image, which defaults to "soft_corner" and "2:1" when the
                    // detail-page shape or ratio is not set.
                    val postImage = ContentItem().apply {
                        type = ContentItem.ItemType.IMAGE
                        imageUrl = post.url ?: ""
                        defaultData.theme?.app_settings?.post_settings?.let {
                            imageShape = it.imageShapeOnPostDetailPage ?: "soft_corner"
                            imageRatio = it.imageRatioOnPostDetailPage ?: "2:1"
                            bold = it.showCenterCropImagesOnPostDetailPage.toBoolean()
                        }
                    }
                    itemCache.setItem(1, postImage)

                    // Slot 2 carries the post's heading as the content rendered by the web view
                    // row.
                    val webView = ContentItem().apply {
                        type = ContentItem.ItemType.WEBVIEW
                        title = post.heading
                    }

                    itemCache.setItem(2, webView)
                    // Slot 3 is filled only when the post has items and tags are enabled.
                    // Otherwise the cache holds three rows.
                    post.items?.let { tagItems ->
                        if (it.show_tags?.toBoolean()!!) {
                            val tagList = ContentItem().apply {
                                type = ContentItem.ItemType.TAG_LIST
                                tags = tagItems
                            }
                            itemCache.setItem(3, tagList)
                        }
                    }
                }
            }
            // Runs whether or not the cache was filled, and switches straight to content without
            // waiting for the network fetch below.
            binding.amsPageView.setViewAdapter(itemCache)
            binding.amsPageView.showContentViews()
        }

        if (requireContext().hasConnection(this)) {
            // The ad module defaults to page details. The custom branch switches it to post
            // details unless custom_api_page is set.
            var moduleName = "page_details"
            if (custom_api) {
                var finalUrl =
                    defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!

                if (postType.isNotEmpty()) {
                    // Builds the same URL forms as in refresh. For example, post_type "book" gives
                    // "U/book?genre=5&taxonomy_title=Fiction", and an empty post_type gives
                    // "U/genre/5".
                    finalUrl = "$finalUrl/$postType?$restBase=$id&taxonomy_title=$cusomtitile"
                } else {
                    if (restBase.isNotEmpty()) {
                        finalUrl += "/" + restBase
                    }
                    if (id.isNotEmpty()) {
                        finalUrl += "/" + id
                    }
                }
                fetchUrl(finalUrl, offlineParams)
                if (!custom_api_page) {
                    moduleName = "post_details"
                }
                // An entry is kept when it is active and at least one location has this module
                // name and an empty, "all" or matching item, with both comparisons ignoring case.
                // The break stops after the first matching location, so each entry is added at
                // most once.
                ApiData.ApiDataHolder.instance.getAppMonetizationData(requireContext())?.let {
                    for (item in it) {
                        for (location in item.location) {
                            if (item.ad_status.equals("active", true)
                                && location.module_name.equals(moduleName, true)
                                && (location.item.isEmpty() || location.item.equals("all", true)
                                        || location.item == id)
                            ) {
                                appmonetization.add(item)
                                break
                            }
                        }
                    }
                    if (appmonetization.hasItems()) {
                        // showAdAt later compares module names exactly. A location that matched
                        // here only by ignoring case is therefore skipped when the ads are placed.
                        showAdsFrom(0, appmonetization, moduleName, id)
                    }
                }
            } else if (fromPost) {
                // from_home_screen is forwarded as isLoadNext. Post-detail ads match on postId.
                fetchPost(postId, true, postTitle, fromHomeScreen)
                ApiData.ApiDataHolder.instance.getAppMonetizationData(requireContext())?.let {
                    for (item in it) {
                        for (location in item.location) {
                            if (item.ad_status.equals("active", true)
                                && location.module_name.equals("post_details", true)
                                && (location.item.isEmpty() || location.item.equals("all", true)
                                        || location.item == postId)
                            ) {
                                appmonetization.add(item)
                                break
                            }
                        }
                    }
                    if (appmonetization.hasItems()) {
                        showAdsFrom(0, appmonetization, "post_details", postId)
                    }
                }
            } else if (fromCategory) {
                // Category entries fetch with isBlog false and run no ad lookup.
                fetchPost(postId, false, postTitle, false)
            } else {
                // Page-detail ads match on pageId, and an empty location item matches every page.
                fetchPage(pageId, pageTitle)
                ApiData.ApiDataHolder.instance.getAppMonetizationData(requireContext())?.let {
                    for (item in it) {
                        for (location in item.location) {
                            if (item.ad_status.equals("active", true)
                                && location.module_name.equals("page_details", true)
                                && (location.item.isEmpty() || location.item.equals("all", true)
                                        || location.item == pageId)
                            ) {
                                appmonetization.add(item)
                                break
                            }
                        }
                    }
                    if (appmonetization.hasItems()) {
                        showAdsFrom(0, appmonetization, "page_details", pageId)
                    }
                }
            }
        } else {
            // This is the same offline rule as in refresh: the error state appears only when no
            // prefilled post is on screen.
            if (!isPostLoaded) {
                hideLoader()
                binding.amsPageView.showErrorState(true)
            }
        }
    }

    /**
     * Always shows the loading state, even over prefilled content, then asks the view model for
     * the details at the fully built URL along with the params.
     */
    fun fetchUrl(
        api: String,
        mutableMap: HashMap<String, Any>
    ) {
        binding.amsPageView.showLoadingState()
        viewModel.fetchPostDetails(api, mutableMap)
    }

    /**
     * Builds the blogs query. For example, ("42", true, "News") gives include[]=42, blog_id=42 and
     * blog_title=News, while ("7", false, "") gives include[]=7 and categories=7 with no title
     * key.
     */
    fun fetchPost(postId: String, isBlog: Boolean, title: String, isLoadNext: Boolean) {
        if (!isPostLoaded) {
            binding.amsPageView.showLoadingState()
        }
        val map = HashMap<String, Any>()
        map["include[]"] = postId
        if (isBlog) {
            map["blog_id"] = postId
            if (title.isNotEmpty()) {
                map["blog_title"] = title
            }
        } else {
            map["categories"] = postId
            if (title.isNotEmpty()) {
                map["category_title"] = title
            }
        }
        // Adds the embed value with the same rules as loadRelatedPosts, including the null flags
        // that throw through !!.
        defaultData.theme?.app_settings?.post_settings?.let {
            if (it.show_categories?.let { value -> value == 1 }!! ||
                it.show_tags?.let { value -> value == 1 }!!
            ) {
                map["embed"] = "wp:term"
            }
            if (it.show_author?.let { value -> value == 1 }!!) {
                if (map.containsKey("embed")) {
                    map["embed"] = "wp:term,author"
                } else
                    map["embed"] = "author"
            }
        }
        AppLogger.log(
            PageDetailFragment::class.java.name,
            "Fetching details of post id - $postId"
        )
        // The !! throws if no blogs endpoint is configured. isLoadNext is passed through unchanged
        // to the view model.
        viewModel.fetchBlogPost(
            defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!,
            map, isLoadNext
        )

    }


    /**
     * Whatever string the page view reports here is opened as the "url" argument of a new
     * WebPageFragment.
     */
    override fun setTitle(title: String) {
        navigateTo(WebPageFragment().apply {
            arguments = Bundle().apply {
                putString("url", title)
            }
        })
    }

    /**
     * Opens a post list filtered by the given value, which is placed under "categories" with its
     * title under "category_title".
     */
    override fun openPage(url: String, title: String, openAsWeb: Boolean) {

        navigateTo(PostComposeListFragment().apply {
            arguments = Bundle().apply {
                putString("categories", url)
                putString("category_title", title)
            }
        })
    }

    /**
     * Opens a new detail screen with the post serialized, so the new fragment prefills through the
     * post path in onViewCreated. The post's label becomes postId, and fromPost selects the blog
     * fetch.
     */
    override fun openPost(positionItem: WidgetSettings) {
        navigateTo(PageDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("post", positionItem)
                putString("postId", positionItem.label.toString())
                putString("postTitle", positionItem.name)
                putBoolean("fromPost", true)
            }
        })
    }

    /**
     * The left title-bar button is handled by the shared handleLeftButton helper.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        handleLeftButton(leftButton, this)
    }

    /**
     * The right button, image clicks, page-loaded, empty-state, text and item callbacks below
     * leave this screen unchanged.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
    }

    override fun onImageClick(position: Int, imageView: View, imageList: List<String>) {
    }

    override fun onPageLoaded() {

    }

    override fun onEmptyState() {
    }

    override fun onTextChanged(textValue: String) {

    }

    override fun onItemClick(positionItem: ContentItem) {
    }

    /**
     * Unlike fetchPost, this always shows the loading state. The !! throws if no pages endpoint is
     * configured.
     */
    fun fetchPage(pageId: String, pageTitle: String) {
        binding.amsPageView.showLoadingState()

        viewModel.fetchPageDetails(
            defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!,
            pageId, pageTitle
        )
    }

    /**
     * Walks the selected monetization entries one at a time. Each entry's locations are handled by
     * showAdAt, whose completion callback moves on to index + 1. The walk ends when index reaches
     * the list size, so an empty list returns immediately.
     */
    fun showAdsFrom(
        index: Int,
        list: ArrayList<AppMonetizationDataItem>,
        moduleName: String,
        itemId: String
    ) {
        if (index == list.size) {
            return
        }

        val item = list[index]
        showAdAt(item, item.location, 0, moduleName, itemId) {
            // once every location of this item is handled, continue with the next item
            showAdsFrom(index + 1, list, moduleName, itemId)
        }
    }


    /**
     * Walks one entry's locations starting at secondCount, and calls onFinished once secondCount
     * reaches the list size. Interstitial and banner ads move on only from their load callbacks,
     * so if a callback never runs, the later locations and entries are not shown. A type other
     * than the three handled ones stops the walk without calling onFinished.
     */
    fun showAdAt(
        item: AppMonetizationDataItem,
        list: List<Location>,
        secondCount: Int,
        moduleName: String,
        itemId: String,
        onFinished: () -> Unit
    ) {
        if (secondCount == list.size) {
            onFinished()
        } else {
            val location = list[secondCount]
            // This is an exact, case-sensitive comparison, unlike the filter in onViewCreated.
            if (location.module_name == moduleName) {
                if (location.item.isEmpty() || location.item.equals(
                        "all",
                        true
                    ) || location.item == itemId
                ) {
                    when (item.type) {
                        "interstitial" -> {
                            AppConfig.loadInterstitialAds(
                                requireActivity(),
                                item.android_ad_unit_id
                            ) {
                                showAdAt(
                                    item,
                                    list,
                                    secondCount + 1,
                                    moduleName,
                                    itemId
                                ) { onFinished() }
                            }
                        }

                        "banner" -> {
                            // Each location chooses its own position, so one banner entry can be
                            // placed at both the top and the bottom.
                            val adPosition = list[secondCount].ad_position
                            AppConfig.loadBannerAd(
                                requireActivity(),
                                item.android_ad_unit_id,
                                adPosition,
                                adTopView,
                                adBottomView,
                                isFitBannerInFullScreen = defaultData.theme?.app_monetization?.app_monetization_settings?.fit_banner_ad_in_full_screen?.toInt(),
                                onLoaded = {
                                    showAdAt(
                                        item,
                                        list,
                                        secondCount + 1,
                                        moduleName,
                                        itemId
                                    ) { onFinished() }
                                }
                            )
                        }

                        "custom" -> {
                            // The custom ad gets a container that fills the screen width and whose
                            // height is scaled to keep the ad's aspect ratio.
                            val view = LinearLayout(requireContext())

                            // Step 1: width of screen (pixels)
                            val screenWidth = requireActivity().resources.displayMetrics.widthPixels

                            // Step 2: ratio and scaled height
                            val ratio = item.custom_ad_width.toInt() / item.custom_ad_height.toInt()
                            // For example, a 320×50 ad on a 1080-pixel-wide screen gets 50 × 1080
                            // / 320 = 168.75, which truncates to 168 pixels.
                            val height = (item.custom_ad_height.toFloat() * screenWidth) / item.custom_ad_width.toFloat()

                            // Step 3: the height is already in pixels
                            val heightPx = height.toInt()

                            // Step 4: set layout params width/height
                            view.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                heightPx
                            )
                            val webView = WebView(requireContext())
                            // JavaScript is enabled so the ad script can run. The HTML is loaded
                            // with a null base URL as UTF-8 text/html.
                            webView.settings.javaScriptEnabled = true
                            webView.loadDataWithBaseURL(null, item.android_ad_custom_script, "text/html", "UTF-8", null)
                            view.addView(webView)
                            // Only a position of exactly "top" goes to the top container, and
                            // every other value goes to the bottom.
                            if (list[secondCount].ad_position == "top") {
                                adTopView.addView(view)
                            } else {
                                adBottomView.addView(view)
                            }
                            AppConfig.loadCustomAd(requireContext(), item.android_ad_custom_script)

                            // Custom ads do not wait for loading, so the walk moves straight on to
                            // the next location.
                            showAdAt(item, list, secondCount + 1, moduleName, itemId) { onFinished() }
                        }
                    }
                } else {
                    // This location's item targets a different id, so it is skipped.
                    showAdAt(
                        item,
                        list,
                        secondCount + 1,
                        moduleName,
                        itemId
                    ) { onFinished() }
                }
            } else {
                // This location belongs to another module, so it is skipped.
                showAdAt(item, list, secondCount + 1, moduleName, itemId) { onFinished() }
            }
        }
    }

    /**
     * Collapse and expand requests from the page view leave this screen unchanged.
     */
    override fun collapse() {
    }

    override fun expand() {
    }
}
