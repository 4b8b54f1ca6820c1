/*
 * Shows a list or grid of posts for one post type, with paging state supplied by PostListViewModel
 * and data by a PostListRepository. onViewCreated reads the navigation arguments into fields and
 * loads the theme's DefaultData. It then sets up the title bar and ads, picks the grid or list
 * layout, and calls loadPosts when the network is up. loadPosts turns those fields into the view
 * model's extras and query params, then starts collectors that push the view model's states into
 * postView. Clicks, search, dismiss and network retry come back through the callback interfaces
 * and either navigate to another fragment or call loadPosts again.
 */
package app.dashboard

import app.common.handleLeftButton
import app.common.replaceFragment
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ListStateCallbacks
import app.common.BaseFragment2
import app.network.ServiceLocator
import app.product.ui.PostListCallbacks
import app.product.ui.WidgetSettings
import app.repository.PostListRepository
import app.result.ApiInterface
import app.ui3.TitleBarListener
import app.utility.AdLoader
import app.utility.Utils
import app.viewmodel.PostListViewModel
import app.viewmodel.SessionViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.obvomex.baselibrary.titlebar.AMSTitleBar.RightButton
import com.obvomex.wordpress.databinding.FragmentCustomPostComposeListBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * postView and the title bar call back into this fragment through the three listener interfaces,
 * so every callback runs against the fields set in onViewCreated.
 */
