/*
 * Hosts a post feed that can show the same paged data either as a one-column list or as a
 * two-column grid, with a Compose top bar above it and images for the empty, offline and error
 * states. The host wires it up with setListener, then setUpGrid, then submitList and submitGrid;
 * updateData or refresh start a load through the listener's fetchPostData and onRefresh. Two
 * Paging adapters feed two RecyclerViews that share one load-state handler, and only the
 * RecyclerView matching isGrid is shown. handleLoadState decides between the list, the no-post
 * image and the error image, and hides the shimmer or progress loader.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.wordpress.R
import decoration.SpacingItemDecoration
import androidx.compose.ui.text.font.FontWeight
import logging.AppLogger
import postlist.AMSPostListComposeAdapter
import app.product.ui.PostListCallbacks
import app.product.ui.WidgetSettings as ProductItem
import app.product.ui.SwipeRefreshScrollHandler
import app.product.ui.SwipeRefreshScrollListener
import shimmer.ShimmerLayouts
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.axiforma
import app.theme.gray249
import app.theme.gray30
import app.theme.iconRes
import app.theme.noInternetImageRes
import app.theme.noPostImageRes
import app.theme.rose
import app.theme.subtitleColor
import app.theme.theme
import app.theme.ThemeMode
import theme.AppTheme
import utils.AppUtils

/**
 * Inflates ams_postlist_view into itself, so each child view looked up below must exist in that
 * layout for its field to be non-null.
 */
class AMSPostListComposeView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {

    /**
     * Holds the constructor context so the adapters, layout managers and network checks can use it
     * later.
     */
    private val context: Context?
    var listener: PostListCallbacks? = null
        /**
         * Only setListener assigns it, and every use goes through ?. so callbacks are silently
         * dropped until a listener is set.
         */
        private set
    private var noBlogImage: ImageView? = null
    @JvmField var noInternetImage: ImageView? = null
    private var postComposeView: ComposeView? = null
    private var timeoutRoot: ConstraintLayout? = null

    var swipeRefresh: SwipeRefreshLayout? = null
    private var listRecyclerView: RecyclerView? = null
    private var gridRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var shimmerView: ComposeView? = null

    private var listAdapter: AMSPostListComposeAdapter? = null
    private var gridAdapter: AMSPostListComposeAdapter? = null
    /**
     * Set by updateData and cleared only when a later non-empty NotLoading state has scrolled both
     * lists back to position 0.
     */
    private var scrollToTopPending: Boolean = false

    /**
     * Gates showShimmer; it starts true and setUpGrid sets it true again, so no shown path turns
     * loaders off.
     */
    private var showLoader: Boolean = true
    /**
     * True from showShimmer until hideLoader runs.
     */
    var loading: Boolean = false
    /**
     * Set by showNoInternetImage and cleared by resetRecyclerViews, and read back through
     * isNoInternet.
     */
    private var noInternet: Boolean = false
    val isNoInternet: Boolean get() = noInternet
    var isGrid: Boolean = false
        private set
    private var swipeRefreshEnabled: Boolean = true
    /**
     * When true, showShimmer swaps the progress bar for the Compose shimmer screen.
     */
    private val isDebug: Boolean = AppTheme.useComposeLoader
    private var showSortIcon: Boolean = true
    private var showFilterIcon: Boolean = true
    private var primaryColor: Color = ThemeColors.rose
    private var backgroundColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    private var iconColor: Color = ThemeColors.subtitleColor

