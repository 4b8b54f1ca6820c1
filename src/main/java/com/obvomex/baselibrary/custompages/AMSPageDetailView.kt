/*
 * Builds a scrollable detail page from the ContentItem list of an ItemCache, appending one view
 * per item to an inner container: Compose blocks, WebViews for HTML and horizontal RecyclerView
 * galleries. A host calls setViewAdapter and setPageListener, then showContentViews (or refresh),
 * which rebuilds the text styles, clears the containers, walks the items with renderItems from
 * index 0 and reveals the content. Visibility moves between a loader (showErrorOrEmpty, set at
 * construction), the content (showLoadingState) and a timeout or error image (showErrorState);
 * tapping that image or swiping to refresh renders again. Title bar, post and link events go to
 * the PageListener.
 */
package com.obvomex.baselibrary.custompages

import app.theme.ThemeMode
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.webview.AMSBrowser
import com.obvomex.wordpress.R
import gallery.GalleryAdapter
import decoration.SpacingItemDecoration
import logging.AppLogger
import app.pages.PageDetailHeader
import page.ContentBlock
import app.pages.PageDetailCallback
import page.GradientSeparatorLine
import app.pages.ItemCache
import app.pages.ContentItem
import page.PageListener
import page.PageLoader
import page.ScrollTouchListener
import page.SeparatorLine
import app.pages.PageDetailContent2
import app.pages.PageDetailContent
import app.pages.PageNode
import postlist.AMSPostListComposeAdapter
import app.product.ui.WidgetSettings
import app.model.ColorModel
import theme.AppTheme
import app.theme.BrushFactory
import app.theme.ThemeColors
import app.theme.darkSurface
import app.theme.getErrorImageRes
import app.theme.lightSurface
import app.theme.pageBackground
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import app.translation.Translator
import app.theme.AxiformaFonts as ThemeFonts
import app.theme.appFontFamily
import app.theme.UiUtils.isReadableText
import app.theme.UiUtils.parseAspectRatio
import app.theme.UiUtils.resolveShape
import app.ui3.TitleBarListener
import java.util.Locale

/**
 * Acts as its own title bar listener: the left button is forwarded to the PageListener, and the
 * right button, profile, wish and search callbacks do nothing. The constructor context must be an
 * Activity for type-14 HTML blocks and for onDetachedFromWindow once an HTML block has registered
 * its keyboard listener, because both cast appContext to Activity.
 */
class AMSPageDetailView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), TitleBarListener {

