/*
 * Builds a category screen from an inflated layout and acts as the CategoryListener of its compose
 * list and the TitleBarListener of its title bar. It relays their events to one
 * PageActionListener. setPageListener stores that listener and registers this view with both
 * children, so until it is called no category or title bar events are relayed by this view, and a
 * pull to refresh does nothing.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.ui.CategoryListener
import app.category.ui.CategoryValue
import app.pages.PageActionListener
import app.pages.PageItem
import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * A category screen's view: title bar, ad slots, and the category list (composeCatView) under a
 * swipe refresh; taps on categories, their arrows and the title bar go to the page listener.
 */
class AMSCategoryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), CategoryListener, TitleBarListener {
    private val titleBar: AMSTitleBar
    private val noBlogImage: ImageView
    private val topAdView: LinearLayout
    private val bottomAdView: LinearLayout
    private var pageListener: PageActionListener? = null
    val composeCatView: AMSCategoryComposeView
    var swipeRefresh: SwipeRefreshLayout? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ams_category_view, this, true)
        // The !! makes construction throw at once if the layout lacks this view.
        titleBar = findViewById(R.id.titleBar)!!
        noBlogImage = findViewById(R.id.noBlogImage)!!
        topAdView = findViewById(R.id.adView)!!
        bottomAdView = findViewById(R.id.adViewBottom)!!
        composeCatView = findViewById(R.id.composeCatView)!!
        // This is the only lookup without !!, so a layout without swipeRefresh is tolerated and
        // the refresh wiring below is skipped.
        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh?.setOnRefreshListener {
            // The spinner is cleared before the refresh is requested, so no refresh indicator
            // stays visible while the listener reloads.
            swipeRefresh?.isRefreshing = false
            pageListener?.refresh()
        }
    }

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    /**
     * Declared nullable, although the field is always set in init.
     */
    fun getNoBlogImage(): ImageView? = noBlogImage

    fun setLeftButton(button: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(button)
    }

    fun setRightButton(button: AMSTitleBar.RightButton) {
        titleBar.setRightButton(button)
    }

    fun setTitleHeading(heading: String) {
        titleBar.setTitleBarHeading(heading)
    }

    fun setTitleBarText(visibility: Int, count: String) {
        // The visibility and count go to the title bar's cart counter.
        titleBar.setCartCount(visibility, count)
    }

    fun setPageListener(listener: PageActionListener) {
        pageListener = listener
        // Each call registers this view again with both children, replacing whatever listener they
        // had.
        composeCatView.setPageListener(this)
        titleBar.setTitleBarListener(this)
    }

    fun showCategories(items: List<PageItem>, state: CategoryValue) {
        composeCatView.showCategories(items, state)
    }

    override fun onRefreshRequested() {
        pageListener?.refresh()
    }

    override fun onItemSelected(item: PageItem) {
        pageListener?.onItemClick(item)
    }

    override fun onArrowClicked(item: PageItem) {
        pageListener?.setSelectedItem(item)
    }

    /**
     * Dismissals are not relayed to the page listener.
     */
    override fun onDismissed() {}

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        pageListener?.setLeftAction(button)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        pageListener?.setRightAction(button)
    }
}
