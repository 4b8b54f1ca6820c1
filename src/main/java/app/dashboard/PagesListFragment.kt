/*
 * Shows a list of pages, taken either from the locally stored "more pages" or from a paged network
 * load. When the open_more_pages argument is set, the list is built at once from ApiData.
 * Otherwise an observer on the view model's pagesData and a Compose paging list are wired up, and
 * then fetchPages fills the view model's url and params and launches the load. Both paths add
 * PagesDataItem entries to pagesList, which setSelectedItem searches by id to open a web or native
 * detail screen. defaultData must be loaded in onViewCreated before selection, ads or fetching use
 * it.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common.BaseFragment
import selbetra.PageListBinding
import app.lifecycle.LifecycleScopes
import app.listener.PagesListener
import app.pages.PageItem
import app.pages.PageListListener
import app.paging2.rememberPagingItems
import app.repository.CachedRepository
import app.result.ApiInterface
import app.network.ServiceLocator
import app.utility.AdLoader
import app.viewmodel.PageListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.pagesData.PagesData
import com.obvomex.wordpress.network.models.pagesData.PagesDataItem
import com.obvomex.wordpress.ui.activities.HomeActivity
import java.util.HashMap
import app.network.OfflineMode
import kotlinx.coroutines.launch

class PagesListFragment : BaseFragment<PageListBinding, PageListViewModel, CachedRepository>(),
    PageListListener, PagesListener {

    /**
     * Page search text taken from the arguments. It is sent as the "search" parameter only when it
     * is not empty.
     */
    var searchValue: String = ""

    /**
     * Set in onViewCreated; setSelectedItem and fetchPages read it, so they fail if called before
     * the view exists.
     */
    private lateinit var defaultData: DefaultData

    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    /**
     * Chooses between the local more-pages list and network paging, both in onViewCreated and
     * again in onRefresh.
     */
    private var openMorePages = false

    /**
     * Lookup table for setSelectedItem. Entries are only appended, by the more-pages builder and
     * by onPagesLoaded.
     */
    val pagesList = ArrayList<PagesDataItem>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PageListBinding {
        // The compose layout holds both the title/list view and the ComposeView that hosts the
        // paging list.
        val view = inflater.inflate(R.layout.fragment_page_list_compose, container, false)
        return PageListBinding.bind(view)
    }

    override fun createPresenter(): CachedRepository {
        // The repository combines the API interface from ServiceLocator with the local database
        // and cache.
        return CachedRepository(
            ServiceLocator.create(apiClient) as ApiInterface,
            getDatabase(),
            getCache()
        )
    }

    override fun getViewModelClass(): Class<PageListViewModel> {
        return PageListViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ApiData is created on first use, so the singleton exists before its data is read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())
        adTopView = binding.pageListView.topAdView
        adBottomView = binding.pageListView.bottomAdView
        // A non-empty implementation_version other than "1" uses AdLoader with the "page_list"
        // placement. Any other version takes the page_lists settings path instead.
        if (requireActivity() != null && defaultData.theme?.app_monetization != null) {
            var version = defaultData.theme?.app_monetization?.implementation_version
            if (!version.isNullOrEmpty() && version != "1") {
                val adLoader = AdLoader(requireActivity())
                adLoader.load(
                    requireActivity(),
                    defaultData,
                    "page_list",
                    adTopView,
                    adBottomView
                )
            } else {
                // Ads are placed only when page_lists_toggle parses to 1 and at least one
                // page_lists_ads entry exists; only the first entry's unit id and position are
                // used.
                if (defaultData.theme?.app_monetization != null && defaultData.theme?.app_monetization?.android?.page_lists_toggle != null && defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                    if (defaultData.theme?.app_monetization?.android?.page_lists_ads != null && !defaultData.theme?.app_monetization?.android?.page_lists_ads.isNullOrEmpty()) {
                        defaultData.theme?.app_monetization?.android?.page_lists_ads?.get(
                            0
                        )?.let {
                            val topAdView = binding.pageListView.topAdView
                            val bottomAdView = binding.pageListView.bottomAdView
                            val pageListHelper = PageListHelper(requireActivity())
                            pageListHelper.setUpAdTypeUI(
                                it.ad_unit_id,
                                it.ad_position,
                                topAdView,
                                bottomAdView
                            ) {}
                        }
                    }
                }
            }
        }
        // Falls back to an empty search when there are no arguments or no "searchValue" key.
        searchValue = arguments?.getString("searchValue", "") ?: ""
        try {
            // "Pages" is the default heading; a non-null postTitle argument replaces it below.
            binding.pageListView.setTitleHeading("Pages")
            // If arguments is null, the !! throws and the outer catch skips the rest of this
            // block, so the heading stays "Pages" and the left button is left unchanged.
            arguments!!.let {
                // Opened from the bottom bar, the left button shows the drawer menu only when
                // HomeActivity says a drawer is present, and is hidden otherwise.
                if (it.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                        binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            }
            try {
                if (arguments?.containsKey("postTitle") == true && arguments?.getString(
                        "postTitle"
                    ) != null
                ) {
                    binding.pageListView.setTitleHeading(arguments?.getString("postTitle")!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is registered before any content is shown, so selection, refresh and
        // left-button events reach this fragment.
        binding.pageListView.setPageListener(this)

        // A missing argument or missing arguments counts as false, which selects network paging.
        openMorePages = arguments?.getBoolean("open_more_pages") == true
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val morePagesList = ApiData.instance!!.getMorePages(requireContext())
            if (morePagesList.isNotEmpty()) {
                // The local list shadows the field. subtitle carries the page id as text and url
                // carries the parent id; setSelectedItem parses subtitle back, so id 42 becomes
                // "42" and is matched against the entry with id 42.
                val pagesList = ArrayList<PageItem>()
                for (morePage in morePagesList) {
                    val pageItem = PageItem()
                    pageItem.title = morePage.title.rendered
                    pageItem.subtitle = morePage.id.toString()
                    pageItem.url = morePage.parent.toString()
                    pagesList.add(pageItem)
                    this.pagesList.add(
                        PagesDataItem(
                            id = morePage.id,
                            link = morePage.link,
                            parent = morePage.parent,
                            title = Title(morePage.title.rendered)
                        )
                    )
                }
                // When ApiData has no more pages, nothing is displayed and the view keeps its
                // current state.
                binding.pageListView.displayPages(pagesList)
            }
        } else {
            // With no network the empty view is shown and no observer or paging content is set up,
            // unless OfflineMode.enabled is true.
            if (!isNetworkAvailable(requireContext(), this) && !OfflineMode.enabled) {
                binding.pageListView.showEmptyView(true)
            } else {
                // The observer is attached before fetchPages starts loading. The Compose content
                // collects pagesFlow into paging items and hands them to the page list view.
                viewModel.pagesData.observe(viewLifecycleOwner, PagesLoadObserver(this))
                binding.composeView.setContent {
                    val pageList = viewModel.pagesFlow.rememberPagingItems()
                    binding.pageListView.setPageList(pageList)
                }

                fetchPages()
            }
        }
    }

    /**
     * Left-button handling is delegated to HomeActivity, which receives this fragment as context.
     */
    override fun setLeftAction(action: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(action, this)
    }

    override fun setSelectedItem(positionItem: PageItem) {
        val pageId = positionItem.subtitle
        // A subtitle that is not numeric makes toInt throw. When no loaded page has the id,
        // nothing opens.
        val filterList = pagesList.filter { page ->
            page.id == positionItem.subtitle!!.toInt()
        }
        if (filterList.isNotEmpty()) {
            val bundle = Bundle()
            // When enable_web_view_interface_bool parses to 1, the page's link opens in
            // WebPageFragment; any other value opens PageDetailFragment by id. A missing setting
            // throws through the !!.
            var fragment =
                if (defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()!! == 1) {
                    WebPageFragment()
                } else {
                    PageDetailFragment()
                }
            // The argument keys must match the chosen fragment: "url" for the web view, "pageId"
            // and "pageTitle" for the native detail.
            if (defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()!! == 1) {
                bundle.putString("url", filterList[0].link)
            } else {
                bundle.putString("pageId", pageId)
                bundle.putString("pageTitle", filterList[0].title?.rendered)
            }
            fragment.arguments = bundle
            (requireActivity() as HomeActivity).showFragment(fragment, true)
        }
    }

    /**
     * Loading more pages only hides the progress indicator here.
     */
    override fun onLoadMore() {
        binding.pageListView.hideProgress()
    }

    override fun onRetry() {
        binding.pageListView.hideProgress()
    }

    /**
     * Repeats the loading of onViewCreated. In more-pages mode the local list is rebuilt and its
     * items are appended again to the field pagesList.
     */
    override fun onRefresh() {
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val morePagesList = ApiData.instance!!.getMorePages(requireContext())
            if (morePagesList.isNotEmpty()) {
                val pagesList = ArrayList<PageItem>()
                for (morePage in morePagesList) {
                    val pageItem = PageItem()
                    pageItem.title = morePage.title.rendered
                    pageItem.subtitle = morePage.id.toString()
                    pageItem.url = morePage.parent.toString()
                    pagesList.add(pageItem)
                    this.pagesList.add(
                        PagesDataItem(
                            id = morePage.id,
                            link = morePage.link,
                            parent = morePage.parent,
                            title = Title(morePage.title.rendered)
                        )
                    )
                }
                binding.pageListView.displayPages(pagesList)
            }
        } else {
            // Offline without OfflineMode.enabled, a refresh does nothing, so the current content stays as it
            // is.
            if (isNetworkAvailable(requireContext(), this) || OfflineMode.enabled) {
                // The Compose content is set again so a fresh paging collection is bound before
                // the new fetch.
                binding.composeView.setContent {
                    val pageList = viewModel.pagesFlow.rememberPagingItems()
                    binding.pageListView.setPageList(pageList)
                }
                fetchPages()
            }
        }
    }

    override fun onItemOpen(positionItem: PageItem) {
        TODO("Not yet implemented")
    }

    /**
     * Loading completion is shown by switching the view to its content.
     */
    override fun hideLoading() {
        binding.pageListView.showContent()
    }

    /**
     * A pending request is handled by refreshing the paging adapter. When no list has been set,
     * nothing happens.
     */
    override fun cancelPendingRequest() {
        val adapter = binding.pageListView.pageList
        adapter?.refresh()
    }

    override fun onTimeout() {
    }

    override fun onPagesLoaded(pageData: PagesData) {
        // Pages are appended, never replaced, so each loaded batch adds to what selection can
        // find. The list shows them, so the loading indicator goes.
        pagesList.addAll(pageData)
        binding.pageListView.hideProgress()
    }

    /**
     * Network state is checked again here because onRefresh and onViewCreated can reach this fetch
     * at different times. When offline without OfflineMode.enabled, the progress indicator is
     * cleared and the empty view is shown.
     */
    private fun fetchPages() {
        if (!isNetworkAvailable(requireContext(), this) && !OfflineMode.enabled) {
            binding.pageListView.hideProgress()
            binding.pageListView.showEmptyView(true)
        } else {
            binding.pageListView.showProgress()
            // Listener, url and params are all set on the view model before the coroutine is
            // launched.
            viewModel.listener = this
            // Throws when the default data has no pages API url.
            viewModel.apiUrl = defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!
            val params = HashMap<String, Any>()
            if (searchValue.isNotEmpty()) {
                params["search"] = searchValue
            }
            // The params map is replaced on every fetch. With no search text it is an empty map.
            viewModel.params = params

            // Load the pages in the fragment's lifecycle scope
            LifecycleScopes.scopeOf(this).launch(block = GetAllPagesContinuation(this, null))
        }
    }

    /**
     * The Application is taken from the hosting activity, so this needs an attached fragment.
     */
    override fun getApp(): Application {
        return requireActivity().application
    }
}
