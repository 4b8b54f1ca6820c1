/*
 * A list screen for pages: it inflates a layout holding a title bar, a Compose host for the items,
 * a progress bar and a Compose shimmer host, and starts in the loading state. Callers then fill
 * the host with displayPages, setPages or setPageList, or with the empty and placeholder screens.
 * Each of these replaces the host's whole content through setContent, and most of them hide the
 * loaders first. Taps on titles, child arrows, the refresh image and the title bar's left button
 * go to the PageListListener; until setPageListener supplies one, these events are dropped through
 * safe calls.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLogger as Logger
import app.pages.CustomListener
import app.pages.PageItem
import app.pages.PageListListener
import app.pages.PageListPlaceholder
import app.pages.PageListSpinner
import app.paging2.LazyPagingItems
import app.result.AppConfig
import app.translation.Translator as TextResolver
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.darkBorder
import app.theme.emptyStateImage
import app.theme.gray176
import app.theme.gray222
import app.theme.gray280
import app.theme.gray30
import app.theme.gray65
import app.theme.theme
import app.theme.white
import theme.AppTheme as ThemeSettings
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.obvomex.wordpress.R

/**
 * Registers itself as the title bar's listener in the constructor, so left-button taps arrive in
 * onLeftButtonClick; the other title bar callbacks do nothing here.
 */
class AMSPageListComposeView : ConstraintLayout, TitleBarListener {
    private lateinit var titleBar: AMSTitleBar
    /**
     * Read at the moment each event fires, not when the content is composed, so setting it after
     * the list is drawn still takes effect.
     */
    var pageListener: PageListListener? = null
        private set
    private val layoutHelper = AppConfig()
    /**
     * Set only by setUpGridView, which setPageList calls.
     */
    var pageList: LazyPagingItems<PageItem>? = null
        private set
    var pageItemsView: ComposeView? = null
    /**
     * Holds the items last drawn by displayPages; an empty displayPages call leaves the previous
     * value in place.
     */
    private var list: List<PageItem> = ArrayList()
    /**
     * Read when renderRefreshContent composes and decides only whether the pull indicator is
     * drawn; the pullRefresh modifier is applied either way.
     */
    var swipeRefresh: Boolean = true
        private set
    /**
     * Shadows View.context and is assigned first in the constructor; pageContext exposes it.
     */
    private lateinit var context: Context

    private var progressBar: ProgressBar? = null
    private var shimmerView: ComposeView? = null
    var isLoaded: Boolean = false
    val pageContext: Context? get() = context

    /**
     * Read once per instance; when true, showProgress swaps the progress bar for the Compose
     * shimmer.
     */
    private val shimmerEnabled: Boolean = ThemeSettings.useComposeLoader