class CustomPostComposeListFragment :
    BaseFragment2<PostListViewModel,
            FragmentCustomPostComposeListBinding,
            PostListRepository>(),
    TitleBarListener,
    PostListCallbacks,
    ListStateCallbacks {

    private val sessionVM: SessionViewModel by activityViewModels()

    /**
     * Both ad containers come from postView in onViewCreated and go to whichever ad path runs
     * there.
     */
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    /**
     * Starts false for the first load; onDismiss and onNetworkRetry set it to true before
     * reloading, and nothing in this class clears it.
     */
    private var reloadPending = false
    /**
     * Assigned in onViewCreated; loadPosts and onItemClick read it, so both require onViewCreated
     * to have run first.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Replaced by the stored preference or the theme default; only the exact value "grid" selects
     * the grid layout.
     */
    private var blogViewType = "list"

    private val sortOrder: String = ""
    /**
     * One map for the fragment's lifetime, handed to viewModel.params by reference. Entries such
     * as taxonomy_title, search and _embed stay in it across repeated loadPosts calls.
     */
    private val queryParams: HashMap<String, Any> = HashMap()
    private var searchValue: String? = ""

    private var titleText: String? = "Blogs"
    private var url: String = ""
    /**
     * Kept so that loadPosts can cancel the previous collectors before launching new ones, which
     * stops two collectors from submitting the same states.
     */
    private var gridJob: Job? = null
    private var listJob: Job? = null
    private var slug: String = ""

    /**
     * When empty, loadPosts uses postType as the rest_base instead.
     */
    private var restBase: String = ""

    private var taxonomy: String = ""

    private var postId: String = ""

    private var postType: String = ""

    override fun getViewModelClass() = PostListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomPostComposeListBinding.inflate(inflater, container, false)

    /**
     * Builds the repository from the API client that ServiceLocator creates, plus the database and
     * cache from the base fragment.
     */
    override fun createPresenter() =
        PostListRepository(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ApiData singleton is created here if missing, so that getDefaultData below has an
        // instance to work with.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        defaultData = ApiData.getDefaultData(requireContext())
        binding.amsPostTitleBar.setTitleBarListener(this)

        adTopView = binding.postView.topAdView
        adBottomView = binding.postView.bottomAdView

        // The V2 loader and the legacy AdsHelper path further down use opposite conditions, so at
        // most one of them loads ads.
        if (requireActivity().isImplementationV2Ads(defaultData)) {
            AdLoader(requireActivity()).load(requireActivity(), defaultData, "post_list", adTopView, adBottomView)
        }

        // arguments may be null, and each read falls back to an empty string, so the string fields
        // never hold null.
        val argument = arguments
        val taxonomyTitle = argument?.getString("title", "") ?: ""
        slug = argument?.getString("slug", "") ?: ""
        restBase = argument?.getString("rest_base", "") ?: ""
        taxonomy = argument?.getString("taxonomy", "") ?: ""
        postId = argument?.getString("id", "") ?: ""
        postType = argument?.getString("post_type", "") ?: ""

        if (taxonomyTitle.isNotEmpty()) queryParams["taxonomy_title"] = taxonomyTitle
        url = argument?.getString("url") ?: ""

        // A missing settings chain compares unequal to 1 and counts as search disabled.
        val searchEnabled = defaultData.theme?.app_settings?.post_settings?.enable_post_search == 1
        if (searchEnabled) binding.amsPostTitleBar.setRightButton(RightButton.SEARCH)

        binding.amsPostTitleBar.setTitleBarListener(this)

        argument?.let {
            try {
                // Only when opened from the bottom bar does the left button change: it becomes
                // MENU if HomeActivity shows a drawer and NONE otherwise. A failed cast is caught,
                // which leaves the default button in place.
                if (it.containsKey("fromBottom") && it.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).shouldShowDrawerMenu())
                        binding.amsPostTitleBar.setLeftButton(LeftButton.MENU)
                    else
                        binding.amsPostTitleBar.setLeftButton(LeftButton.NONE)
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }

        try {
            if (argument != null && argument.containsKey("fromSearch"))
                argument.getBoolean("fromSearch")
            if (argument != null && argument.containsKey("searchValue"))
                searchValue = argument.getString("searchValue")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (defaultData.theme?.app_settings?.post_settings?.enable_post_search == 1) {
            binding.amsPostTitleBar.setRightButton(RightButton.SEARCH)
        }

        try {
            if (argument != null && argument.containsKey("postTitle"))
                titleText = argument.getString("postTitle")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.amsPostTitleBar.setTitleBarHeading(titleText!!)

        // On first use the theme's posts_view_style is written to preferences, and later opens
        // read it back from there. For example, a theme value of "grid" is stored, and every later
        // visit opens the grid.
        val pref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val listType = pref.getString("blogViewType", "").toString()

        if (listType.isEmpty()) {
            blogViewType = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            val editor: SharedPreferences.Editor =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("blogViewType", blogViewType)
            editor.apply()
        } else {
            blogViewType = listType
        }
        val switchView = blogViewType == "grid"
        binding.postView.setListener(this)
        binding.postView.setUpGrid(switchView)
        // Offline, only the no-internet image is shown; onNetworkRetry later triggers the load.
        if (Utils.isNetworkAvailable(requireContext())) {
            loadPosts()
        } else {
            binding.postView.showNoInternetImage()
        }
        // The legacy ad is shown only when the toggle is non-null and non-zero, the ad list is
        // non-empty, and the first entry has a unit id. Only that first entry's unit id and
        // position are used.
        if (!requireActivity().isImplementationV2Ads(defaultData)) {
            try {
                if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != null) {
                    if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != 0) {
                        if ((defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.size ?: 0) > 0) {
                            if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.get(0)?.ad_unit_id.isNullOrEmpty() == false) {
                                    AdsHelper.loadAndShowAd(
                                        activity = requireActivity(),
                                        adUnitId = defaultData.theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_unit_id.toString(),
                                        placement = defaultData.theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_position.toString(),
                                        adTopView = adTopView,
                                        adBottomView = adBottomView,
                                        onShowAdComplete = {}
                                    )
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadPosts(){

        val map = HashMap<String, Any>()
        // For example, restBase "" with postType "books" gives rest_base "books".
        map["rest_base"] = restBase.ifEmpty { postType }
        map["item_type"] = "custom_post_type"
        // item_type becomes "posts" only when postType is exactly "posts"; any other value keeps
        // "custom_post_type".
        if (postType.isNotEmpty() && postType == "posts") map["item_type"] = "posts"
        map["post_type"] = postType
        map["id"] = postId
        // The taxonomy value is stored under a key equal to its own name.
        map[taxonomy] = taxonomy

        viewModel.extras = map

        if (sortOrder.isNotEmpty()) queryParams["order"] = sortOrder
        if (!searchValue.isNullOrEmpty()) queryParams["search"] = searchValue!!
        // _embed is added on every call, with an empty value.
        queryParams["_embed"] = ""

        viewModel.params = queryParams
        viewModel.query = url
        viewModel.listener = this

        // loadOnStart is true only when show_excerpt is 1; a null or any other value gives false.
        val loadOnStart = defaultData.theme?.app_settings?.post_settings?.show_excerpt
        if (loadOnStart == 1)
            viewModel.loadOnStart = true
        else
            viewModel.loadOnStart = false

        // collect grid list views state; each call replaces the previous pair of collectors
        gridJob?.cancel()
        // The collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // even if they are never cancelled here.
        gridJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state2.collect {
                binding.postView.submitGrid(it)
            }
        }
        //collect compose list views state
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state3.collect {
                binding.postView.submitList(it)
            }
        }


        // reloadPending tells postView whether this load follows a dismiss or retry rather than
        // the first load.
        binding.postView.updateData(reloadPending)
    }

    /**
     * When the web-view setting is off and the slug is not "attachment", a PageDetailFragment
     * opens. It receives post.label as id and postId, post.name as title, and post.margin as
     * post_type. Otherwise a WebPageFragment opens with post.caption as its url.
     */
    override fun onItemClick(post: WidgetSettings) {
        val webviewUrl = defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1
        if (!webviewUrl && slug != "attachment") {
            val postDetailFragment = PageDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("post", post)
            bundle.putString("postId", "${post.label}")
            bundle.putString("postTitle", post.name)
            bundle.putBoolean("custom_api", true)
            bundle.putString("post_type", post.margin)
            bundle.putString("id", post.label)
            bundle.putString("customTitle", post.name)
            bundle.putString("rest_base", restBase)

            postDetailFragment.arguments = bundle
            replaceFragment(postDetailFragment)
        } else {
            val fragment = WebPageFragment()
            val bundle = Bundle()
            bundle.putString("url", post.caption)
            fragment.arguments = bundle
            replaceFragment(fragment)
        }
    }

    override fun onItemLongClick(post: WidgetSettings) {

    }

    override fun onSearchTextChanged(text: String) {

    }

    override fun onLeftButtonClick(type: LeftButton) {
        handleLeftButton(type, this)
    }

    /**
     * Only SEARCH is handled. The SearchFragment receives this list's rest_base and url so that it
     * can query the same endpoint.
     */
    override fun onRightButtonClick(type: RightButton) {
        when (type) {
            RightButton.SEARCH -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_custom", true)
                bundle.putString("rest_base", restBase)
                bundle.putString("url", url)

                fragment.arguments = bundle
                replaceFragment(fragment)
            }
            else -> {}
        }
    }

    override fun onPageRefreshed() {

    }

    /**
     * Setting the flag before loadPosts means updateData treats this load as a reload.
     */
    override fun onDismiss() {
        reloadPending = true
        loadPosts()
    }

    /**
     * requireActivity throws if the fragment is not attached, so this is valid only while it is.
     */
    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun onRetry() {

    }

    override fun onNetworkRetry() {
        reloadPending = true
        loadPosts()
    }

    /**
     * Shows the no-internet state instead of clearing the items.
     */
    override fun resetList() {
        binding.postView.showNoInternetState()
    }

    override fun onReload() {

    }

    override fun onStopped() {
    }

    override fun onRefresh() {}

    override fun onRefreshRequested() {
    }
}
