/*
 * Hosts a post or product list that can show as a single-column list or as a grid, each in its own
 * RecyclerView inflated from one layout, under a header with list, grid, sort and filter buttons.
 * The gridMode flag decides which RecyclerView is visible: updateViewToggleIcons applies it to the
 * icons and visibility, and the list and grid buttons change it directly. A swipe refresh or
 * updateData clears the grid adapter, shows the view for the current mode and asks the
 * PostListCallbacks listener to reload. setupRelatedProducts switches to product mode and fills
 * the list view with a CartItemAdapter.
 */
package com.obvomex.baselibrary.custompost

import kotlinx.coroutines.launch
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import logging.AppLogger
import app.product.ui.CartItemAdapter
import app.product.ui.PostListAdapter
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListAdapter
import app.product.ui.ProductListAdapter2
import app.product.ui.ProductListCallbacks
import app.product.ui.WidgetSettings
import app.theme.ThemeColors
import app.theme.black
import app.theme.theme
import app.theme.white
import app.theme.ThemeMode
import com.obvomex.wordpress.R

class AMSPostListView : RelativeLayout {
    /**
     * Receives refresh requests and item clicks; when null, a refresh still clears the list but
     * nothing asks for a reload, and adapter clicks are dropped.
     */
    @JvmField var listener: PostListCallbacks? = null
    private val context: Context
    private var adapter: CartItemAdapter? = null
    var secondaryAdapter: ProductListAdapter2? = null
    /**
     * Decides which adapter type clearProductList casts the grid adapter to; only
     * setupRelatedProducts sets it.
     */
    private var productMode = false

    /**
     * True shows gridRecyclerView and false shows listRecyclerView; changing it alone does not
     * touch the views until updateViewToggleIcons or getPostDataSort runs.
     */
    @JvmField var gridMode = false
    /**
     * Read only in init, which runs from the constructor, to decide whether pull-to-refresh is
     * enabled.
     */
    private var swipeEnabled = true
    @JvmField var listButton: ImageView? = null
    @JvmField var gridButton: ImageView? = null
    private var sortButton: ImageView? = null
    private var filterButton: ImageView? = null
    private var noBlogImage: ImageView? = null
    private var swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null
    var listRecyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private var gridRecyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private var progressBar: android.widget.ProgressBar? = null
    private var topLayout: android.widget.RelativeLayout? = null

    constructor(context: Context, attribs: AttributeSet?) : super(context, attribs) {
        this.context = context

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutId: Int = R.layout.ams_post_list
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // init needs before its findViewById calls.
        inflater.inflate(layoutId, this, true)
        init()
    }