    /**
     * These colors are chosen once, when the view is constructed, from ThemeColors.theme; a later
     * theme switch does not recolor an existing instance.
     */
    private val titleColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK)
            ThemeColors.white
        else ThemeColors.gray280

    val backgroundColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK)
            ThemeColors.gray30
        else ThemeColors.gray222

    /**
     * Background of the rounded item container modifier built in setUpGridView and displayPages.
     */
    private val borderColor: Color =
        if (ThemeColors.theme == ThemeMode.DARK) {
            ThemeColors.darkBorder
        } else {
            ThemeColors.white
        }

    /**
     * Tint of the next-arrow shown beside items that have children.
     */
    private val arrowTint: Color =
        if (ThemeColors.theme == ThemeMode.DARK) {
            ThemeColors.gray65
        } else {
            ThemeColors.gray176
        }

    /**
     * One style shared by every row title, built from titleColor.
     */
    private val itemTextStyle = TextStyle(
        color = titleColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily,
    )

    /**
     * Inflation uses attachToRoot true, so the layout's views become children of this view; every
     * findViewById below depends on that coming first.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        fitsSystemWindows = true
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_page_compose_list,
            this,
            true,
        )

        // The title bar is required: a layout without it throws here, while the other views are
        // kept nullable.
        titleBar = findViewById(R.id.title_bar_page)!!
        titleBar.setLeftButton(LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        pageItemsView = findViewById(R.id.page_items_recycler)
        progressBar = findViewById(R.id.progressBar)
        shimmerView = findViewById(R.id.pageComposeShimmer)

        // Leaves the loader visible until hideProgress runs, usually through a display method.
        showProgress()
    }

    /**
     * Composes one row per itemCount; an index whose item is still null draws nothing, so with 20
     * items and index 5 not loaded, row 5 is skipped. Unlike displayPages, this method leaves the
     * loader views as they are.
     */
    private fun setUpGridView(pageList: LazyPagingItems<PageItem>) {
        this.pageList = pageList
        val containerCorderModifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 10.dp, 16.dp, 0.dp)
            .background(borderColor, RoundedCornerShape(10.dp))
        val paddingModifier = Modifier
            .fillMaxWidth()
            .padding(14.dp, 30.7.dp, 16.dp, 30.7.dp)
        // Each row is inset 16dp left and right, and rowModifier puts 30dp above and 21dp below
        // the title.
        var boxModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp, 16.dp, 0.dp)
            .background(Color.Transparent)
        var rowModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 30.dp, 0.dp, 21.dp)
        // list style "2" uses rounded containers
        if ("1" == "2") {
            boxModifier = containerCorderModifier
            rowModifier = paddingModifier
        }
        // Replaces whatever the host showed before, such as the placeholder or the empty image.
        pageItemsView?.setContent {
            LazyColumn {
                items(pageList.itemCount) { index ->
                    pageList[index]?.let { renderPageItem(it, boxModifier, rowModifier) }
                }
            }
        }
    }

    /**
     * The progress bar is made visible first and then, with the shimmer on, hidden again in favour
     * of the shimmer host. The items host is not hidden here.
     */
    fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        if (shimmerEnabled) {
            Logger.debug("Base Library", "Show Progress")
            progressBar?.visibility = View.GONE
            shimmerView?.visibility = View.VISIBLE
            shimmerView?.setContent {
                PageListSpinner(this).Content()
            }
        }
    }

    /**
     * Every display path ends up here, so the items host is shown whatever it then holds.
     */
    fun hideProgress() {
        Logger.debug("Base Library", "Hide Progress")
        progressBar?.visibility = View.GONE
        shimmerView?.visibility = View.GONE
        pageItemsView?.visibility = View.VISIBLE
    }

    /**
     * Shows the empty image in its tappable 180x100dp form; tapping it or pulling down calls
     * onRefresh.
     */
    fun showContent() {
        hideProgress()
        pageItemsView!!.setContent {
            renderRefreshContent(ThemeColors.emptyStateImage(), true)
        }
    }

    /**
     * Shows the placeholder composable in place of any items.
     */
    fun showEmptyView(visible: Boolean) {
        hideProgress()
        pageItemsView!!.setContent {
            PageListPlaceholder(this).Content()
        }
    }

    /**
     * Blanks the host rather than redrawing items; the stored list survives, so displayPages must
     * run again to show it.
     */
    fun hideEmptyView() = clearContent()

    /** hideProgress under the name the pages observer calls. */
    fun hideLoading() = hideProgress()

    /** showEmptyView under the name the pages observer calls when the load fails. */
    fun showErrorState(visible: Boolean) = showEmptyView(visible)

    /** displayPages for the list the pages observer builds. */
    fun setPages(list: List<PageItem>) = displayPages(ArrayList(list))

    /**
     * The host stays visible but composes nothing.
     */
    fun clearContent() {
        pageItemsView!!.setContent {}
    }

    /**
     * With items, the list is stored and drawn and the loader hidden. With none, the 219x120dp
     * empty image is shown without a tap action and the old list is kept. For example, an empty
     * call after a 3-item call still leaves getList returning those 3 items.
     */
    fun displayPages(list: ArrayList<PageItem>) {
        if (list.size > 0) {
            this.list = list
            val containerCorderModifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 10.dp, 16.dp, 0.dp)
                .background(borderColor, RoundedCornerShape(10.dp))
            val paddingModifier = Modifier
                .fillMaxWidth()
                .padding(14.dp, 30.7.dp, 16.dp, 30.7.dp)
            var boxModifier: Modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp, 16.dp, 0.dp)
                .background(Color.Transparent)
            var rowModifier: Modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 30.dp, 0.dp, 21.dp)
            // list style "2" uses rounded containers
            if ("1" == "2") {
                boxModifier = containerCorderModifier
                rowModifier = paddingModifier
            }
            pageItemsView?.setContent {
                LazyColumn {
                    // Reads the field when the lazy content composes; since it is a plain field
                    // rather than Compose state, setList alone does not trigger a redraw.
                    items(this@AMSPageListComposeView.list) { item ->
                        renderPageItem(item, boxModifier, rowModifier)
                    }
                }
            }
            // Runs after setContent, so the items host is revealed with its new content already
            // set.
            hideProgress()
        } else {
            hideProgress()
            pageItemsView!!.setContent {
                renderRefreshContent(ThemeColors.emptyStateImage(), false)
            }
        }
    }

    fun setPageList(pageList: LazyPagingItems<PageItem>) {
        setUpGridView(pageList)
    }

    /**
     * The image size follows isClickable: true gives 180x100dp, false gives 219x120dp. pullRefresh
     * sits before verticalScroll, so the scrollable Box feeds its drag to the pull state even
     * though the content does not fill the screen.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun renderRefreshContent(imageRes: Int, isClickable: Boolean) {
        val width = if (isClickable) 180.dp else 219.dp
        val height = if (isClickable) 100.dp else 120.dp
        val interactionSource = remember { MutableInteractionSource() }
        // refreshing is set back to false as soon as onRefresh returns, so the indicator only
        // reflects the synchronous call.
        val refreshing = remember { mutableStateOf(false) }
        val pullRefreshState = rememberPullRefreshState(
            refreshing = refreshing.value,
            onRefresh = {
                refreshing.value = true
                pageListener?.onRefresh()
                refreshing.value = false
            }
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(backgroundColor)
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())
        ) {
            if (swipeRefresh) {
                PullRefreshIndicator(
                    refreshing.value,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
            // Only the tappable form gets a click handler; indication null means no ripple is
            // drawn.
            if (isClickable) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width, height)
                        .align(Alignment.Center)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            if (isClickable) {
                                pageListener?.onRefresh()
                            }
                        }
                )
            } else {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width, height)
                        .align(Alignment.Center)
                )
            }
        }
    }

    /**
     * Titles are turned from HTML into plain text (for example "A &amp; B" becomes "A & B") and
     * then replaced by the translated text once the callback delivers it.
     */
    @Composable
    fun renderPageItem(
        i: PageItem,
        layoutBoxModifier: Modifier,
        layoutRowModifier: Modifier,
    ) {
        Box(modifier = layoutBoxModifier) {
            Row(modifier = layoutRowModifier) {
                // Starts from the plain text, so a title shows before any translation arrives.
                val title = remember {
                    mutableStateOf(Html.fromHtml(i.title.toString(), Html.FROM_HTML_MODE_COMPACT).toString())
                }
                val text = Html.fromHtml(i.title.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
                // the resolved text replaces the shown title
                TextResolver.translate(text) { title.value = it }
                // Takes the remaining width through weight(1f), leaving the arrow its own size; a
                // tap selects the item.
                Text(
                    text = title.value,
                    color = titleColor,
                    style = itemTextStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RectangleShape)
                        .clickable {
                            pageListener?.setSelectedItem(i)
                        }
                )
                // A null or empty children list means no arrow, so the row can only be selected,
                // not opened.
                if (!i.children.isNullOrEmpty()) {
                    // clickable comes before clip and padding, so the touch area includes the 20dp
                    // left and 10dp bottom padding.
                    Box(
                        modifier = Modifier
                            .clickable {
                                pageListener?.run {
                                    Logger.debug("Base Library", "call page Clicked")
                                    onItemOpen(i)
                                }
                            }
                            .clip(CircleShape)
                            .padding(20.dp, 0.dp, 0.dp, 10.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_next),
                            contentDescription = "",
                            modifier = Modifier
                                .size(15.dp)
                                .align(Alignment.CenterEnd),
                            colorFilter = ColorFilter.tint(arrowTint)
                        )
                    }
                }
            }
        }
    }

    // listeners of this type are accepted but not used by the page list
    fun setPageListener(amsCustomListener: CustomListener) {
    }

    /**
     * Replaces any earlier listener; no redraw is needed, because the handlers look up the field
     * when they fire.
     */
    fun setPageListener(amsCustomListener: PageListListener) {
        this.pageListener = amsCustomListener
    }

    fun getList(): List<PageItem> {
        return list
    }

    /**
     * Changes only the stored list; nothing is redrawn until displayPages or another display call
     * runs.
     */
    fun setList(pageList: List<PageItem>) {
        this.list = pageList
    }

    fun getTopAdView(): LinearLayout {
        // Throws if the layout lacks the container; callers fill the returned layout themselves.
        return findViewById(R.id.adView)!!;
    }

    fun getBottomAdView(): LinearLayout {
        return findViewById(R.id.adViewBottom)!!
    }

    /**
     * Takes effect the next time renderRefreshContent composes, through showContent or an empty
     * displayPages call.
     */
    fun setSwipeRefresh(swipeRefresh: Boolean) {
        this.swipeRefresh = swipeRefresh
    }

    /**
     * Forwards to the title bar; the constructor already set BACK.
     */
    fun setLeftButton(buttonType: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(buttonType)
    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Forwards the button type to the listener and logs only when one is set.
     */
    override fun onLeftButtonClick(type: LeftButton) {
        pageListener?.run {
            Logger.debug("Base Library", "Inside page left")
            setLeftAction(type)
        }
    }

    /**
     * This view ignores right-button, profile, search-text and wish events from the title bar.
     */
    override fun onRightButtonClick(type: AMSTitleBar.RightButton) {
    }

    override fun onProfileClick() {
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onWishClick() {
    }

}