    /**
     * Always true, so every branch below that picks poppinsFontFamily or the poppinsregular font
     * is never taken while this stays as it is.
     */
    val useAppFont = true
    /**
     * These four are dp values for the Compose blocks (text lists and captions). They are applied
     * with .dp and are never converted to pixels, unlike the textPadding fields.
     */
    val composeStartPadding = 16
    val composeEndPadding = 16
    val composeTopPadding = 8
    val composeBottomPadding = 8
    /**
     * These defaults are overwritten at the end of init with pixel values for 16dp (start and end)
     * and 8dp (top and bottom). View-based blocks use them as margins or padding, and under RTL
     * the start and end values trade sides.
     */
    var textPaddingStart = 25
    var textPaddingEnd = 25
    var textPaddingTop = 10
    var textPaddingBottom = 10
    /**
     * Read once at construction. It decides whether showErrorOrEmpty shows the Compose PageLoader
     * or the plain progressBarDetails spinner.
     */
    private val useComposeLoader = AppTheme.useComposeLoader
    /**
     * The colors and text styles below are first taken from the theme at construction. getPageView
     * rebuilds all of them on every showContentViews, so a theme mode change takes effect at the
     * next render, not at once.
     */
    var backColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground
    private val poppinsFontFamily = FontFamily(
        Font(R.font.poppinslight, FontWeight.Light),
        Font(R.font.poppinsregular, FontWeight.Normal),
        Font(R.font.poppinsmedium, FontWeight.Medium),
        Font(R.font.poppinssemibold, FontWeight.SemiBold)
    )
    var textColor: Color = ThemeColors.secondaryTextColor()
    var surfaceColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkSurface else ThemeColors.lightSurface
    var captionStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ThemeFonts.appFontFamily
    )
    var labelStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ThemeFonts.appFontFamily
    )
    /**
     * Only this first titleStyle sets textAlign from AppTheme.isRtl and forces an LTR text
     * direction; the titleStyle rebuilt in getPageView sets neither.
     */
    var titleStyle = TextStyle(
        color = ThemeColors.primaryTextColor(),
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ThemeFonts.appFontFamily,
        textAlign = if (AppTheme.isRtl) TextAlign.End else TextAlign.Start,
        textDirection = TextDirection.Ltr
    )
    var headingStyle = TextStyle(
        color = ThemeColors.primaryTextColor(),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ThemeFonts.appFontFamily,
        textDirection = TextDirection.Ltr
    )
    var subHeadingStyle = TextStyle(
        color = ThemeColors.primaryTextColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ThemeFonts.appFontFamily
    )
    var smallTextStyle = TextStyle(
        color = ThemeColors.secondaryTextColor(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ThemeFonts.appFontFamily
    )
    var bodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ThemeFonts.appFontFamily
    )
    /**
     * Holds the constructor context. Most render methods read it into a local and add nothing when
     * it is null; pageContext exposes it read-only.
     */
    private val appContext: Context? = context
    val pageContext: Context? get() = appContext

    /**
     * The lateinit views are all assigned in init, so they are set before any public method can
     * run. A missing id in the inflated layout makes the !! lookups throw during construction.
     */
    private lateinit var mainPageRoot: LinearLayout
    private lateinit var rootView1: LinearLayout
    private var postView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var progressBarDetails: ProgressBar? = null
    private var composeProgressBar: ComposeView? = null
    private lateinit var imgTimeout: ImageView
    private lateinit var scrollPage: NestedScrollView
    /**
     * childPageRoot receives every rendered block. childPageRoot1 sits above it inside
     * mainPageRoot, and in this class it is only ever cleared, never filled.
     */
    private lateinit var childPageRoot: LinearLayout
    private lateinit var childPageRoot1: LinearLayout
    lateinit var titleBar: AMSTitleBar
        private set
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Holds the item that renderItems is dispatching at the moment. It is overwritten at each step
     * and is also read by renderCaption as a guard.
     */
    private var currentItem: ContentItem? = null
    private var postAdapter: AMSPostListComposeAdapter? = null
    /**
     * Each loadHtmlContent call stores a new listener here, replacing the previous reference;
     * onDetachedFromWindow removes only the one stored last.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Bottom padding restored on the window root view when the keyboard closes. The keyboard
     * listener refreshes it from the WebView's own bottom padding on every layout pass.
     */
    var paddingBottomWebview = 0
    /**
     * Set when the visible frame shrinks past the 15% threshold and cleared when it grows back, so
     * expand and collapse fire once per keyboard transition rather than on every layout pass.
     */
    var isKeyboardShowing = false
    var pageListener: PageListener? = null
        private set
    /**
     * The cache whose items list renderItems walks. While it is null, showContentViews only logs
     * and nothing is rendered.
     */
    var adapter: ItemCache? = null

    init {
        // Inflates the page layout into this view, looks up its parts, adds the two code-built
        // containers and leaves the page in the loading state.
        fitsSystemWindows = true
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // LinearLayout, so the findViewById calls below search inside it.
        layoutInflater.inflate(R.layout.ams_page_detail, this, true)
        mainPageRoot = findViewById(R.id.customPageRoot)!!
        rootView1 = findViewById(R.id.pageRootView)!!

        postView = findViewById(R.id.postView)
        progressBar = findViewById(R.id.progressBar)
        progressBarDetails = findViewById(R.id.progressBarDetails)
        composeProgressBar = findViewById(R.id.composeProgressBarDetails)
        findViewById<View>(R.id.viewLines)
        imgTimeout = findViewById(R.id.img_timeout)!!
        scrollPage = findViewById(R.id.scrollView1)!!

        // The post list stays hidden until the load state listener from setUpGridView sees items,
        // or updateListView is called.
        postView?.visibility = View.GONE

        // childPageRoot is built in code as a full-width vertical LinearLayout whose height
        // follows its content; every block appends itself here in item order.
        val linearLayout1 = LinearLayout(context)
        val layoutParams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.setMargins(0, 0, 0, 0)
        linearLayout1.layoutParams = layoutParams1
        linearLayout1.orientation = LinearLayout.VERTICAL
        childPageRoot = linearLayout1
        linearLayout1.isNestedScrollingEnabled = true

        scrollPage.isNestedScrollingEnabled = true
        scrollPage.setBackgroundColor(
            (if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground).toArgb()
        )
        rootView1.setBackgroundColor(ThemeColors.pageBackground().toArgb())

        val linearLayout2 = LinearLayout(context)
        val layoutParams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams2.setMargins(0, 0, 0, 0)
        linearLayout2.layoutParams = layoutParams2
        linearLayout2.orientation = LinearLayout.VERTICAL
        childPageRoot1 = linearLayout2

        // The order of these two calls places childPageRoot1 above childPageRoot inside
        // mainPageRoot.
        mainPageRoot.addView(linearLayout2)
        mainPageRoot.addView(childPageRoot)
        mainPageRoot.isNestedScrollingEnabled = true

        titleBar = findViewById(R.id.title_bar_page)!!
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        // Swipe-to-refresh starts disabled and is enabled by showContentViews. A refresh stops the
        // spinner at once and renders the whole page again rather than waiting for new data.
        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh?.isEnabled = false
        swipeRefresh?.setOnRefreshListener {
            swipeRefresh?.isRefreshing = false
            showContentViews()
        }
        // Tapping the timeout or error image retries the same way a swipe does.
        imgTimeout.setOnClickListener {
            showContentViews()
        }
        // Starts in the loader state: content and timeout image hidden, one of the two loaders
        // shown.
        showErrorOrEmpty()

        // The +0.5 rounds to the nearest pixel. For a density of 3.0: 16 * 3 + 0.5 = 48.5, giving
        // 48 px; 8 * 3 + 0.5 = 24.5, giving 24 px. The density comes from the system display
        // metrics, not from this view's context.
        val density = Resources.getSystem().displayMetrics.density
        textPaddingStart = (16 * density + 0.5f).toInt()
        textPaddingEnd = textPaddingStart
        textPaddingTop = (8 * density + 0.5f).toInt()
        textPaddingBottom = textPaddingTop
    }

    /**
     * Refreshes the theme-dependent colors and styles, clears both containers, renders all items
     * from index 0, then reveals the content. Only showContentViews calls it, so the adapter has
     * already been checked there.
     */
    private fun getPageView() {
        textColor = ThemeColors.secondaryTextColor()
        surfaceColor =
            if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkSurface else ThemeColors.lightSurface
        captionStyle = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = if (useAppFont) ThemeFonts.appFontFamily else poppinsFontFamily
        )
        labelStyle = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = if (useAppFont) ThemeFonts.appFontFamily else poppinsFontFamily
        )
        titleStyle = TextStyle(
            color = ThemeColors.primaryTextColor(),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = if (useAppFont) ThemeFonts.appFontFamily else poppinsFontFamily
        )
        headingStyle = TextStyle(
            color = ThemeColors.primaryTextColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ThemeFonts.appFontFamily
        )
        subHeadingStyle = TextStyle(
            color = ThemeColors.primaryTextColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ThemeFonts.appFontFamily
        )
        smallTextStyle = TextStyle(
            color = ThemeColors.secondaryTextColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.appFontFamily
        )
        bodyStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.appFontFamily
        )
        // backColor becomes pageBackground here, whereas the field initializer chose between the
        // dark and light background. The scroll view and root view take pageBackground too.
        backColor = ThemeColors.pageBackground()

        scrollPage.setBackgroundColor(ThemeColors.pageBackground().toArgb())
        rootView1.setBackgroundColor(ThemeColors.pageBackground().toArgb())

        try {
            val pageAdapter = adapter
            if (pageAdapter != null) {

                // With an empty item list nothing is cleared or rendered, but showLoadingState
                // below still runs and reveals the content views with whatever they already hold.
                if (pageAdapter.items.size > 0) {

                    try {
                        // Clearing first keeps a second render from appending another copy of
                        // every block below the first.
                        childPageRoot1.removeAllViews()
                        childPageRoot.removeAllViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    renderItems(0)
                }
                showLoadingState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the paging adapter for the post list, ties its load states to the visibility of the
     * list and the progress bar, and attaches it to postView. isGrid picks two rows and a divider;
     * otherwise a single row. If appContext is null, no new adapter is made and postView keeps the
     * previous postAdapter.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setUpGridView(isGrid: Boolean) {
        val context = appContext
        if (context != null) {
            try {
                AppLogger.log("Base Library", "Inside Set Up Grid")
                // A tapped post is passed straight to the PageListener; nothing happens when no
                // listener is set.
                val pagingAdapter = AMSPostListComposeAdapter(context, isGrid) { post ->
                    pageListener?.onPostClick(post)
                }
                postAdapter = pagingAdapter
                // NotLoading reveals postView only when the adapter holds at least one item and
                // always hides the spinner. Error also hides the spinner, and Loading only logs.
                pagingAdapter.addLoadStateListener { loadState ->
                    when (loadState.source.refresh) {
                        is LoadState.NotLoading -> {
                            if (postAdapter?.itemCount!! > 0) {
                                Log.i("Base Library", "Inside Notloading 1")
                                postView?.visibility = View.VISIBLE
                            }
                            progressBar?.visibility = View.GONE
                        }
                        is LoadState.Loading -> {
                            AppLogger.log("Base Library", "Inside Load State Loading")
                        }
                        is LoadState.Error -> {
                            AppLogger.log("Base Library", "Inside Load State Error")
                            progressBar?.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Hidden here whatever happened above; setupList turns it back on after this returns, and
        // the load state listener hides it again.
        progressBar?.visibility = View.GONE
        // In a horizontal GridLayoutManager the span count is the number of rows: 2 for a grid, 1
        // for a single scrolling row.
        val spanCount = if (isGrid) 2 else 1
        try {
            val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
            postView?.layoutManager = layoutManager
            postView?.adapter = postAdapter
            if (isGrid) {
                // The divider is added only for grids. Each call with isGrid true adds another
                // decoration to the same postView.
                val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
                divider.setDrawable(resources.getDrawable(R.drawable.dr_divider_line))
                postView?.addItemDecoration(divider)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            progressBar?.visibility = View.GONE
        }
    }

    override fun onProfileClick() {
    }

    /**
     * Appends the block for items[index] and then calls itself with the next index, so one call
     * renders the whole list in order. Recursion stops once the index reaches items.size, and its
     * depth grows by one per remaining item. Every branch advances even when its item lacks the
     * field it needs, so a missing title or image skips only that block.
     */
    fun renderItems(index: Int) {
        var position = index
        val pageAdapter = adapter
        if (pageAdapter != null) {
            // End of the walk; also makes a call with an index past the end a no-op.
            if (position >= pageAdapter.items.size) {
                return
            }
            val items = adapter!!.items
            val item = if (items.size > position) items[position] else null
            currentItem = item!!

            // Each item type, by its ordinal, selects the kind of block to render.
            when (item.type?.ordinal) {
                // Sets the title bar heading from the translated title once translation returns.
                // Nothing is added to the page for this type.
                0 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val heading = pageItem.title ?: ""
                        Translator.translate(heading) { headingText ->
                            titleBar.setTitleBarHeading(headingText)
                        }
                    }
                    renderItems(++position)
                }

                1 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val headerText = pageItem.title ?: ""
                        // A columns value of 0 falls back to 2. For example columns 0 gives 2,
                        // which aligns to the start side (the end side under RTL); columns 3
                        // centers the text.
                        val alignment = if (pageItem.columns != 0) pageItem.columns else 2
                        renderAlignedText(headerText, alignment)
                    }
                    renderItems(++position)
                }

                2 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val code = pageItem.title ?: ""

                        try {
                            // Renders the title as HTML in a plain WebView with a 14px default
                            // font, no scroll bars and a transparent background, so the page color
                            // shows through.
                            val mTextView = WebView(appContext!!)
                            mTextView.settings.defaultFontSize = 14
                            val font: Typeface = if (useAppFont)
                                resources.getFont(R.font.axiforma_regular)
                            else
                                resources.getFont(R.font.poppinsregular)

                            mTextView.settings.standardFontFamily = font.toString()
                            mTextView.isVerticalScrollBarEnabled = false
                            mTextView.isHorizontalScrollBarEnabled = false
                            mTextView.setBackgroundColor(Color.Transparent.toArgb())
                            // The direction becomes rtl only when AppTheme.isRtl is set and
                            // isReadableText is false for the content. The alignment is right
                            // under RTL and left otherwise; both feed the html dir attribute and
                            // the CSS text-align below.
                            var direction = "ltr"
                            val align: String
                            if (AppTheme.isRtl) {
                                AppLogger.log("Base Library", "-----------left--- " + code.isReadableText())
                                if (!code.isReadableText()) {
                                    direction = "rtl"
                                }
                                align = "right"
                            } else {
                                align = "left"
                            }

                            AppLogger.log("Base Library", "-----------$align--- $direction")

                            // The CSS header loads the bundled font from the assets, fixes the
                            // body at 14px, uses a white text color in dark mode and a dark one
                            // otherwise, and removes the margins of body and p.
                            val customTable = ("<head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, shrink-to-fit=no\\\"><style  type=\"text/css\">\n                    @font-face {\n                        font-family: 'arial123';\n                        src: url('file:///android_asset/axiforma_regular.otf');\n                        font-weight: normal;\n                        } \n                        body {\n                        font-family: 'arial123';font-size:14px !important;color:"
                                    + (if (ThemeColors.themeMode == ThemeMode.DARK) "#ffffff" else "#1a1a1a")
                                    + ";\n                        margin: 0;\n                        text-align: "
                                    + align
                                    + ";\n                        }\n                         p\n                        {\n                            margin: 0;\n                        }\n                        </style>                        \n                        </head>").trimIndent()

                            val settings = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                            val textFeedline2: String =
                                "Text Padding - $textPaddingStart, $textPaddingTop, $textPaddingEnd, $textPaddingBottom"

                            AppLogger.log("Base Library", textFeedline2)

                            // Under RTL the start and end values go on the right and left instead.
                            // The same four values are applied both as margins and as padding on
                            // the WebView.
                            if (AppTheme.isRtl) {
                                settings.setMargins(
                                    textPaddingEnd,
                                    textPaddingTop, textPaddingStart, textPaddingBottom
                                )
                            } else {
                                settings.setMargins(
                                    textPaddingStart, textPaddingTop,
                                    textPaddingEnd, textPaddingBottom
                                )
                            }
                            mTextView.layoutParams = settings
                            if (AppTheme.isRtl) {
                                mTextView.setPadding(
                                    textPaddingEnd,
                                    textPaddingTop, textPaddingStart, textPaddingBottom
                                )
                            } else {
                                mTextView.setPadding(
                                    textPaddingStart, textPaddingTop,
                                    textPaddingEnd, textPaddingBottom
                                )
                            }
                            // The HTML loads inside the translation callback, so the WebView below
                            // is added empty and fills in once the translated text arrives.
                            Translator.translate(code) { translated ->
                                mTextView.loadDataWithBaseURL(
                                    null,
                                    "<html dir=\"$direction\">$customTable<body>$translated</body></html>",
                                    "text/html",
                                    "UTF-8",
                                    null
                                )
                            }

                            childPageRoot.addView(mTextView)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    renderItems(++position)
                }

                // Renders the title as rich HTML in a WebView with JavaScript on. Unlike type 2,
                // this branch has no try block, so exceptions here, such as a failing Activity
                // cast, leave renderItems.
                14 -> {
                    currentItem!!
                    val code = currentItem?.title ?: ""

                    val mTextView = WebView(appContext!!)
                    val settings = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    settings.setMargins(textPaddingStart, textPaddingTop, textPaddingEnd, textPaddingBottom)
                    mTextView.layoutParams = settings

                    // Needs appContext to be an Activity to read the screen metrics.
                    val displayMetrics = DisplayMetrics()
                    (appContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // A third of the screen width minus 10 becomes the viewport width. For a 1080
                    // px wide screen: 1080 / 3 - 10 = 350, so the viewport is set to 350px.
                    val screenWidth = displayMetrics.widthPixels / 3 - 10

                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
                    )

                    // Removes every bracketed run, brackets included; the non-greedy match stops
                    // at the first closing bracket. For example "A [x] B [y]" becomes "A  B ".
                    val inputText = Regex("\\[(.*?)\\]").replace(code, "")

                    // The stylesheet keeps links blue with no underline, caps images, video,
                    // tables, divs and iframes at 100% width with automatic height, and sets a
                    // 14px body whose color follows the theme mode.
                    val styleText = "<style>\n                                                @font-face\n                                                {\n                                                    font-family: 'Poppins-Light';\n                                                    src: local('Poppins-Light'),url('file:///android_asset/axiforma_regular.otf') format('opentype');\n                                                    font-weight: normal;\n                                                }\n                                                \n                                                a\n                                                {\n                                                    text-decoration:none !important;\n                                                    color:blue !important;\n                                                    \n                                                }\n                                                img\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                image\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                object\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                video\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto;\n                                                }\n                                                div\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto !important;;\n                                                }\n                                                table\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                tbody\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                td\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                iframe\n                                                {\n                                                    max-width: 100%;\n                                                    width:100% !important;\n                                                    \n                                                }\n                                                \n                                                body\n                                                {\n                                                    font-family:Poppins-Light !important;font-size:14px !important;color: " +
                            (if (ThemeColors.themeMode == ThemeMode.DARK) "#ffffff" else "#1a1a1a") +
                            ";\n                                                    font-weight: normal !important;\n                                                    letter-spacing: normal !important;\n                                                    margin: 0;\n                                                    \n                                                }\n                                                \n                                                ul\n                                                {\n                                                    padding-left:15px!important\n                                                    \n                                                }\n                                                figure\n                                                {\n                                                    margin: 0;\n                                                    \n                                                }\n                                                </style>"

                    mTextView.settings.javaScriptEnabled = true
                    mTextView.setBackgroundColor(Color.Transparent.toArgb())
                    val viewportWidth = screenWidth.toString() + "px"
                    var customView: View? = null
                    // The html dir comes from childPageRoot's resolved layout direction, not from
                    // AppTheme.isRtl as in type 2.
                    val finalText = styleText + " <HTML dir=\"" +
                            (if (ViewCompat.getLayoutDirection(childPageRoot) == ViewCompat.LAYOUT_DIRECTION_RTL) "rtl" else "ltr") +
                            "\"><HEAD><meta name=\"viewport\" content=\"width=" + viewportWidth +
                            ", initial-scale=1.0, shrink-to-fit=no\"></HEAD><BODY>" + inputText + "</BODY></HTML>"
                    // Link taps are handed to the PageListener by UrlWebViewClient instead of
                    // loading inside the WebView.
                    mTextView.webViewClient = UrlWebViewClient()
                    // A full-screen view offered by the page is added to the window's root view
                    // and removed again on hide; customView is local to this block, so each
                    // WebView tracks its own.
                    mTextView.webChromeClient = object : WebChromeClient() {
                        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                            customView = view
                            (this@AMSPageDetailView.rootView as? ViewGroup)?.addView(view)
                        }

                        override fun onHideCustomView() {
                            (this@AMSPageDetailView.rootView as? ViewGroup)?.removeView(customView)
                            customView = null
                        }
                    }
                    mTextView.loadDataWithBaseURL(null, finalText, "text/html", "UTF-8", null)

                    childPageRoot.addView(mTextView)

                    renderItems(++position)
                }

                // Adds an image block when the item has an image URL. The ratio defaults to "1:1"
                // and the shape to an empty string when unset.
                3 -> {
                    val pageItem = currentItem
                    if (pageItem?.imageUrl != null) {
                        val imageUrl = pageItem.imageUrl
                        var ratio = "1:1"
                        pageItem.imageRatio?.let { ratio = it }
                        var shape = ""
                        pageItem.imageShape?.let { shape = it }
                        // The item's bold flag is passed through as the showBackground argument.
                        renderFeed(imageUrl, ratio, shape, pageItem.bold)
                    }
                    renderItems(++position)
                }

                // Adds a gallery from the item's sub-items with the item's own shape and ratio,
                // using its bold flag as the background switch.
                5 -> {
                    val pageItem = currentItem
                    val imageContainer = pageItem?.items ?: emptyList()
                    val shape = pageItem?.imageShape ?: ""
                    val ratio = pageItem?.imageRatio ?: "1:1"
                    renderGallery(imageContainer, shape, ratio, pageItem?.bold ?: true)
                    renderItems(++position)
                }

                // Adds a gallery that always uses rounded corners and never shows a background,
                // whatever the item says.
                4 -> {
                    val pageItem = currentItem
                    val imageContainer = pageItem?.items ?: emptyList()
                    val ratio = pageItem?.imageRatio ?: "1:1"
                    renderGallery(imageContainer, "rounded_corner", ratio, false)
                    renderItems(++position)
                }

                // Adds an HTML block through loadHtmlContent when the item has a title.
                6 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val code = pageItem.title ?: ""
                        loadHtmlContent(code)
                    }
                    renderItems(++position)
                }

                // Adds a tappable caption box for the item's title; renderCaption reads the link
                // from the same item.
                7 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val headerText = currentItem?.title ?: ""
                        renderCaption(pageItem, headerText)
                    }
                    renderItems(++position)
                }

                // Adds a plain separator line with a thickness of 1.
                8 -> {
                    val context = appContext
                    if (context != null) {
                        try {
                            val composeView = ComposeView(context)
                            val thickness = "1".toInt()
                            composeView.setContent {
                                SeparatorLine(this, thickness)
                            }
                            childPageRoot.addView(composeView)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    renderItems(++position)
                }

                // Adds a separator painted with a brush built from the outline colors and a
                // default ColorModel.
                9 -> {
                    val gradientStyle = ColorModel()
                    try {
                        val composeView = ComposeView(appContext!!)
                        val brush = BrushFactory.fromColorModel(
                            ThemeColors.themedColorModel(ThemeColors.darkOutline, ThemeColors.lightOutline, gradientStyle)
                        )
                        val thickness = "1".toInt()
                        composeView.setContent {
                            GradientSeparatorLine(this, thickness, brush)
                        }
                        childPageRoot.addView(composeView)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    renderItems(++position)
                }

                // Adds a ContentBlock that receives the whole item, but only when the item has a
                // title.
                12 -> {
                    val pageItem = currentItem
                    if (pageItem?.title != null) {
                        val context = appContext
                        if (context != null) {
                            try {
                                val composeView = ComposeView(context)
                                composeView.setContent {
                                    ContentBlock(this, pageItem)
                                }
                                childPageRoot.addView(composeView)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    renderItems(++position)
                }

                // Adds a PageDetailContent block for the item's tags; nothing is added when there
                // are none.
                13 -> {
                    val pageItem = currentItem!!
                    val context = appContext
                    if (context != null) {
                        try {
                            val composeView = ComposeView(context)
                            if (pageItem.tags.size > 0) {
                                val spans = pageItem.tags
                                composeView.setContent {
                                    PageDetailContent(this, spans)()
                                }
                                childPageRoot.addView(composeView)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    renderItems(++position)
                }

                // Adds an image that always uses sharp corners, with the item's ratio (default
                // "1:1") and bold flag as showBackground.
                11 -> {
                    val pageItem = currentItem
                    if (pageItem?.imageUrl != null) {
                        val mainImageURL = pageItem.imageUrl ?: ""
                        var ratio = "1:1"
                        pageItem.imageRatio?.let { ratio = it }
                        renderSharpImage(mainImageURL, ratio, pageItem.bold)
                    }
                    renderItems(++position)
                }

                // These types append nothing, and rendering carries on with the next item.
                15, 16, 17, 18, 20, 21 -> renderItems(++position)

                // The list is rendered only when its nodes are non-null and non-empty. Rendering
                // carries on with the next item either way.
                19 -> {
                    val pageItem = currentItem
                    if (pageItem?.nodes != null) {
                        if (pageItem.nodes!!.isNotEmpty()) {
                            val listContainer = currentItem?.nodes!!
                            renderTextList(listContainer, false)
                        }
                    }
                    renderItems(++position)
                }

                else -> {
                    renderItems(++position)
                }
            }
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        pageListener?.setLeftAction(button)
    }

    fun hideTimeoutImage() {
        imgTimeout.visibility = View.GONE
    }

    /**
     * Adds one ComposeView holding a column with, for each node, a heading row and then its
     * children, either one line per child when isSeparate is true or all children joined into one
     * line. An empty list adds nothing.
     */
    fun renderTextList(list: ArrayList<PageNode>, isSeparate: Boolean) {
        try {
            var rowIndex = 0
            val context = appContext
            if (context != null) {
                val composeView = ComposeView(context)
                if (list.size > 0) {
                    var cellStartPadding = 0f
                    var headingStartPadding = cellStartPadding
                    composeView.setContent {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    composeStartPadding.dp,
                                    composeTopPadding.dp,
                                    composeEndPadding.dp,
                                    composeBottomPadding.dp
                                )
                        ) {
                            for (row in list) {
                                // The first row gets no top padding and every later row 20dp,
                                // spacing the groups apart.
                                val topPadding = if (rowIndex == 0) 0 else 20
                                rowIndex++
                                Row(Modifier.padding(0.dp, topPadding.dp, 0.dp, 8.dp)) {
                                    // The text is kept in remembered state, and the translation
                                    // callback writes into it so the Text recomposes with the
                                    // translated value.
                                    val heading = remember { mutableStateOf("") }
                                    Translator.translate("") { heading.value = it }
                                    Text(
                                        heading.value,
                                        Modifier.padding(headingStartPadding.dp, 0.dp, 2.dp, 0.dp),
                                        maxLines = 1,
                                        style = subHeadingStyle
                                    )
                                }
                                // Each cell adds the text "null" to the joined line.
                                var joinedText = ""
                                var cellIndex = 0
                                // The loop runs once per child, so the joined line has as many
                                // entries as the node has children, separated by ", ".
                                for (cell in row.children) {
                                    if (isSeparate) {
                                        val cellText = remember { mutableStateOf("") }
                                        Translator.translate("") { cellText.value = it }
                                        Text(
                                            cellText.value,
                                            Modifier.padding(cellStartPadding.dp, 2.dp, 2.dp, 0.dp),
                                            maxLines = 1,
                                            style = smallTextStyle
                                        )
                                    } else if (cellIndex == 0) {
                                        joinedText = "null"
                                    } else {
                                        joinedText = "$joinedText, null"
                                    }
                                    cellIndex++
                                }
                                if (!isSeparate) {
                                    // The state starts with the untranslated joined text, so the
                                    // line shows something before the translation returns.
                                    val cellsText = remember { mutableStateOf(joinedText) }
                                    Translator.translate(joinedText) { cellsText.value = it }
                                    Text(
                                        cellsText.value,
                                        Modifier.padding(cellStartPadding.dp, 2.dp, 2.dp, 0.dp),
                                        maxLines = 1,
                                        style = smallTextStyle
                                    )
                                }
                            }
                        }
                    }

                    childPageRoot.addView(composeView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a full-width tappable box with a themed brush background and the translated text
     * centered inside. It needs a non-null currentItem, a context and a non-null title on the
     * caption item; the text argument is what is shown.
     */
    @SuppressLint("ResourceType")
    fun renderCaption(caption: ContentItem, text: String) {
        try {
            if (currentItem != null) {
                val context = appContext
                if (context != null && caption.title != null) {
                    val composeView = ComposeView(context)
                    val brush = BrushFactory.fromColorModel(ThemeColors.contentColorModel(null))
                    // captionColor is never changed, so the caption text is always black; the
                    // color argument takes precedence over any color in bodyStyle.
                    var captionColor = Color.Black
                    composeView.setContent {
                        // RoundedCornerShape with an Int takes a percentage of the box size, not
                        // dp. A tap sends the caption's link, or an empty string when it has none,
                        // to onUrlClicked.
                        Box(
                            Modifier
                                .padding(
                                    composeStartPadding.dp,
                                    composeTopPadding.dp,
                                    composeEndPadding.dp,
                                    composeBottomPadding.dp
                                )
                                .background(brush, RoundedCornerShape(6))
                                .clickable { pageListener?.onUrlClicked(caption.link ?: "") }
                        ) {
                            val captionText = remember { mutableStateOf(text) }
                            Translator.translate(text) { captionText.value = it }
                            Text(
                                captionText.value,
                                Modifier
                                    .align(Alignment.Center)
                                    .padding(composeStartPadding.dp, 11.dp, composeEndPadding.dp, 11.dp),
                                color = captionColor,
                                style = bodyStyle
                            )
                        }
                    }
                    childPageRoot.addView(composeView)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    /**
     * Adds a padded container holding a CardView with an AMSBrowser that shows the given HTML. It
     * also registers a keyboard listener that pads the window root while the keyboard is up, and
     * resizes the WebView to its content height after the page loads.
     */
    fun loadHtmlContent(headerText: String) {
        try {
            AppLogger.log("Base Library", "Inside Code")
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }
        // Nothing is added when there is no context.
        val context = appContext ?: return
        try {
            val ams_sling2 = LinearLayout(context)
            ams_sling2.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Under RTL the start and end paddings trade sides.
            if (AppTheme.isRtl) ams_sling2.setPadding(
                textPaddingEnd,
                textPaddingTop,
                textPaddingStart,
                textPaddingBottom
            ) else ams_sling2.setPadding(
                textPaddingStart,
                textPaddingTop,
                textPaddingEnd,
                textPaddingBottom
            )
            ams_sling2.isNestedScrollingEnabled = true
            childPageRoot.addView(ams_sling2)

            // Content without an <html> or <iframe> tag is wrapped in an iframe srcdoc. Double
            // quotes are turned into &quot; so the content cannot end the srcdoc attribute early.
            // The lowercase checks make the tag test case-insensitive.
            val htmlContent = if (!headerText.lowercase(Locale.ROOT).contains("<html".lowercase(Locale.ROOT)) &&
                !headerText.lowercase(Locale.ROOT).contains("<iframe".lowercase(Locale.ROOT))
            ) {
                "<div><iframe style=\"background-color: transparent;width: 100%; min-height: 198px; border: 0px;\"srcdoc=\"" +
                        headerText.replace("\"", "&quot;") + "\"></iframe></div>"
            } else {
                headerText
            }

            // Anything without an html tag gets a full document with the font and zero margins
            // around it. For example "<p>Hi</p>" becomes an iframe srcdoc inside that document;
            // text with an iframe but no html tag is placed in the document unchanged; text that
            // already has an html tag is loaded as given.
            var html = headerText
            if (!headerText.lowercase(Locale.ROOT).contains("<html".lowercase(Locale.ROOT))) {
                html = "<html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, shrink-to-fit=no\\\"><style  type=\"text/css\">\n                    @font-face {\n                        font-family: 'arial123';\n                        src: url('file:///android_asset/axiforma_regular.otf');\n                        font-weight: normal;\n                        } \n                        body {\n                         background-color: transparent;\n                         margin: 0;               \n                        }\n                         p\n                        {\n                            margin: 0;\n                        }\n                        </style>                        \n                        </head><body>" +
                        htmlContent + "</body></html>"
            }

            // The browser allows JavaScript, DOM storage, content access, geolocation, plugins and
            // media that plays without a tap, while file access and file-URL access stay off.
            val webView = AMSBrowser(context)
            webView.isNestedScrollingEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.isVerticalScrollBarEnabled = true
            webView.isHorizontalScrollBarEnabled = true
            webView.settings.useWideViewPort = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.allowFileAccess = false
            webView.settings.databaseEnabled = true
            // The geolocation database path is the view context's files directory; the !! throws
            // if that directory is null.
            webView.settings.setGeolocationDatabasePath(getContext().filesDir!!.path)
            webView.settings.savePassword = true
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.domStorageEnabled = true
            webView.settings.allowContentAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.loadsImagesAutomatically = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.setGeolocationEnabled(true)
            webView.settings.pluginState = WebSettings.PluginState.ON
            webView.settings.defaultTextEncodingName = "utf-8"
            webView.settings.mediaPlaybackRequiresUserGesture = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            // Seeds the padding restored when the keyboard closes; the listener refreshes it on
            // every pass.
            paddingBottomWebview = webView.paddingBottom
            webView.setBackgroundColor(Color.Transparent.toArgb())

            // Runs on every layout of the view tree and decides from the visible window frame
            // whether the keyboard has opened or closed since the last pass.
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.height
                // The part of the root view below the visible frame counts as keyboard height. For
                // a root 2000 px tall with a visible bottom at 1200, keypadHeight is 800.
                val keypadHeight = screenHeight - r.bottom
                // With the 2000 px root the threshold is 2000 * 0.15 = 300, so 800 counts as open
                // and offsetValue is 0.
                val offsetValue: Int = if (keypadHeight > screenHeight * 0.15 || isKeyboardShowing) {
                    0
                } else {
                    keypadHeight
                }

                paddingBottomWebview = webView.paddingBottom
                if (keypadHeight > screenHeight * 0.15) {
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true
                        // This branch is reached only when keypadHeight is above the threshold, so
                        // offsetValue is 0 here and the margin is keypadHeight - 10; for 800 that
                        // gives 790.
                        val marginBottom = keypadHeight - offsetValue - 10
                        AppLogger.log(
                            "KeyBoardOpened Base",
                            keypadHeight.toString() + "-" + mainPageRoot.bottom + "-" + marginBottom + "- " + r.bottom
                        )
                        rootView.setPadding(0, 0, 0, marginBottom)
                        // The scroll runs at once and again after the next layout pass, so the end
                        // of the content stays in view above the keyboard.
                        scrollPage.scrollBy(0, childPageRoot.bottom)

                        scrollPage.post {
                            scrollPage.fullScroll(View.FOCUS_DOWN)
                        }

                        pageListener?.expand()
                    } else {
                        // When the frame is still shrunk but the flag is already set, the input
                        // method manager decides: if it no longer accepts text, the padding is
                        // restored and the page collapses.
                        val pageContext = appContext
                        val isKeyboardOpen: Boolean
                        if (pageContext != null) {
                            val imm = pageContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            AppLogger.log("Base Library", "Keoboard open - " + imm.isAcceptingText)
                            isKeyboardOpen = imm.isAcceptingText
                        } else {
                            isKeyboardOpen = false
                        }

                        if (!isKeyboardOpen) {
                            rootView.setPadding(0, 0, 0, paddingBottomWebview)
                            pageListener?.collapse()
                        }
                    }
                } else {
                    // The frame is back above the threshold; undo the padding once and collapse,
                    // then clear the flag so this happens only once.
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false
                        rootView.setPadding(0, 0, 0, paddingBottomWebview)
                        pageListener?.collapse()
                    }
                }
            }

            // The listener goes on mainPageRoot's tree observer; every HTML block adds another,
            // and only the last one stays in globalLayoutListener.
            mainPageRoot.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            var customView: View? = null
            webView.webChromeClient = object : WebChromeClient() {
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    customView = view
                    (this@AMSPageDetailView.rootView as? ViewGroup)?.addView(view)
                }

                override fun onHideCustomView() {
                    (this@AMSPageDetailView.rootView as? ViewGroup)?.removeView(customView)
                    customView = null
                }
            }

            // After the page finishes loading, reads the document's scroll height with JavaScript
            // and sets the WebView height to fit it, so the WebView does not scroll on its own.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    webView.evaluateJavascript(
                        "(function() { return { scrollHeight: document.body.scrollHeight, clientHeight: document.documentElement.clientHeight }})();"
                    ) { result ->
                        try {
                            if (result != null && result.contains(",")) {
                                // The result is a JSON object string such as
                                // {"scrollHeight":500,"clientHeight":800}; stripping quotes,
                                // braces, backslashes and spaces and splitting on commas gives
                                // "scrollHeight:500" and "clientHeight:800".
                                val values = result.replace("\"", "").replace("}", "")
                                    .replace("{", "").replace("\\", "")
                                    .replace(" ", "").trim()
                                    .split(",")
                                for (value in values) {
                                    val parts = value.split(":")
                                    if (parts[0] == "scrollHeight") {
                                        // A small page gets 105 extra CSS pixels and any other 30,
                                        // then the sum is scaled by density. For 500 at density 3:
                                        // (500 + 30) * 3 = 1590 px; for 80: (80 + 105) * 3 = 555
                                        // px. A non-integer value throws and is caught below,
                                        // leaving the height unchanged.
                                        var resHeight = parts[1].toInt()
                                        resHeight += if (resHeight < 100) 105 else 30
                                        val density = webView.context.resources.displayMetrics.density
                                        val params = webView.layoutParams
                                        params.height = (resHeight * density).toInt()
                                        webView.layoutParams = params
                                        webView.invalidate()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            AppLogger.log("Base Library", html)

            // Any content wrapped in the iframe above always matches, because its style contains
            // min-height; HTML passed through unchanged matches only when it contains "height"
            // itself.
            if (htmlContent.contains("height")) {
                AppLogger.log("Base Library", "Webview Height is Scrollable")
                webView.setOnTouchListener(
                    ScrollTouchListener()
                )
            }

            // The localhost base URL gives relative links in the content a base to resolve
            // against.
            webView.loadDataWithBaseURL(
                "http://localhost/android/",
                html,
                "text/html",
                "UTF-8",
                null
            )

            // The card's corner radius is set in pixels, not dp.
            val cardView = CardView(context, null)
            cardView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cardView.radius = 20f
            cardView.isNestedScrollingEnabled = true
            cardView.addView(webView)
            ams_sling2.addView(cardView)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds a horizontal two-row grid of images inside a full-width container, with margins swapped
     * under RTL. The ratio string and the shape name are resolved once and shared by every cell;
     * taps go to a PageDetailCallback built from each item's string form.
     */
    fun renderGallery(
        imageContainer: List<*>,
        type: String,
        ratio: String,
        isBackgroundColor: Boolean
    ) {
        val context = appContext
        if (context != null) {
            try {
                val ams_sling2 = LinearLayout(context)
                ams_sling2.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                childPageRoot.addView(ams_sling2)

                val _postView = RecyclerView(context, null)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (AppTheme.isRtl) layoutParams.setMargins(
                    textPaddingEnd,
                    textPaddingTop, textPaddingStart, textPaddingBottom
                ) else layoutParams.setMargins(
                    textPaddingStart,
                    textPaddingTop,
                    textPaddingEnd,
                    textPaddingBottom
                )
                _postView.layoutParams = layoutParams
                _postView.isNestedScrollingEnabled = false
                _postView.addItemDecoration(SpacingItemDecoration(15))
                // Two spans in a horizontal grid means two rows that scroll sideways.
                _postView.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                val aspectRatio = ratio.parseAspectRatio()
                val shape = type.resolveShape(aspectRatio)
                _postView.adapter = GalleryAdapter(
                    imageContainer,
                    aspectRatio,
                    shape,
                    isBackgroundColor,
                    PageDetailCallback(this, imageContainer.map { it.toString() })
                )

                ams_sling2.addView(_postView)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    /**
     * Returns the ad container from the inflated layout for the host to fill; the !! throws if the
     * layout has no such view.
     */
    open fun getBottomAdView(): LinearLayout {
        val parentViewBottom: LinearLayout = findViewById(R.id.adViewBottom)!!
        return parentViewBottom
    }

    open fun getTopAdView(): LinearLayout {
        val parentView: LinearLayout = findViewById(R.id.adView)!!
        return parentView
    }

    /**
     * Adds a translated header with an alignment taken from the alignment code. Empty text or a
     * missing context adds nothing, and any thrown exception is caught so no header appears.
     */
    fun renderAlignedText(text: String, alignment: Int) {
        if (text.isNotEmpty()) {
            val context = appContext
            if (context != null) {
                try {
                    // An alignment of 0 means none was set.
                    if (alignment == 0) {
                        throw NullPointerException()
                    }
                    // Codes map as 1 to the end side (the start side under RTL), 2 to the start
                    // side (the end side under RTL) and 3 to centered. Any other code throws and
                    // is caught below, so no header is added.
                    val horizontalAlignment = when (alignment - 1) {
                        0 -> if (!AppTheme.isRtl) Alignment.End else Alignment.Start
                        1 -> if (AppTheme.isRtl) Alignment.End else Alignment.Start
                        2 -> Alignment.CenterHorizontally
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val textAlign = when (alignment - 1) {
                        0 -> if (!AppTheme.isRtl) TextAlign.End else TextAlign.Start
                        1 -> if (AppTheme.isRtl) TextAlign.End else TextAlign.Start
                        2 -> TextAlign.Center
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val composeView = ComposeView(context)
                    composeView.setContent {
                        PageDetailHeader(this, text, horizontalAlignment, textAlign).Content()
                    }
                    childPageRoot.addView(composeView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adds an image block with the parsed ratio and resolved corner shape. A null URL or a missing
     * context adds nothing.
     */
    fun renderFeed(imageUrl: String?, ratio: String, shape: String, showBackground: Boolean) {
        if (imageUrl != null) {
            val context = appContext
            if (context != null) {
                try {
                    val aspectRatio = ratio.parseAspectRatio()
                    val cornerShape = shape.resolveShape(aspectRatio)
                    val composeView = ComposeView(context)
                    composeView.setContent {
                        PageDetailContent2(aspectRatio, cornerShape, this, imageUrl, showBackground).Content()
                    }
                    childPageRoot.addView(composeView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same as renderFeed, except the corner shape is always sharp and the URL is never null.
     */
    fun renderSharpImage(mainImageURL: String, ratio: String, showBackground: Boolean) {
        val context = appContext
        if (context != null) {
            try {
                val aspectRatio = ratio.parseAspectRatio()
                val cornerShape = "sharp_corner".resolveShape(aspectRatio)
                val composeView = ComposeView(context)
                composeView.setContent {
                    PageDetailContent2(aspectRatio, cornerShape, this, mainImageURL, showBackground).Content()
                }
                childPageRoot.addView(composeView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The entry point for rendering: enables swipe-to-refresh, then, if a cache is set, reveals
     * the scroll view, hides the timeout image and renders everything again. Swipe-to-refresh is
     * enabled even when no cache is set.
     */
    fun showContentViews() {
        swipeRefresh?.isEnabled = true

        if (adapter != null) {
            scrollPage.visibility = View.VISIBLE
            imgTimeout.visibility = View.GONE
            getPageView()
        } else {
            AppLogger.log("Base Library", "The Adapter is not set")
        }
    }

    /**
     * Sets up the single-row post list, pads it with start and end swapped under RTL, and shows
     * the spinner until the load state listener hides it.
     */
    fun setupList() {
        setUpGridView(false)

        if (AppTheme.isRtl) {
            postView?.setPadding(
                textPaddingEnd,
                textPaddingTop,
                textPaddingStart,
                textPaddingBottom
            )
        } else {
            postView?.setPadding(
                textPaddingStart,
                textPaddingTop,
                textPaddingEnd,
                textPaddingBottom
            )
        }

        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Reveals the content views and hides both loaders and the timeout image. getPageView calls it
     * after rendering, and clearState is another name for it.
     */
    fun showLoadingState() {
        imgTimeout.visibility = View.GONE
        mainPageRoot.visibility = View.VISIBLE
        postView?.visibility = View.VISIBLE
        scrollPage.visibility = View.VISIBLE
        swipeRefresh?.visibility = View.VISIBLE
        progressBarDetails?.visibility = View.GONE
        composeProgressBar?.visibility = View.GONE
    }

    /**
     * Hides the content and timeout image and shows a loader, the Compose PageLoader or the plain
     * spinner depending on useComposeLoader. init calls it, so each new view starts here.
     */
    fun showErrorOrEmpty() {
        imgTimeout.visibility = View.GONE
        mainPageRoot.visibility = View.GONE
        postView?.visibility = View.GONE
        scrollPage.visibility = View.GONE
        if (useComposeLoader) {
            progressBarDetails?.visibility = View.GONE
            composeProgressBar?.visibility = View.VISIBLE
            composeProgressBar?.setContent {
                PageLoader()
            }
        } else {
            composeProgressBar?.visibility = View.GONE
            progressBarDetails?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the timeout image when isError is true and the error image otherwise. Both cases hide
     * the content and the swipe layout; showLoadingState runs first, so the spinner is already
     * hidden.
     */
    fun showErrorState(isError: Boolean) {
        showLoadingState()
        if (isError) {
            imgTimeout.setImageResource(ThemeColors.getTimeoutImageRes())
            imgTimeout.visibility = View.VISIBLE

            mainPageRoot.visibility = View.GONE
            postView?.visibility = View.GONE
            scrollPage.visibility = View.GONE
            composeProgressBar?.visibility = View.GONE
            swipeRefresh?.visibility = View.GONE
        } else {
            showLoadingState()
            imgTimeout.setImageResource(ThemeColors.getErrorImageRes())
            imgTimeout.visibility = View.VISIBLE

            mainPageRoot.visibility = View.GONE
            postView?.visibility = View.GONE
            scrollPage.visibility = View.GONE
            composeProgressBar?.visibility = View.GONE
            progressBarDetails?.visibility = View.GONE
            swipeRefresh?.visibility = View.GONE
        }
    }

    /**
     * Removes the stored keyboard listener from the Activity's decor view tree observer before
     * detaching; the Activity cast runs only when a listener was stored.
     */
    override fun onDetachedFromWindow() {
        if (globalLayoutListener != null) {
            val decorView = (appContext as Activity).window.decorView
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        super.onDetachedFromWindow()
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    /**
     * Hands a new page of posts to the paging adapter and makes the list visible; nothing is
     * submitted when setUpGridView has not made an adapter.
     */
    suspend fun updateListView(data: PagingData<WidgetSettings>) {
        postAdapter?.submitData(data)
        postView?.visibility = View.VISIBLE
    }

    open fun setLeftButton(leftButton: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(leftButton)
    }

    /**
     * Only stores the listener; events raised before this is called are dropped.
     */
    open fun setPageListener(amsCustomListener: PageListener) {
        pageListener = amsCustomListener
    }

    open fun setTitleVisibility(status: Int) {
        titleBar.setTitleVisibility(status)
    }

    /**
     * Only stores the cache; nothing is drawn until showContentViews or refresh runs.
     */
    open fun setViewAdapter(adapter: ItemCache) {
        this.adapter = adapter
    }

    /** showLoadingState under the name the detail observers call before new content. */
    fun clearState() = showLoadingState()

    /** showContentViews under the name the detail observers call after setViewAdapter. */
    fun refresh() = showContentViews()

    /** showErrorState under the name the detail observers call. */
    fun showError(isError: Boolean) = showErrorState(isError)

    override fun onWishClick() {
    }

    /**
     * Used by the type-14 HTML blocks.
     */
    inner class UrlWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (request != null) {
                val webUrl = request.url
                if (webUrl != null && pageListener != null) {
                    this@AMSPageDetailView.pageListener!!.onUrlClicked(webUrl.toString())
                }
            }
            // Returning true for every request keeps the WebView from loading any navigation
            // itself; the URL goes to the PageListener when one is set and is dropped otherwise.
            return true
        }
    }
}