    init {
        // Built but not used by this view
        TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = AxiformaFonts.axiforma)
        this.context = context
        this.fitsSystemWindows = true

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_postlist_view,
            this,
            true
        )
        noBlogImage = findViewById(R.id.img_no_blog)
        noInternetImage = findViewById(R.id.img_no_internet)
        postComposeView = findViewById(R.id.post_view)
        timeoutRoot = findViewById(R.id.timeout_root)

        swipeRefresh = findViewById(R.id.swipeRefresh)
        listRecyclerView = findViewById(R.id.postListGridView1)
        gridRecyclerView = findViewById(R.id.postListGridView2)
        progressBar = findViewById(R.id.progressBar)
        shimmerView = findViewById(R.id.composeShimmerView)
        val relativePostTopLayout = findViewById<RelativeLayout>(R.id.relativeTop)

        // swipeRefreshEnabled still holds its initializer value at this point, so the
        // pull-to-refresh branch is the one that runs here.
        if (swipeRefreshEnabled) {
            swipeRefresh?.setEnabled(true)
            swipeRefresh?.setOnRefreshListener {
                // The spinner is turned off at once; progress is then shown only through the
                // loaders that handleLoadState drives.
                swipeRefresh?.isRefreshing = false
                listener?.fetchPostData()
                listener?.onRefresh()
            }
        } else {
            swipeRefresh?.setEnabled(false)
        }

        // A tap on the offline image reloads only when the network is back; otherwise it does
        // nothing and the image stays.
        noInternetImage?.setOnClickListener {
            if (AppUtils.isNetworkAvailable(context)) {
                resetRecyclerViews()
                listener?.onRefresh()
            }
        }

        // A tap anywhere on the visible timeout panel hides it.
        timeoutRoot?.setOnClickListener(View.OnClickListener {
            if (timeoutRoot?.visibility == View.VISIBLE) {
                timeoutRoot?.visibility = View.GONE
            }
        })
        setBackgroundColor(backgroundColor.toArgb())
    }

    /**
     * Draws the row of sort, filter and layout-toggle icons; the sort and filter icons appear only
     * when their flags are set when this composes, and setUpGrid turns both off.
     */
    @Composable
    fun PostListTopBar() {
        val filterApplied = remember { mutableStateOf(false) }
        val sortApplied = remember { mutableStateOf(false) }
        // Seeded from isGrid when first composed, so the toggle icon starts in step with the
        // current layout.
        val gridState = remember { mutableStateOf(isGrid) }

        Box {
            Row(
                modifier = Modifier
                    .height(45.dp)
                    .background(Color.Transparent)
                    .padding(start = 15.dp, top = 14.dp, end = 15.dp, bottom = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showSortIcon) {
                    Box(
                        modifier = (Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)).align(Alignment.CenterVertically)
                            .clickable {
                                // Each tap flips the local sort flag, which adds or removes the
                                // dot, and always calls onSortClicked whatever the new value.
                                sortApplied.value = !sortApplied.value
                                listener?.onSortClicked()
                            }
                    ) {
                        if (sortApplied.value) {
                            Image(
                                painter = painterResource(id = R.drawable.nc_post_sort),
                                contentDescription = "",
                                modifier = Modifier.size(17.dp),
                                colorFilter = ColorFilter.tint(iconColor)
                            )
                            // Dot marking an applied sort
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .background(primaryColor, CircleShape)
                                    .align(Alignment.TopEnd)
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.nc_post_sort),
                                contentDescription = null,
                                modifier = Modifier.size(17.dp),
                                colorFilter = ColorFilter.tint(iconColor)
                            )
                        }
                    }
                }

                if (showFilterIcon) {
                    Box(
                        modifier = (Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)).align(Alignment.CenterVertically)
                            .clickable {
                                // The filter flag is flipped but nothing in this bar reads it, so
                                // the icon looks the same either way.
                                filterApplied.value = !filterApplied.value
                                listener?.onFilterClicked()
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.nc_post_filter),
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            colorFilter = ColorFilter.tint(iconColor)
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(
                            id = if (!gridState.value) R.drawable.nc_post_grid else R.drawable.nc_post_list
                        ),
                        contentDescription = "",
                        modifier = (Modifier.height(16.dp).width(16.dp)).align(Alignment.CenterVertically)
                            .clickable {
                                // Switching only swaps which RecyclerView is visible; both
                                // adapters keep their own data, so no reload happens.
                                gridState.value = !gridState.value
                                isGrid = gridState.value
                                updateListVisibility()
                            },
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
            }
        }
    }

    fun hideNoDataImages() {
        noBlogImage?.visibility = View.GONE
        noInternetImage?.visibility = View.GONE
    }

    /**
     * Must run before submitList or submitGrid, because those do nothing while the adapters are
     * still null.
     */
    fun setUpGrid(isGrid: Boolean) {
        this.isGrid = isGrid
        showFilterIcon = false
        showSortIcon = false
        showLoader = true
        setUpContent()

        try {
            AppLogger.debug("Base Library", "Inside Set Up Grid")
            context?.let {
                // The boolean picks the item layout, false for the list adapter and true for the
                // grid one, and both adapters forward clicks to the listener.
                listAdapter = AMSPostListComposeAdapter(it, false) { item -> listener?.onItemClick(item) }
                gridAdapter = AMSPostListComposeAdapter(it, true) { item -> listener?.onItemClick(item) }

                // Both adapters report to the same handler, so a state change in either one runs
                // handleLoadState.
                listAdapter?.addLoadStateListener { loadState -> handleLoadState(loadState) }

                gridAdapter?.addLoadStateListener { loadState -> handleLoadState(loadState) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoader()
        }

        try {
            // Two spans give the grid two columns, for example 10 items fill 5 rows; the list
            // below uses one span.
            val layoutManagerStaggered = GridLayoutManager(context, 2)
            layoutManagerStaggered.isUsingSpansToEstimateScrollbarDimensions = true
            gridRecyclerView?.layoutManager = layoutManagerStaggered
            gridRecyclerView?.adapter = gridAdapter
            gridRecyclerView?.addItemDecoration(SpacingItemDecoration(17))
            gridRecyclerView?.setHasFixedSize(false)
            gridRecyclerView?.addOnScrollListener(SwipeRefreshScrollListener(this))

            val layoutManagerGrid = GridLayoutManager(context, 1)
            listRecyclerView?.layoutManager = layoutManagerGrid
            listRecyclerView?.adapter = listAdapter
            listRecyclerView?.addOnScrollListener(SwipeRefreshScrollHandler(this))

            // The adapters start empty here, so the loader is hidden and the current layout is
            // shown until data arrives.
            hideLoader()
            updateListVisibility()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoader()
        }
    }

    fun hideLoader() {
        progressBar?.visibility = View.GONE
        shimmerView?.visibility = View.GONE
        loading = false
    }

    /**
     * Exceptions are caught and end in hideLoader, so a failure here leaves the loader hidden
     * instead of spinning.
     */
    fun updateListVisibility() {
        try {
            if (isGrid) {
                gridRecyclerView?.visibility = View.VISIBLE
                listRecyclerView?.visibility = View.GONE
            } else {
                gridRecyclerView?.visibility = View.GONE
                listRecyclerView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoader()
        }
    }

    /**
     * Without a network it shows the offline image and sets noInternet, and never calls onRefresh.
     */
    fun refresh() {
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.log("In refresh")
            updateListVisibility()
            showShimmer()
            hideNoDataImages()
            listener?.onRefresh()
        } else {
            showNoInternetImage()
        }
    }

    fun getBottomAdView(): LinearLayout {
        // The !! makes a layout without this id fail right here instead of at the caller.
        val parentViewBottom: LinearLayout = findViewById(R.id.adViewBottom)!!
        return parentViewBottom
    }

    fun getTopAdView(): LinearLayout {
        val parentView: LinearLayout = findViewById(R.id.adView)!!
        return parentView
    }

    /**
     * Clearing the item animators stops change animations when a refreshed page replaces the old
     * items.
     */
    fun resetRecyclerViews() {
        gridRecyclerView?.itemAnimator = null
        listRecyclerView?.itemAnimator = null

        if (isGrid) {
            gridRecyclerView?.visibility = View.VISIBLE
            listRecyclerView?.visibility = View.GONE
        } else {
            gridRecyclerView?.visibility = View.GONE
            listRecyclerView?.visibility = View.VISIBLE
        }
        // Clearing the flag here means any reset, including one from a load result, counts as
        // leaving the offline state.
        noInternet = false
    }

    /**
     * Colors are refreshed first so the top bar composes with the current theme's icon and accent
     * colors.
     */
    fun setUpContent() {
        refreshColors()
        postComposeView?.setContent {
            PostListTopBar()
        }
        // Only the host ComposeView is disabled; the icons inside still receive their clicks.
        postComposeView?.isEnabled = false
    }

    fun showShimmer() {
        if (showLoader) {
            loading = true
            progressBar?.visibility = View.VISIBLE
            // The shimmer is made visible from inside its own content block, so it appears only
            // once that content composes.
            if (isDebug) {
                progressBar?.visibility = View.GONE
                shimmerView?.setContent {
                    ShimmerLayouts.ShimmerScreen(isGrid)
                    shimmerView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Used on load errors; it shows iconRes instead of the offline image and leaves noInternet
     * unchanged, so isNoInternet stays false.
     */
    fun showNoInternetState() {
        noInternetImage?.setImageResource(ThemeColors.iconRes)
        noInternetImage?.visibility = View.VISIBLE
        noBlogImage?.visibility = View.GONE
        gridRecyclerView?.visibility = View.GONE
        listRecyclerView?.visibility = View.GONE
        hideLoader()
    }

    /**
     * Used when no network is found; unlike showNoInternetState it sets noInternet so callers can
     * tell the cases apart.
     */
    fun showNoInternetImage() {
        noInternetImage?.setImageResource(ThemeColors.noInternetImageRes)
        noBlogImage?.visibility = View.GONE
        noInternetImage?.visibility = View.VISIBLE
        gridRecyclerView?.visibility = View.GONE
        listRecyclerView?.visibility = View.GONE
        hideLoader()
        noInternet = true
    }

    /**
     * Only records the scroll request; the scroll itself happens in getPostDataSort and again
     * after the new data loads.
     */
    fun updateData(scrollToTop: Boolean) {
        AppLogger.debug("Base Library", "Inside Update Data")
        scrollToTopPending = scrollToTop

        getPostDataSort()
    }

    /**
     * Suspends in submitData while the adapter collects this PagingData, so it is called from a
     * coroutine; the caller supplies the grid and list data separately.
     */
    suspend fun submitGrid(items: PagingData<ProductItem>) {
        if (gridAdapter != null) {
            AppLogger.debug("Base Library", "Inside Submit Grid -")
            gridAdapter?.submitData(items)
        }
    }

    suspend fun submitList(items: PagingData<ProductItem>) {
        if (listAdapter != null) {
            AppLogger.debug("Base Library", "Inside Submit list")
            listAdapter?.submitData(items)
        }
    }

    /**
     * Rereads the theme each call, so a switch to DARK changes the background from gray249 to
     * gray30 on the next call.
     */
    fun refreshColors() {
        val isDark = ThemeColors.theme == ThemeMode.DARK

        primaryColor = ThemeColors.rose
        backgroundColor = if (isDark) ThemeColors.gray30 else ThemeColors.gray249
        iconColor = ThemeColors.subtitleColor

        setBackgroundColor(backgroundColor.toArgb())
    }

    /**
     * Only stores the flag; nothing becomes visible until updateListVisibility, resetRecyclerViews
     * or a load result runs.
     */
    fun setGrid(grid: Boolean) {
        this.isGrid = grid
    }

    fun setListener(amsListener: PostListCallbacks) {
        this.listener = amsListener
    }

    /**
     * Only stores the flag, which init reads while wiring the SwipeRefreshLayout.
     */
    fun setSwipeRefresh(swipeRefresh: Boolean) {
        this.swipeRefreshEnabled = swipeRefresh
    }

    /**
     * Drives a new load: colors are refreshed, the grid adapter is refreshed and both lists are
     * scrolled to the top when requested, the loader is shown, and fetchPostData runs.
     */
    private fun getPostDataSort() {
        refreshColors()
        if (scrollToTopPending) {
            if (gridRecyclerView?.adapter != null) {
                (gridRecyclerView?.adapter as AMSPostListComposeAdapter).refresh()
                gridRecyclerView?.visibility = View.GONE
                listRecyclerView?.visibility = View.GONE
                gridRecyclerView?.post { gridRecyclerView?.scrollToPosition(0) }
                listRecyclerView?.post { listRecyclerView?.scrollToPosition(0) }
            }
        }

        hideNoDataImages()
        setBackgroundColor(backgroundColor.toArgb())
        // This re-shows the current layout right after the block above hid both lists, so the
        // hiding lasts only until this call.
        resetRecyclerViews()
        showShimmer()

        listener?.fetchPostData()
    }

    fun handleLoadState(loadState: CombinedLoadStates) {
        // Reads the source refresh state, so append and prepend loading do not change what is
        // shown.
        val refreshState = loadState.source
        when (refreshState.refresh) {
            is LoadState.NotLoading -> {
                // The empty check reads the itemCount of the adapter for the current layout, so
                // the one on screen decides between results and the no-post image.
                if (((if (isGrid) gridAdapter else listAdapter)?.itemCount ?: 0) > 0) {
                    Log.i("Base Library", "Inside Notloading 1")
                    gridRecyclerView?.visibility = View.VISIBLE
                    // The line above shows the grid, but resetRecyclerViews then applies isGrid,
                    // so only the current layout ends up visible.
                    resetRecyclerViews()
                    hideNoDataImages()
                    // Scrolling is posted so it runs after the new items are laid out; clearing
                    // the flag stops later pages from jumping back to the top.
                    if (scrollToTopPending) {
                        gridRecyclerView?.post { gridRecyclerView?.scrollToPosition(0) }
                        listRecyclerView?.post { listRecyclerView?.scrollToPosition(0) }
                        scrollToTopPending = false
                    }
                    setUpContent()
                } else {
                    Log.i("Base Library", "Inside Notloading 2")
                    gridRecyclerView?.visibility = View.GONE
                    listRecyclerView?.visibility = View.GONE
                    noBlogImage?.setImageResource(ThemeColors.noPostImageRes)
                    noBlogImage?.visibility = View.VISIBLE
                    noInternetImage?.visibility = View.GONE
                    gridRecyclerView?.visibility = View.GONE
                    listRecyclerView?.visibility = View.GONE
                    hideLoader()
                    // With no posts the top bar is replaced by an empty Box, so its icons
                    // disappear until setUpContent composes them again.
                    postComposeView?.setContent(content = {
                        Box(modifier = Modifier)
                    })
                }
                hideLoader()
            }
            is LoadState.Loading -> {
                AppLogger.debug("Base Library", "Inside Load State Loading")
                gridRecyclerView?.visibility = View.GONE
                listRecyclerView?.visibility = View.GONE
                hideNoDataImages()
                showShimmer()
            }

            is LoadState.Error -> {
                AppLogger.debug("Base Library", "Inside Load State Error")
                gridRecyclerView?.visibility = View.GONE
                listRecyclerView?.visibility = View.GONE
                hideLoader()
                showNoInternetState()
            }
        }
    }

    /**
     * Held in a field so composeTopBar always calls the same lambda, which draws PostListTopBar.
     */
    private val topBarContent: @Composable () -> Unit = { PostListTopBar() }

    /** The top bar in the lowered form the recompose action calls: [PostListTopBar] in [composer]. */
    fun composeTopBar(composer: androidx.compose.runtime.Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (topBarContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }

    companion object {
        const val DEFAULT_SPAN = 0
    }

}
