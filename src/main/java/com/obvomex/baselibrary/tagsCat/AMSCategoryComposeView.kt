/*
 * Renders a list or grid of page items inside an inflated layout that holds a main ComposeView, a
 * classic ProgressBar and a Compose progress view. Callers first call bind, which records the
 * display state and shows a loader. They then call showCategories, which draws the items and swaps
 * the loaders for the content. The stored pageState drives the loader variant, the image scaling
 * and the derived shape and aspect ratio getters. Item taps from both the list and the grid go
 * through onItemClick to the optional pageListener.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import app.category.ui.CategoryListener
import app.category.ui.CategoryValue
import app.ui.grid.Components
import app.pages.PageItem
import theme.AppTheme as AppSettings
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.category.ui.CategoryListContent
import androidx.compose.foundation.shape.CircleShape
import logging.AppLogger as CategoryLog

class AMSCategoryComposeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The two gradient stops are both fully transparent white, so this brush paints nothing
     * visible until it is replaced; strokeBrush, accentBrush and overlayBrush start as this same
     * instance.
     */
    private var fillBrush: Brush = Brush.linearGradient(
        listOf(Color(255, 255, 255, 0), Color(255, 255, 255, 0))
    )
    private var strokeBrush: Brush = fillBrush
    private var accentBrush: Brush = fillBrush
    private var animationDuration: Color =
        ThemeColors.themedColor(ThemeColors.white, ThemeColors.gray26, null)
    /**
     * The theme mode is read once, when the view is constructed, so a later theme switch does not
     * change this tint on an existing view.
     */
    private val placeholderTint: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    private val unspecifiedColor: Color = Color.Unspecified
    private var loaderShape: Shape = RectangleShape
    private var gridLoaderShape: Shape = RectangleShape
    private var spacing = 1f
    private var categories: List<PageItem> = ArrayList()
    /**
     * Captured at construction; when true, bind shows the Compose skeleton loader instead of the
     * ProgressBar.
     */
    private val composeEnabled = AppSettings.useComposeLoader

    private val headingStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )
    private val subtitleStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )
    private val captionStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    val appContext = context

    /**
     * Exposed as a plain field to Java callers; setPageListener assigns the same field, and while
     * it is null, item taps are only logged.
     */
    @JvmField
    var pageListener: CategoryListener? = null
    private var pageState: CategoryValue? = null
    /**
     * Set from the state's isTextInSide flag in showCategories, not from whether any items were
     * supplied.
     */
    var hasData = false
    var showImages = false

    var mainView: ComposeView? = null
    private var progressBar: ProgressBar? = null
    private var progressComposeView: ComposeView? = null

    /**
     * The layout is inflated into this RelativeLayout itself (attachToRoot true) before the
     * lookups, so the three views are found among its own children; a missing id leaves the field
     * null and later visibility calls on it do nothing.
     */
    init {
        fitsSystemWindows = true
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.ams_category_layout, this, true)
        mainView = findViewById(R.id.cv_main)
        progressBar = findViewById(R.id.progressBar)
        progressComposeView = findViewById(R.id.composeProgressBar)
    }

    /**
     * Each item is rendered only through ImageSection, so when showImages is false the rows draw
     * nothing but remain in the list.
     */
    @Composable
    fun VerticalListComposable(
        view: AMSCategoryComposeView,
        categories: List<PageItem>,
        type: CategoryValue
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(16.dp, 0.dp, 0.dp, 0.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            contentPadding = PaddingValues(0.dp, 10.dp, 0.dp, 80.dp)
        ) {
            items(categories) { category ->
                ImageSection(
                    view,
                    category,
                    Modifier
                        .fillMaxWidth()
                        .clickable { view.onItemClick(view, category) }
                )
            }
        }
    }

    @Composable
    fun GridComposable(
        view: AMSCategoryComposeView,
        categories: List<PageItem>,
        type: CategoryValue
    ) {
        // A null column count falls back to two columns.
        val columnCount = type.colCount ?: 2

        // Example: 2 columns uses 14sp, 3 columns uses 12sp, and any other count, such as 4 or 1,
        // uses 10sp.
        val textStyle = when (columnCount) {
            2 -> view.headingStyle
            3 -> view.subtitleStyle
            else -> view.captionStyle
        }

        var placeholder = when (columnCount) {
            2 -> R.drawable.nc_placeholder_img_2
            3 -> R.drawable.nc_placeholder_img_3
            else -> R.drawable.nc_placeholder_img
        }
        // In dark mode the themed placeholder replaces the per-column drawable whatever the column
        // count.
        if (AppSettings.themeMode == ThemeMode.DARK) {
            placeholder = ThemeColors.getPlaceholderImageRes()
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(16.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(0.dp, 10.dp, 0.dp, 100.dp)
        ) {
            items(categories) { category ->
                Column(modifier = Modifier.clickable { view.onItemClick(view, category) }) {
                    // The same drawable serves as both the loading placeholder and the error
                    // image, so a null or failing url still shows it.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = category.url,
                            placeholder = painterResource(placeholder),
                            error = painterResource(placeholder)
                        ),
                        contentDescription = "",
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(text = category.title ?: "", style = textStyle)
                }
            }
        }
    }


    /**
     * Draws nothing at all when the view's showImages flag is false; the caller's modifier,
     * including any click handler, is applied only to the image.
     */
    @Composable
    fun ImageSection(
        view: AMSCategoryComposeView,
        item: PageItem,
        modifier: Modifier
    ) {
        val isDarkMode = AppSettings.themeMode == ThemeMode.DARK

        if (view.showImages) {
            val mPlaceholder = if (isDarkMode) ThemeColors.getPlaceholderImageRes() else R.drawable.nc_placeholder_img_2
            val painter = rememberAsyncImagePainter(
                model = item.url,
                placeholder = painterResource(mPlaceholder),
                error = painterResource(mPlaceholder)
            )

            // Fit is used only when a state exists and isCenterCrop is false; with no state yet,
            // images are cropped.
            val state = view.pageState
            Image(
                painter = painter,
                contentDescription = "",
                modifier = modifier,
                contentScale = if (state != null && !state.isCenterCrop) ContentScale.Fit else ContentScale.Crop
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CategoryHeader(view: AMSCategoryComposeView, categoryId: Int, isInverted: Boolean) {
        val titlePadding = 6.dp
        // The inverted variant is drawn smaller, with 180 and 100 in place of 219 and 120.
        val headerHeight = if (isInverted) 180 else 219
        val headerWidth = if (isInverted) 100 else 120

        val interactionSource = remember { MutableInteractionSource() }
        var isCategorySelected = remember { mutableStateOf(false) }

        // Refreshing stays tied to isCategorySelected, and the refresh callback resets it to
        // false, so the indicator hides as soon as a pull completes.
        val pullRefreshState = rememberPullRefreshState(
            isCategorySelected.value,
            { isCategorySelected.value = false }
        )

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(view.placeholderTint)
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())
        ) {
            PullRefreshIndicator(
                isCategorySelected.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
            if (isInverted) {
                Image(
                    painter = painterResource(categoryId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(headerHeight.dp, headerWidth.dp)
                        .padding(titlePadding, 0.dp, 0.dp, 0.dp)
                        .align(Alignment.Center)
                        .clickable(interactionSource = interactionSource, indication = null) { }
                )
            } else {
                Image(
                    painter = painterResource(categoryId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(headerHeight.dp, headerWidth.dp)
                        .padding(titlePadding, 0.dp, 0.dp, 0.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }

    /**
     * Both the companion helper and the single-argument overload end here; the listener is looked
     * up on the view that is passed in, not necessarily on this instance.
     */
    fun onItemClick(view: AMSCategoryComposeView, item: PageItem) {
        CategoryLog.debug("Base Library", "On Item Click")
        view.pageListener?.onItemSelected(item)
    }

    /**
     * Hides both loaders in one place, so whichever loader bind made visible is cleared.
     */
    fun showContent() {
        progressBar?.visibility = GONE
        progressComposeView?.visibility = GONE
        mainView?.visibility = VISIBLE
    }

    /**
     * Must run before showCategories: it shows a loader and hides the main content, and only
     * showCategories (through showContent) reverses that.
     */
    fun bind(state: CategoryValue) {
        pageState = state
        progressBar?.visibility = VISIBLE
        mainView?.visibility = GONE
        spacing = 1f
        loaderShape = RoundedCornerShape(10)
        // The ProgressBar made visible above is hidden again here, so only one of the two loaders
        // is ever showing.
        if (composeEnabled) {
            progressBar?.visibility = GONE
            progressComposeView?.visibility = VISIBLE
            progressComposeView?.setContent {
                // List loader choice: not inverted gives 1 without images and 2 with them;
                // inverted gives 3 without images, 4 with images, and 5 with images plus a
                // background.
                if (state.uiType == 0) {
                    // List loader variant chosen from the layout flags
                    var listLoaderType = 3
                    if (state.isInverted) {
                        if (state.showImage) {
                            listLoaderType = 4
                        }
                        if (state.hasBackground && state.showImage) {
                            listLoaderType = 5
                        }
                    } else if (!state.showImage) {
                        listLoaderType = 1
                    } else {
                        listLoaderType = 2
                    }

                    Components.CategoryListLoader(listLoaderType, spacing, loaderShape)
                } else {
                    // isTextInSide takes priority, for example isTextInSide with showImage still
                    // gives 1; otherwise showImage gives 2 and neither flag gives 3.
                    val gridLoaderType = if (state.isTextInSide) 1 else if (state.showImage) 2 else 3
                    val gridShape = RoundedCornerShape(20)
                    gridLoaderShape = gridShape
                    Components.CategoryGridLoader(gridLoaderType, spacing, gridShape, 3)
                }
            }
        }
    }

    val categoryValue: CategoryValue? get() = pageState
    /**
     * Any value other than the two named ones, including a null state or a null imageShape, gives
     * 10dp rounded corners.
     */
    val itemShape: Shape
        get() = when (pageState?.imageShape) {
            "circle" -> CircleShape
            "sharp_corner" -> RectangleShape
            else -> RoundedCornerShape(10.dp)
        }
    val imageShape: Shape get() = itemShape
    /**
     * Example: "16:9" gives about 1.78, "1:1" gives 1, and "4:0", "abc" or a null ratio give 1.
     */
    val itemAspectRatio: Float
        get() {
            // Parts that do not parse are dropped rather than failing, so "16:x:9" still becomes
            // [16, 9].
            val parts = pageState?.imageRatio?.split(":")?.mapNotNull { it.trim().toFloatOrNull() }
            return if (parts != null && parts.size == 2 && parts[0] > 0f && parts[1] > 0f) parts[0] / parts[1] else 1f
        }
    val imageAspectRatio: Float get() = itemAspectRatio
    val overlayBrush: Brush get() = fillBrush
    val titleColor: Color get() = ThemeColors.textPrimary
    val textColor: Color get() = ThemeColors.textPrimary
    val itemBackground: Color get() = ThemeColors.cardBackgroundColor
    val imageBackgroundColor: Color get() = ThemeColors.sectionBackgroundColor
    val textStyle: TextStyle get() = headingStyle
    val isCompact: Boolean get() = showImages

    /**
     * Replaces the stored items and state and redraws everything; uiType 0 selects the list, and
     * any other value selects the grid.
     */
    fun showCategories(items: List<PageItem>, state: CategoryValue) {
        categories = items
        pageState = state
        showImages = state.showImage
        hasData = state.isTextInSide
        mainView?.setContent {
            if (state.uiType == 0) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().background(ThemeColors.bodyBackgroundColor).padding(16.dp, 0.dp, 0.dp, 0.dp),
                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 80.dp)
                ) {
                    // CategoryListContent returns a block that is invoked on this LazyColumn's
                    // scope, and this view is passed in so that rows can reach its styles and
                    // click handling.
                    CategoryListContent(items, state.hasBackground, this@AMSCategoryComposeView, state.isInverted)(this)
                }
            } else {
                showCategoryGrid(items, state)
            }
        }
        // Content is set before the loaders are hidden, so the main view is visible only once it
        // has something to compose.
        showContent()
    }

    /**
     * Redraws the previously stored items under a new state without needing the list again.
     */
    fun loadCategories(state: CategoryValue) {
        showCategories(categories, state)
    }

    /**
     * With a known state the empty list is drawn through the normal list or grid path; with none,
     * the main view is cleared and shown directly.
     */
    fun resetContent() {
        categories = ArrayList()
        val state = pageState
        if (state != null) {
            showCategories(categories, state)
        } else {
            mainView?.setContent { }
            showContent()
        }
    }

    @Composable
    fun showCategoryGrid(categories: List<PageItem>, category: CategoryValue) {
        GridComposable(this, categories, category)
    }

    @Composable
    fun showItemImage(item: PageItem, modifier: Modifier) {
        ImageSection(this, item, modifier)
    }

    fun onItemClick(item: PageItem) {
        onItemClick(this, item)
    }

    fun setPageListener(amsCustomListener: CategoryListener) {
        pageListener = amsCustomListener
    }

    /**
     * Static-style entry point that forwards to the given view's two-argument onItemClick.
     */
    companion object {
        fun onItemClick(view: AMSCategoryComposeView, item: PageItem) {
            view.onItemClick(view, item)
        }
    }
}