    private fun init() {
        fitsSystemWindows = true
        listButton = findViewById<ImageView?>(R.id.img_list)
        gridButton = findViewById<ImageView?>(R.id.img_grid)
        sortButton = findViewById<ImageView?>(R.id.img_sort)
        filterButton = findViewById<ImageView?>(R.id.img_filter)
        noBlogImage = findViewById<ImageView?>(R.id.img_no_blog)
        swipeRefreshLayout =
            findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout?>(R.id.swipeRefresh)
        listRecyclerView =
            findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.postListGridView1)
        gridRecyclerView =
            findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.postListGridView2)
        progressBar =
            findViewById<android.widget.ProgressBar?>(R.id.progressBar)
        topLayout =
            findViewById<android.widget.RelativeLayout?>(R.id.relativeTop)

        val tvProductFilter: TextView? = findViewById<TextView?>(R.id.tv_filter)
        val tvProductSort: TextView? = findViewById<TextView?>(R.id.tv_sort)

        if (swipeEnabled) {
            swipeRefreshLayout?.isEnabled = true
            swipeRefreshLayout?.setOnRefreshListener(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
                // The spinner is stopped at once, before updateData starts the reload, so it does
                // not stay on while data loads.
                swipeRefreshLayout?.isRefreshing = false
                updateData()
            })
        } else {
            swipeRefreshLayout?.isEnabled = false
        }

        // The list and grid buttons only switch the visible view and scroll both lists to the top;
        // they do not reload data.
        listButton?.setOnClickListener(View.OnClickListener { v: View? ->
            gridMode = false
            updateViewToggleIcons()
            scrollListsToTop()
        })

        sortButton?.setOnClickListener(View.OnClickListener { v: View? ->
        })

        gridButton?.setOnClickListener(View.OnClickListener { v: View? ->
            gridMode = true
            updateViewToggleIcons()
            scrollListsToTop()
        })

        filterButton?.setOnClickListener(View.OnClickListener { v: View? ->
        })

        // Dark theme gets a black background and any other mode gets white; toArgb turns the
        // Compose color into the int that Android views expect.
        val selectedBackgroundColor =
            if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white

        setBackgroundColor(selectedBackgroundColor.toArgb())
    }

    /** The product callbacks of a product collection shown in this view. */
    var productCallbacks: ProductListCallbacks? = null

    fun setCustomCollectionViewCallbacks(callbacks: ProductListCallbacks) {
        productCallbacks = callbacks
    }

    /** Shows the single-column list rather than the grid. */
    fun setLayoutType() {
        gridMode = false
        // Applies the icons and visibility at once, unlike setGrid.
        updateViewToggleIcons()
    }

    /** This layout has no search field of its own. */
    var searchView: View? = null

    /** Shows the progress bar while a page of the list is requested. */
    fun makeRequestNotificationPage() {
        progressBar?.visibility = VISIBLE
    }

    /** The paged adapter of the grid, when one is set. */
    val pagingAdapter: androidx.paging.PagingDataAdapter<*, *>?
        get() = gridRecyclerView?.adapter as? androidx.paging.PagingDataAdapter<*, *>

    /** The header row with the sort, filter, list and grid buttons. */
    val headerView: android.widget.RelativeLayout? get() = topLayout

    /** The context this view was created with. */
    val viewContext: Context? get() = context

    val bottomAdView: android.widget.LinearLayout
        get() {
            // Looks the container up on every access; the !! throws if the inflated layout has no
            // view with this id.
            val parentViewBottom: android.widget.LinearLayout = findViewById(R.id.adViewBottom)!!
            return parentViewBottom
        }

    val topAdView: android.widget.LinearLayout
        get() {
            // Same lookup as bottomAdView; it throws if the layout has no view with this id.
            val parentView: android.widget.LinearLayout = findViewById(R.id.adView)!!
            return parentView
        }

    /**
     * Clears the grid, hides the empty-state image, shows only the view for the current mode, then
     * asks the listener to reload. The visibility step has to come after clearProductList, which
     * hides both lists.
     */
    private fun getPostDataSort() {
        clearProductList()
        noBlogImage?.setVisibility(GONE)
        if (gridMode) {
            gridRecyclerView?.setVisibility(VISIBLE)
            listRecyclerView?.setVisibility(GONE)
        } else {
            gridRecyclerView?.setVisibility(GONE)
            listRecyclerView?.setVisibility(VISIBLE)
        }
        listener?.onRefreshRequested()
    }

    fun updateData() {
        AppLogger.info("Base Library", "Inside Update Data")
        this.getPostDataSort()
    }

    fun setListener(listener: PostListCallbacks) {
        this.listener = listener
    }

    /**
     * Only stores the flag; init enables or disables the refresh layout from it.
     */
    fun setSwipeRefresh(enabled: Boolean) {
        this.swipeEnabled = enabled
    }

    /**
     * Stores the mode without updating icons or visibility; updateViewToggleIcons applies it.
     */
    fun setGrid(gridMode: Boolean) {
        this.gridMode = gridMode
    }

    fun setupRelatedProducts(productListener: ProductListCallbacks) {
        // Forcing list mode first makes updateViewToggleIcons show listRecyclerView, which is
        // where the adapter goes.
        gridMode = false
        productMode = true
        this.setupRelatedProductsListView(productListener)
    }

    private fun setupRelatedProductsListView(productListener: ProductListCallbacks) {
        adapter = CartItemAdapter(
            context,
            productListener, fun(item: WidgetSettings, isLong: Boolean, _: Int) {
                listener?.let {
                    if (isLong) {
                        it.onItemLongClick(item)
                    } else {
                        it.onItemClick(item)
                    }
                }
            }
        )

        try {
            val linearLayoutManager =
                androidx.recyclerview.widget.GridLayoutManager(context, 1)
            listRecyclerView?.setLayoutManager(linearLayoutManager)
            listRecyclerView?.setAdapter(adapter)
            hideProgressBar()
            updateViewToggleIcons()
        } catch (ex: Exception) {
            ex.printStackTrace()
            hideProgressBar()
        }
    }

    fun hideFilterAndSortIcons() {
        filterButton?.setVisibility(GONE)
        sortButton?.setVisibility(GONE)
    }

    fun clearProductList() {
        // Does nothing when the grid has no adapter. Otherwise the adapter must be a
        // ProductListAdapter in product mode and a PostListAdapter in any other case, because the
        // unchecked as cast throws for any other type.
        if (gridRecyclerView?.getAdapter() != null) {
            if (productMode)
                (gridRecyclerView?.getAdapter() as ProductListAdapter).clear()
            else
                (gridRecyclerView?.getAdapter() as PostListAdapter).clear()
            // Both lists are hidden here; getPostDataSort shows the right one again afterwards.
            gridRecyclerView?.setVisibility(GONE)
            listRecyclerView?.setVisibility(GONE)
            scrollListsToTop()
        }
    }

    fun loadDrawable(idValue: Int): Drawable {
        return resources.getDrawable(idValue)
    }

    fun hideProgressBar() {
        progressBar?.visibility = GONE
    }

    fun updateViewToggleIcons() {
        try {
            if (gridMode) {
                listButton?.setImageDrawable(loadDrawable(R.drawable.menu_list))
                gridButton?.setImageDrawable(loadDrawable(R.drawable.menu_grid_select))
                gridRecyclerView?.visibility = VISIBLE
                listRecyclerView?.visibility = GONE
            } else {
                listButton?.setImageDrawable(loadDrawable(R.drawable.menu_list_select))
                gridButton?.setImageDrawable(loadDrawable(R.drawable.menu_grid))
                gridRecyclerView?.visibility = GONE
                listRecyclerView?.visibility = VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            hideProgressBar()
        }
    }

    fun scrollListsToTop() {
        // The grid jumps straight to the first item, while the list animates there.
        gridRecyclerView?.scrollToPosition(0)
        listRecyclerView?.smoothScrollToPosition(0)
    }

    companion object {
        private val DEFAULT_FLAG = 0
    }
}

/** Empties a paged list by handing it an empty page. */
private fun <T : Any> androidx.paging.PagingDataAdapter<T, *>.clear() {
    // submitData is a suspend function, so it runs in a coroutine on the main dispatcher; this
    // function returns before the empty page is applied.
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch { submitData(androidx.paging.PagingData.empty()) }
}
