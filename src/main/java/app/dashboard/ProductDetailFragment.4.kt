package app.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.productDetail.ProductDetailsImageModel
import com.obvomex.wordpress.network.models.reviews.ReviewData
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.variations.VariationsData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import app.common.BaseFragment2
import app.common.DelayedAction
import app.common.GenericAdapter
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.product.ui.ProductListAdapter2
import app.product.ui.WidgetSettings
import app.product.ui.ViewClickListener
import app.product.ui.ViewToggleClickListener
import app.product.ui.PostSelectionAction
import app.ui3.TitleBarListener
import app.ui.ViewClickHandler
import app.myapps.ActionClickListener
import app.listeners.FragmentClickListener
import app.listeners.FragmentActionListener
import app.listing.ListingView
import app.result.Result
import theme.AppTheme
import app.theme.FontFamily
import app.theme.ThemeColors
import app.glue.ColorUtils
import app.utility.AdLoader
import app.utility.AdUtils
import app.utility.Utils
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductDetailViewModel
import app.lists.ProductPhotoAdapter
import selbetra.ProductDetailBinding
import app.extensions.calculatePoints
import app.extensions.debugLog
import app.extensions.formatToDouble
import app.extensions.parseToFloat
import app.extensions.setVisible
import app.extensions.toBoolean
import logging.AppLogger
import app.toast.ToastFactory
import app.text.TextResolver
import app.tabs.TabConfigStrategy

/**
 * Product detail screen. It binds the selected product, its variations, reviews, reward points,
 * wishlist state and related products, and reacts to cart and wishlist changes shared through
 * activity-scoped view models.
 */
class ProductDetailFragment : BaseFragment2<ProductDetailViewModel, ProductDetailBinding>(),
    PostListCallbacks,
    TitleBarListener, ListingView, ProductListCallbacks {
    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null
    lateinit var variationsList: VariationsData
    lateinit var adapter: ProductPhotoAdapter
    val relatedProducts = ArrayList<Value>()
    var attributesAdapter: GenericAdapter<Attribute>? = null

    val productViewModel: DashboardViewModel by activityViewModels()

    val relatedProductsViewModel: CartViewModel by activityViewModels()

    var selectedIndex: Int = 0
    var hasLoadedOptions: Boolean = false
    var productId: String = ""
    var hasVariations: Boolean = false
    var cartRedirectAfterAdd: Boolean = false
    var hasVariations2: Boolean = false
    var imageUrl: String = ""
    var rewardPoints: Int = 0
    var currentPage: Int = 0
    var isInWishlist: Boolean = false
    var isFromBottom: Boolean = false

    // Theme colors
    val colorBackground: Long
    val accentColor: Long
    val colorText: Long
    val colorSecondaryText: Long
    val colorTertiaryText: Long
    val colorDivider: Long
    val borderColor: Long
    val colorHighlight: Long
    val rewardsTextColor: String
    val borderColor2: Long
    val fontFamily: FontFamily

    /**
     * Keeps links tapped inside the WebView from loading in place. Each one opens in a
     * WebPageFragment instead, with the URL passed under the "url" argument.
     */
    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri: Uri? = request?.url
            uri?.let {
                val y4 = WebPageFragment()

                val bundle = Bundle()
                bundle.putString("url", it.toString())

                y4.arguments = bundle

                openFragment(y4)
            }
            // Returns true even when the request or its URL is null, so the WebView never
            // navigates by itself.
            return true
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ApiData may not be initialised yet, so an empty instance is created before the forced
        // unwrap below. The same guard comes before every ApiData access in this file.
        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.setInstance(ApiData())
        }
        defaultData = ApiData.ApiDataHolder.instance!!.getDefaultData(requireContext())
        if (ApiData.ApiDataHolder.instance == null) {
            ApiData.setInstance(ApiData())
        }
        settingsData = ApiData.ApiDataHolder.instance!!.getSettingsData(requireContext())

        val colorBackground = this.colorBackground
        val backgroundColor1 = ColorUtils.toColorInt(colorBackground)
        binding.rootLayout.setBackgroundColor(backgroundColor1)

        val colorText = this.colorText
        val onBackgroundColor1 = ColorUtils.toColorInt(colorText)
        binding.tvPrimaryTitle.setTextColor(onBackgroundColor1)

        val colorTertiary = colorSecondaryText
        val textTertiary1 = ColorUtils.toColorInt(colorTertiary)
        binding.tvSecondaryText.setTextColor(textTertiary1);
        binding.tvSecondaryLabel.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.tvPrimaryLabel.setTextColor(ColorUtils.toColorInt(colorText))

        val colorBackground2 = colorTertiaryText
        val surfaceColor = ColorUtils.toColorInt(colorBackground2)
        binding.tvAccentText.setTextColor(surfaceColor)

        val borderColor1 = colorDivider
        val bordercolor = ColorUtils.toColorInt(borderColor1)
        binding.viewDivider.setBackgroundColor(bordercolor)
        binding.tvAccentLabel.setTextColor(ColorUtils.toColorInt(colorBackground2))
        binding.tvAccentInfo.setTextColor(ColorUtils.toColorInt(colorBackground2))

        binding.viewRewards.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.tvSecondaryInfo.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.viewSeparator.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewLine.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewBorder.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewRule.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewSpacer.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.viewReviews.setBackgroundColor(ColorUtils.toColorInt(borderColor1))
        binding.tvAverageRating.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.tvPrimaryHeading.setTextColor(ColorUtils.toColorInt(colorText))
        binding.ivMoreReviews.setColorFilter(ColorUtils.toColorInt(colorBackground2))
        binding.tvSecondaryNote.setTextColor(ColorUtils.toColorInt(colorTertiary))
        binding.viewRelatedProducts.setBackgroundColor(ColorUtils.toColorInt(borderColor1))

        val xyz = AppTheme.current().colors
        val colorHex = ThemeColors.resolveColor(xyz?.get(0))
        val addressTextColor = ColorUtils.toColorInt(colorHex)
        val buttonTextColor = ColorUtils.toColorInt(ThemeColors.resolveColor(null))
        binding.btnAddCart.setTextColor(addressTextColor)
        binding.ivButtonIcon.setColorFilter(buttonTextColor)

        binding.ivButtonArrow.setColorFilter(buttonTextColor)
        binding.tvButtonLabel.setTextColor(buttonTextColor)

        val noImageResId = ThemeColors.getNoPostImageRes()
        binding.ivNoPostImage.setImageResource(noImageResId)

        val backgroundColor = colorBackground
        val backgroundColor3 = ColorUtils.toColorInt(backgroundColor)
        binding.cardLeftAction.setCardBackgroundColor(backgroundColor3)

        val textColor = colorBackground
        val textSecondary1 = ColorUtils.toColorInt(textColor)
        binding.cardRoundAction.setCardBackgroundColor(textSecondary1)
        binding.cardRoundAction.cardElevation = 0f
        binding.cardRoundAction.radius = 100f

        val textSecondary = colorBackground
        val textSecondary2 = ColorUtils.toColorInt(textSecondary)
        binding.clWishlist.setCardBackgroundColor(textSecondary2)
        binding.cardInfo.setCardBackgroundColor(textSecondary1)

        binding.ivIconStart.setColorFilter(ColorUtils.toColorInt(colorText))
        binding.ivIconEnd.setColorFilter(ColorUtils.toColorInt(colorText))
        binding.ivIconInfo.setColorFilter(ColorUtils.toColorInt(colorText))

        val logoImageResId = ThemeColors.getRewardsLogoRes()
        binding.ivRewardsLogo.setImageResource(logoImageResId)

        val dashDrawable = GradientDrawable()
        dashDrawable.shape = GradientDrawable.RECTANGLE
        val dashGap = 4
        dashDrawable.setStroke(dashGap, ColorUtils.toColorInt(accentColor))

        dashDrawable.setColor(Color.TRANSPARENT)
        dashDrawable.cornerRadius = 20f

        binding.llRewards.background = dashDrawable
        binding.llWriteReview.background = dashDrawable

        // The branding view shows only when the white-label status is exactly 0. A missing theme
        // or add-on gives null, which hides it.
        val enableShareButton =
            defaultData.theme?.subscription_add_ons?.white_label_feature?.status == 0

        // Set visibility based on condition
        if (enableShareButton) {
            binding.brandingView.visibility = View.VISIBLE
        } else {
            binding.brandingView.visibility = View.GONE
        }

        binding.brandingView.setOnClickListener(ViewClickListener(this, 5))

        // Ad
        val implementationVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // The AdLoader path runs only for implementation versions other than null, empty or "1".
        // The banner block near the end covers exactly the remaining cases, so only one ad path
        // runs.
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            val adLoader = AdLoader(requireActivity())
            adLoader.load(
                requireActivity(),
                defaultData,
                "product_details", binding.llAdTop, binding.llAdBottom
            )
        }

        // onViewCreated runs on the main thread, so myLooper() has a looper here.
        // DelayedAction(this, 3) fires about 2000 ms later.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(DelayedAction(this, 3), 2000)

        val enableLoginSignup =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }!!

        if (enableLoginSignup) {
            binding.btnAddCart.visibility = View.GONE
            binding.rlCartCount.visibility = View.GONE
        } else {
            binding.btnAddCart.visibility = View.VISIBLE
            // The cart count badge stays hidden in both branches. Only the add-to-cart button
            // depends on the flag.
            binding.rlCartCount.visibility = View.GONE
        }

        // Adding a listener for showing gallery on Click of Image
        adapter = ProductPhotoAdapter(
            requireContext(),
            ArrayList(), defaultData,
            { position, images ->
                val showImagesInGalleryVal =
                    defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery
                // A missing gallery setting still opens the gallery. When the setting is present,
                // only the value 1 opens it, and any other value ignores the tap.
                if (showImagesInGalleryVal == null) {
                    productViewModel.selectedImages.value = ProductDetailsImageModel(position, images)
                    openFragment(GalleryFragment())
                } else {
                    if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == 1) {
                        productViewModel.selectedImages.value =
                            ProductDetailsImageModel(position, images)
                        openFragment(GalleryFragment())
                    }
                }

            }
        )

        binding.viewPagerImages.adapter = adapter

        // TabLayoutMediator ties the indicator tabs to the image pager pages. It must be attached
        // after the pager adapter is set.
        TabLayoutMediator(binding.tabLayoutIndicator, binding.viewPagerImages, TabConfigStrategy(2)).attach()

        binding.cardLeftAction.setOnClickListener(FragmentClickListener(this, 5))

        binding.cardRoundAction.setOnClickListener(ViewToggleClickListener(this, 7))
        // The casts below throw if no product was stored for the detail screen. The catch block
        // then falls back to loading by the "product_id" argument.
        try {
            if (ApiData.ApiDataHolder.instance == null) {
                ApiData.setInstance(ApiData())
            }
            val pair = ApiData.ApiDataHolder.instance!!.getSelectedProductDetails()
            viewModel.productValue = pair.first as Value
            viewModel.productLabel = pair.second as String?
            binding.clWishlist.visibility =
                if (Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) View.VISIBLE else View.GONE

            if (ApiData.ApiDataHolder.instance == null) {
                ApiData.setInstance(ApiData())
            }
            // Wishlist entries are compared as strings, so the numeric id is converted before the
            // lookup.
            if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                    .contains(viewModel.currentProduct().id.toString())
            ) {
                isInWishlist = true
                updateWishIcon(true)
            } else {
                isInWishlist = false
                updateWishIcon(false)
            }
            updateTitleBarWish(isInWishlist)

            bindProduct(viewModel.currentProduct())

            // Without a network, the locally stored product stays bound but is hidden behind the
            // no-internet image.
            if (!Utils.isNetworkAvailable(requireContext())) {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivNoInternet.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // This reads the fragment arguments. The missing "product_id" key defaults to 0 when
            // the product is loaded from the API.
            val arguments = arguments
            if (viewModel.productValue != null) {
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.ivEmptyDetails.visibility = View.GONE
            } else {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivEmptyDetails.visibility = View.VISIBLE
            }
            // If data is not saved locally then get it from api
            if (Utils.isNetworkAvailable(requireContext())) {
                if (arguments != null) {
                    binding.ivEmptyDetails.visibility = View.GONE
                    binding.productsView.visibility = View.GONE
                    binding.rvRelatedProducts.visibility = View.GONE
                    // The shimmer covers the screen until productLiveData reports a result.
                    showLoadingShimmer()

                    loadProductDetails(arguments.getInt("product_id", 0))
                }
            } else {
                binding.nestedScrollView.visibility = View.GONE
                binding.ivEmptyDetails.visibility = View.GONE
                binding.ivNoInternet.visibility = View.VISIBLE
            }
        }

        val data = arguments

        binding.titleBar.setStatusHeight(0f)
        binding.titleBar.setTitleVisibility(View.GONE)
        binding.titleBar.setTitleBarListener(this)

        // The menu or no-button choice for the left title bar button is overwritten by
        // setLeftButton(BACK) further down.
        if (data != null) {
            try {
                if (data.containsKey("fromBottom")) {
                    isFromBottom = data.getBoolean("fromBottom")
                    if (isFromBottom) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Store settings are scanned by id. Each recognised id sets one field: reviews enabled,
        // rating flag, stock format, review verification and cart redirect. Ids that are not
        // recognised are ignored.
        settingsData?.forEach {
            if (it.id == "woocommerce_enable_reviews") {
                if (it.value is String) {
                    if ((it.value as String) == "yes") {
                        hasLoadedOptions = true
                    }
                }
            } else if (it.id == "woocommerce_enable_review_rating") {
                // This is true only when the value is the string "yes". Any other value or type
                // gives false.
                hasVariations = it.value is String && it.value == "yes"
            } else if (it.id == "woocommerce_stock_format") {
                if (it.value is String) {
                    productId = it.value as String
                }
            } else if (it.id == "woocommerce_review_rating_verification_required") {
                if (it.value is String) {
                    if (it.value == "no") {
                        binding.llWriteReview.visibility = View.VISIBLE
                    } else {
                        binding.llWriteReview.visibility = View.GONE
                    }
                }
            } else if (it.id == "woocommerce_cart_redirect_after_add") {
                if (it.value is String) {
                    cartRedirectAfterAdd = it.value == "yes"
                }
            }
        }
        // Reviews stay hidden unless the reviews setting was "yes". This flag also decides below
        // whether reviews are loaded at all.
        binding.llReviews.setVisible(hasLoadedOptions)
        binding.viewReviews.setVisible(hasLoadedOptions)

        // Enable/Disable Reviews load based on boolean value
        if (viewModel.productValue != null) {
            if (hasLoadedOptions) {
                loadProductReviews(viewModel.currentProduct().id)
            }
            // Variable products cannot be added until a variation is chosen, so the add-to-cart
            // controls start hidden.
            if (viewModel.currentProduct().type ==
                "variable"
            ) {
                binding.btnAddCart.visibility =
                    View.GONE
                binding.acvAddCartBackground.visibility = View.GONE
            }
            // A parent_id of 0 means the current product is itself the parent. It is loaded
            // directly, and its default variation is preselected. A non-zero parent_id means the
            // current product is a variation: its parent is loaded and its own id is preselected.
            // A null parent_id is handled like 0.
            if (viewModel.currentProduct().parent_id
                != null
            ) {
                if (viewModel.currentProduct().parent_id
                    == 0
                ) {
                    selectedIndex =
                        viewModel.currentProduct().ams_default_variation_id
                    loadProductDetails(
                        viewModel.currentProduct().id
                    )
                } else {
                    selectedIndex = viewModel.currentProduct().id
                    loadProductDetails(
                        viewModel.currentProduct().parent_id!!
                    )
                }
            } else {
                selectedIndex =
                    viewModel.currentProduct().ams_default_variation_id
                loadProductDetails(viewModel.currentProduct().id)
            }
            val num =
                defaultData.theme?.app_settings?.product_settings?.show_related_products_bool

            // A null related-products flag leaves the related section untouched. Only an explicit
            // false value hides it.
            num?.let {
                if (it.toInt().toBoolean()) {
                    val filterBy =
                        defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page
                    // A missing, empty or "default" filter loads related products by the product's
                    // related ids. Any other value uses pagination, and featured-only is requested
                    // when the filter is "featured".
                    if (filterBy.isNullOrEmpty() || filterBy == "default") {
                        debugLog(
                            this@ProductDetailFragment,
                            "Related Products: Load normal related products---------------"
                        )

                        loadProductsByIds(viewModel.currentProduct().related_ids)
                    } else {
                        debugLog(
                            this@ProductDetailFragment,
                            "Related Products: Load Paginated related products---------------"
                        )
                        setupRelatedProductsPagination(
                            defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page == "featured"
                        )
                    }
                } else {
                    binding.productsView.visibility = View.GONE
                    binding.rvRelatedProducts.visibility = View.GONE
                }
            }
        }

        // Swipe to refresh
        binding.swipeRefreshLayout.setOnRefreshListener(DetailRefreshListener(this))

        // Check if point and rewards plugin is active or not
        val isPointRewardsActive =
            defaultData.active_plugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }
        if (isPointRewardsActive) {
            loadPrSettings()
        }

        binding.llWriteReview.setOnClickListener(FragmentActionListener(this, 5))

        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        val rightButtons = ArrayList<AMSTitleBar.RightButton>()
        // Wishlist button only when the wishlist is enabled for the detail page
        if (Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) {
            rightButtons.add(AMSTitleBar.RightButton.WISH)
        }
        rightButtons.add(AMSTitleBar.RightButton.CART)
        binding.titleBar.setRightButton(rightButtons)

        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(ScrollVisibilityListener(this))

        productViewModel.selectedIndexLiveData.observe(viewLifecycleOwner) { data ->
            loadProductReviews(data)
        }
        // A success result replaces productValue and rebinds the screen. A failure keeps the last
        // product visible when one exists, and shows the empty image otherwise.
        viewModel.productLiveData.observe(viewLifecycleOwner) { response ->

            if (response is Result.Success<*>) {
                binding.shimmerComposeView.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                val value1 = response.value
                val prod = value1 as Value
                binding.ivEmptyDetails.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                viewModel.productValue = prod

                bindProduct(prod)

                TextResolver.resolve(
                    getString(R.string.customer_reviews),
                    RatingCountSetter(this@ProductDetailFragment, prod)
                )
                // The more-reviews arrow appears only when the product has at least one rating.
                binding.ivMoreReviews.setVisible(prod.rating_count > 0)

                if (prod.type == "variable") {
                    hasVariations2 = true
                    binding.btnAddCart.visibility = View.GONE
                    if (Utils.isNetworkAvailable(requireContext())) {
                        // At most 100 variations are requested in one page. The !! on apiUrl
                        // throws if the products endpoint is absent from the defaults.
                        viewModel.getVariations(
                            "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}/${viewModel.currentProduct().id}/variations?per_page=100"
                        )
                    }

                } else {
                    binding.shimmerComposeView.visibility = View.GONE
                    val hideOtherElements =
                        defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.toBoolean()!!
                    if (hideOtherElements) {
                        binding.btnAddCart.visibility = View.GONE
                        binding.acvAddCartBackground.visibility = View.GONE
                    } else {
                        binding.btnAddCart.visibility = View.VISIBLE
                        binding.acvAddCartBackground.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.shimmerComposeView.visibility = View.GONE
                if (viewModel.productValue == null) {
                    binding.nestedScrollView.visibility = View.GONE
                    binding.ivEmptyDetails.visibility = View.VISIBLE
                } else {
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.ivEmptyDetails.visibility = View.GONE
                }
            }

        }

        viewModel.variationsLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    // Display of Variations after API Call
                    variationsList = response.value as VariationsData

                    // The variations are handed to the view model with the product.
                    // VariationsLoadedCallback receives the processed result.
                    viewModel.processVariations(
                        viewModel.currentProduct(),
                        variationsList,
                        VariationsLoadedCallback(this)
                    )
                    // selectedIndex holds a variation id, either the default variation or the
                    // opened variation. A match rebinds price and description for that variation.
                    // With no match, the parent's price and description stay.
                    val selectedInitialVariation =
                        (response.value as VariationsData).filter { it.id == selectedIndex }
                    if (!selectedInitialVariation.isEmpty()) {
                        bindPriceAndDescription(selectedInitialVariation.first())
                    }
                }

                else -> {
                    // Any non-success result hides add-to-cart, because no variation can be
                    // chosen.
                    binding.btnAddCart.visibility = View.GONE
                }
            }
        }

        // Each related product is mapped to a WidgetSettings item for the shared list adapter.
        // Several fields are reused to carry product data, so the field names do not describe
        // their contents.
        viewModel.relatedLiveData.observe(viewLifecycleOwner) { response ->
            if (response is Result.Success<*>) {
                binding.productsView.visibility = View.VISIBLE
                binding.rvRelatedProducts.visibility = View.GONE

                val post = ArrayList<Any>()
                val list = response.value
                val listingList: ArrayList<WidgetSettings> = arrayListOf()
                val list1 = list as ArrayList<Value>
                setRelatedProductsHeight(list1)
                // relatedProducts is only appended to. Each refresh of this LiveData adds the new
                // list to what is already there.
                relatedProducts.addAll(list1)
                for (j in list1.indices) {
                    val listingItem = WidgetSettings()
                    listingItem.name = list1[j].name

                    if (!list1[j].images.isNullOrEmpty()) {
                        listingItem.url = list1[j].images!![0].medium
                    }

                    // A null stock quantity is stored as -1. An out-of-stock status then forces
                    // the value to 0, whatever the quantity.
                    listingItem.gap = list1[j].stock_quantity ?: -1

                    if (list1[j].stock_status == "outofstock") { // If item not in stock
                        listingItem.gap = 0
                    }

                    val currency = defaultData.currency_symbol ?: ""
                    val currencyFinal =
                        Html.fromHtml(currency, Html.FROM_HTML_MODE_LEGACY).toString()

                    listingItem.active = list1[j].featured
                    listingItem.margin = list1[j].type
                    listingItem.pageIds = list1[j].variations

                    listingItem.count = list1[j].rating_count
                    // This throws when a related product has no average rating.
                    listingItem.padding = list1[j].average_rating!!
                    listingItem.showTitle = list1[j].on_sale

                    listingItem.visible =
                        list1[j].id.toString()
                    listingItem.webViewEnabled =
                        defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1 // To show product in Web View interface
                    listingItem.pinned =
                        Utils.isLoaded && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1

                    val images = list1[j].images;
                    if (images != null) {
                        images.forEach {
                            listingItem.tags.add(it.medium)
                        }
                    }

                    if (list1[j].on_sale) { // Discount badge on sale items
                        if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                            listingItem.loaded = true
                            val d: Double = list1[j].ams_product_discount_percentage
                            // The discount is truncated toward zero, so 33.7 becomes "33".
                            listingItem.discountPercent = d.toInt().toString()

                            // The plain colour strings are used when no colour object exists, or
                            // when its colour list is empty. Otherwise the first hex of each
                            // colour object is used. The !! calls throw if the chosen source is
                            // null.
                            if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                                listingItem.suffix =
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                listingItem.separator =
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                            } else {
                                if (!defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isEmpty()!!) {
                                    listingItem.suffix =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(
                                            0
                                        )?.hex!!
                                    listingItem.separator =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(
                                            0
                                        )?.hex!!
                                } else {
                                    listingItem.suffix =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    listingItem.separator =
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                }
                            }
                        }
                    }

                    listingItem.maxItems =
                        defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                    // The currency symbol is decoded from HTML and then stripped, leaving only the
                    // number of the display price (first) and the regular price (second).
                    listingItem.textColor = Utils
                        .getDisplayPrice(list1[j], defaultData).first.replace(
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), ""
                        )
                    listingItem.borderColor = Utils
                        .getDisplayPrice(list1[j], defaultData).second.replace(
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), ""
                        )

                    val productPrice = Utils
                        .getDisplayPrice(list1[j], defaultData)

                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }
                    val settings = ApiData.ApiDataHolder.instance!!.getSettingsData(requireContext())
                    val priceText = Utils.formatCurrency(
                        productPrice.first,
                        settings,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )

                    val regularPriceText = Utils.formatCurrency(
                        productPrice.second,
                        settings,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )

                    // An empty formatted price is replaced by "0.0", so the adapter always gets a
                    // value.
                    if (priceText.isEmpty()) {
                        listingItem.price = "0.0"
                    } else {
                        listingItem.price = priceText
                    }

                    if (regularPriceText.isEmpty()) {
                        listingItem.regularPrice = "0.0"
                    } else {
                        listingItem.regularPrice = regularPriceText
                    }

                    // productId holds the woocommerce_stock_format setting read above, and it is
                    // passed in here as the stock format. The !! on the first field throws if the
                    // status text is null.
                    val stockStatus = Utils.getStockStatus(
                        requireContext(),
                        list1[j], productId
                    )

                    listingItem.imageAlign = stockStatus.first!!
                    listingItem.enabled = stockStatus.second

                    listingItem.minItems =
                        defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                    listingItem.expanded = hasVariations
                    listingItem.showImage =
                        defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                    listingItem.darkMode =
                        defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                    listingItem.cornerStyle =
                        defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                    listingItem.aspectRatio =
                        defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                    // Quantity of this product already in the cart
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }

                    val cartProducts = ApiData.ApiDataHolder.instance!!.getCartProducts(requireContext())
                    val existingIndex = cartProducts.indexOfFirst { it.id == list1[j].id }
                    // This is the quantity already in the cart for this product id, or 0 when it
                    // is not there. parseInt throws if the stored quantity is not an integer.
                    listingItem.selectedIndex = if (existingIndex >= 0) {
                        Integer.parseInt(cartProducts[existingIndex].quantity)
                    } else {
                        0
                    }

                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }

                    val wishList = ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                    val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)
                    // Wishlist state is shown only for logged-in users. Logged-out users always
                    // see it unchecked.
                    listingItem.checked = if (isLoggedIn) {
                        wishList.contains(list1[j].id.toString()) } else {
                        false }

                    listingList.add(listingItem)

                }

                post.addAll(listingList)

                binding.productsView.hideFilterAndSortIcons()
                binding.productsView.headerView?.visibility = View.GONE
                binding.productsView.setListener(this)
                binding.productsView.updateData()
                binding.productsView.secondaryAdapter =
                    ProductListAdapter2(
                        binding.productsView.viewContext!!,
                        this@ProductDetailFragment,
                        listingList,
                        PostSelectionAction(binding.productsView)
                    )

                AppLogger.log(
                    "Base Library",
                    "Inside line 479 of related products - ${listingList.size}"
                )
                try {
                    // A span count of 1 with horizontal orientation lays the related products out
                    // as one scrolling row.
                    val layoutManager = GridLayoutManager(
                        binding.productsView.context,
                        1,
                        RecyclerView.HORIZONTAL,
                        false
                    )

                    layoutManager.isAutoMeasureEnabled = true

                    binding.productsView.listRecyclerView?.layoutManager = layoutManager
                    binding.productsView.listRecyclerView?.adapter = binding.productsView.secondaryAdapter
                    AppLogger.log(
                        "Base Library",
                        "Inside line 486 of related products -- ${layoutManager.spanCount}"
                    )
                    binding.productsView.hideProgressBar()
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.productsView.hideProgressBar()
                }

            } else {
                binding.viewRelatedProducts.visibility = View.GONE
                binding.rvRelatedProducts.visibility = View.GONE
            }
        }

        // Average rating and rating bar come from the current product, not from the loaded
        // reviews. Only the review list uses the response.
        viewModel.reviewsLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    val aq = response.value as ReviewData

                    binding.tvAverageRating.text =
                        formatToDouble(viewModel.currentProduct().average_rating, "%.1f").toString()
                    binding.ratingBar.rating = parseToFloat(viewModel.currentProduct().average_rating)
                    binding.ivMoreReviews.setOnClickListener(ActionClickListener(this, 4))
                    binding.rvReviews.layoutManager = LinearLayoutManager(requireContext())
                    binding.rvReviews.adapter = GenericAdapter(
                        R.layout.layout_item_review,
                        aq,
                        false,
                        ReviewItemBinder(this)
                    )

                }

                else -> {
                    // A failed reviews request hides the whole reviews section.
                    binding.viewReviews.visibility = View.GONE
                    binding.llReviews.visibility = View.GONE
                }
            }
        }

        viewModel.rewardsLiveData.observe(viewLifecycleOwner) { response ->

            if (response is Result.Success<*>) {

                val rewardData = response.value as RewardsData

                if (viewModel.productValue != null) {

                    val sp = viewModel.currentProduct().sale_price;
                    val rp = viewModel.currentProduct().regular_price;
                    val p = viewModel.currentProduct().price;
                    // Base price for points. For an on-sale product, the sale price is used unless
                    // it is empty or "0.0". An empty sale price falls back to the regular price
                    // and then to price. The value "0.0" does not fall back; it gives 0. A product
                    // not on sale uses price, unless it is "0.0" or empty. Parse errors give 0.0.
                    val regularPrice: Double = if (viewModel.currentProduct().on_sale) {
                        // Sale price
                        if (!sp.isNullOrEmpty()) { // To check it is not nullable and empty both
                            if (sp != "0.0") {
                                try {
                                    sp.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                0.0
                            }
                        } else {
                            // Regular price
                            if (!rp.isNullOrEmpty()) { // To check it is not nullable and empty both
                                try {
                                    rp.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                // Price
                                if (!p.isNullOrEmpty()) { // To check it is not nullable and empty both
                                    try {
                                        p.toDouble()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        0.0
                                    }
                                } else {
                                    print("Logic is wrong")
                                    0.0
                                }
                            }
                        }
                    } else {
                        if (!p.isNullOrEmpty() && p != "0.0") { // To check it is not nullable and empty both
                            try {
                                p.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }

                    }

                    val ratio: String =
                        rewardData.wc_points_rewards_earn_points_ratio

                    val rounding: String =
                        rewardData.wc_points_rewards_earn_points_rounding

                    var r1: Double
                    var r2: Double

                    // The earn ratio is expected as "a:b". A value without a colon makes
                    // ratioArray[1] throw. Example: ratio "1:2" and price 10 give 10 / (2 / 1) = 5
                    // before rounding. An equal ratio such as "1:1" uses the price as it is.
                    val ratioArray = ratio.split(":")

                    r1 = formatToDouble(ratioArray[0], "%.2f")
                    r2 = formatToDouble(ratioArray[1], "%.2f")
                    var pp = 0

                    if (r1 == r2) {
                        pp = calculatePoints(rounding, regularPrice)
                    } else {
                        pp = calculatePoints(rounding, (regularPrice / (r2 / r1)))
                    }

                    // Points stored on the product override the calculated ones
                    viewModel.currentProduct().meta_data?.let {

                        if (it.isNotEmpty()) {
                            val list =
                                viewModel.currentProduct().meta_data?.filter { it.key == "_wc_points_earned" }
                                    ?.toCollection(
                                        ArrayList()
                                    )

                            if (!list.isNullOrEmpty()) {
                                val earned = list.first().value
                                if (earned is Int) {
                                    pp = earned
                                } else if (earned is String) {
                                    pp = Integer.parseInt(earned)
                                }
                            }
                        }
                    }

                    // An empty product message hides the rewards box, and rewardPoints keeps its
                    // previous value.
                    if (rewardData.wc_points_rewards_single_product_message.isEmpty()) {
                        binding.llRewards.visibility = View.GONE
                        binding.viewRewards.visibility = View.GONE
                    } else {
                        binding.llRewards.visibility = View.VISIBLE
                        binding.viewRewards.visibility = View.VISIBLE

                        val r0 = rewardsTextColor

                        // The {points} and {points_label} placeholders are replaced with bold
                        // coloured HTML before being converted to plain text.
                        var message =
                            rewardData.wc_points_rewards_single_product_message.replace(
                                "{points}",
                                "<b><font color = \"$r0\">{${pp}</font></b>"
                            )
                        message = message.replace(
                            "{points_label}",
                            "<b><font color = \"$r0\"> Points} </font></b>"
                        )
                        TextResolver.resolve(
                            Html.fromHtml(
                                message,
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(), TranslationHighlighter(this)
                        )

                        rewardPoints = pp
                    }
                }
            } else {
                binding.llRewards.visibility = View.GONE
                binding.viewRewards.visibility = View.GONE
            }
        }

        viewModel.wishlistLiveData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.visibility = View.GONE
            when (response) {
                is Result.Success<*> -> {
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }

                    ApiData.ApiDataHolder.instance!!.saveWishList(
                        requireContext(),
                        response.value as ArrayList<String>
                    )
                    // Updating wishlist button state

                    val finalProductId = if (viewModel.currentProduct().type != "simple") {
                        if (viewModel.currentProduct().parent_id != null) {
                            if (viewModel.currentProduct().parent_id == 0) {
                                viewModel.currentProduct().id.toString()
                            } else {
                                viewModel.currentProduct().parent_id.toString()
                            }
                        } else {
                            viewModel.currentProduct().id.toString()
                        }
                    } else {
                        viewModel.currentProduct().id.toString()
                    }

                    // This branch only clears the wishlist state when the id is gone. It never
                    // sets it to true.
                    if (!(response.value as ArrayList<*>).contains(finalProductId)) {
                        isInWishlist = false
                        updateWishIcon(false)
                        updateTitleBarWish(false)
                    }

                    loadUserProfile()
                    relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")
                }

                is Result.Failure<*> -> {
                    val wishListMsg = response.errorBody
                    // Status 409 is treated as a state to refresh from the profile, not as an
                    // error shown to the user.
                    if (wishListMsg?.data?.status == 409) {
                        loadUserProfile()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_remove_error)
                        ).show()
                    }
                }

                else -> {
                    AppLogger.log("productDetails------187---------","Error")
                }
            }
        }

        // Mirror of the removal handler: the added state is set only when the returned list
        // contains the id.
        viewModel.wishlistAddLiveData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.visibility = View.GONE
            when (response) {
                is Result.Success<*> -> {
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }

                    ApiData.ApiDataHolder.instance!!.saveWishList(
                        requireContext(),
                        response.value as ArrayList<String>
                    )
                    // Updating wishlist button state

                    val finalProductId = if (viewModel.currentProduct().type != "simple") {
                        if (viewModel.currentProduct().parent_id != null) {
                            if (viewModel.currentProduct().parent_id == 0) {
                                viewModel.currentProduct().id.toString()
                            } else {
                                viewModel.currentProduct().parent_id.toString()
                            }
                        } else {
                            viewModel.currentProduct().id.toString()
                        }
                    } else {
                        viewModel.currentProduct().id.toString()
                    }

                    if ((response.value as ArrayList<*>).contains(finalProductId)) {
                        isInWishlist = true
                        updateWishIcon(true)
                        updateTitleBarWish(true)
                    }

                    loadUserProfile()
                    relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")
                }

                is Result.Failure<*> -> {
                    // The checks mirror the removal handler, so a 409 refreshes the profile
                    // instead of showing the add-error toast.
                    if (response.errorBody?.data != null && response.errorBody?.data!!.status == 409) {
                        loadUserProfile()
                    } else {
                        ToastFactory.error(
                            requireContext(),
                            getString(R.string.wishlist_add_error)
                        ).show()
                    }
                }

                else -> {
                    print("Error ProductDetails 797")
                }
            }
        }

        binding.clWishlist.setOnClickListener(ViewClickHandler(this@ProductDetailFragment, 6))

        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Success<*> -> {
                    // Save profile data locally
                    if (ApiData.ApiDataHolder.instance == null) {
                        ApiData.setInstance(ApiData())
                    }
                    val gson: Gson = Gson()
                    val userData: String = gson.toJson(response.value)

                    ApiData.ApiDataHolder.instance!!.saveUserProfileData(requireContext(), userData)

                    // The profile's wishlist replaces the stored one only when it is non-null.
                    val savedWishList = (response.value as UserProfileData).ams_wishlist

                    if (savedWishList != null) {
                        if (ApiData.ApiDataHolder.instance == null) {
                            ApiData.setInstance(ApiData())
                        }
                        ApiData.ApiDataHolder.instance!!.saveWishList(requireContext(), savedWishList)
                    }

                }

                else -> {
                    AppLogger.log("------------>", "UserProfileError")
                }
            }

        }

        // When checkout is enabled, related products are reloaded the same way as at start-up. The
        // paged path only refreshes the existing paging adapter.
        relatedProductsViewModel.checkoutEnabled.observe(viewLifecycleOwner) { data ->
            if (data) {
                relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")

                val checkout =
                    defaultData.theme?.app_settings?.product_settings?.show_related_products_bool
                if (checkout != null && checkout.toInt() == 1) {
                    if (defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page.isNullOrEmpty() ||
                        defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page == "default"
                    ) {
                        loadProductsByIds(viewModel.currentProduct().related_ids)
                    } else {
                        binding.productsView.pagingAdapter?.refresh()
                    }
                }
            }
        }

        relatedProductsViewModel.updating.observe(viewLifecycleOwner) { data ->
            if (data) {
                relatedProductsViewModel.setTriggeredFrom("ProductDetailsFragment")

                if (ApiData.ApiDataHolder.instance == null) {
                    ApiData.setInstance(ApiData())
                }

                if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext()).contains(
                        viewModel.currentProduct().id.toString()
                    )
                ) {
                    isInWishlist = true
                    updateWishIcon(true)
                } else {
                    isInWishlist = false
                    updateWishIcon(false)
                }

                updateTitleBarWish(isInWishlist)
            }
        }

        // The stored cart quantity is shown at once, before the cartCount LiveData emits.
        updateCartCount(getCartQuantity())
        relatedProductsViewModel.cartCount.observe(viewLifecycleOwner) { data ->
            updateCartCount(data)
        }

        val implementVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // Ad
        if (implementVersion.isNullOrEmpty() || implementVersion == "1") {
            val androidSettings = defaultData.theme?.app_monetization?.android
            androidSettings?.product_detail_page_toggle?.let {
                if (it.toInt() == 1) {
                    val listOfAds = androidSettings.product_detail_page_ads
                    if (!listOfAds.isNullOrEmpty()) {
                        val firstAd = listOfAds.first()
                        AdUtils.loadBannerAd(
                            requireActivity(),
                            firstAd.ad_unit_id,
                            firstAd.ad_position, binding.llAdTop, binding.llAdBottom
                        ) {}
                    }
                }
            }
        }

        relatedProductsViewModel.couponStatus.observe(
            viewLifecycleOwner
        ) { data ->
            val checkout = data.first as Boolean
            // Only react to changes made outside this screen
            if (checkout && data.second != "ProductDetailsFragment" && Utils.clientId != "ProductDetailsFragment") {
                if (ApiData.ApiDataHolder.instance == null) {
                    ApiData.setInstance(ApiData())
                }

                if (ApiData.ApiDataHolder.instance!!.getWishList(requireContext())
                        .contains(viewModel.currentProduct().id.toString())
                ) {
                    isInWishlist = true
                    updateWishIcon(true)
                    // The wishlist icon colour is cleared when the product is in the wishlist, and
                    // tinted with the text colour when it is not.
                    binding.ivWishlist.clearColorFilter()

                } else {
                    isInWishlist = false
                    updateWishIcon(false)

                    binding.ivWishlist.setColorFilter(ColorUtils.toColorInt(colorText))
                }
                updateTitleBarWish(isInWishlist)
            }

        }
    }

}
