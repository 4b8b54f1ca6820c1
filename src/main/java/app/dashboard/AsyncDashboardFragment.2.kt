/*
 * Builds the view binding for a product details screen by inflating one layout and looking up each
 * required child view by id. Views inside the included bottom layout are searched from that
 * included view, not from the whole page, and are grouped into a nested ButtonItemBinding. Every
 * lookup falls back to a helper that throws, so the method either returns a binding whose view
 * fields are all non-null or fails on the first id it cannot find. Some ids are looked up only to
 * prove they exist, and their results are discarded. The resolved views are passed by position
 * into the ProductDetailBinding constructor.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.google.android.material.tabs.TabLayout
import app.common.BaseFragment2
import selbetra.ButtonItemBinding
import selbetra.ProductDetailBinding
import app.listing.ListingView
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.ui3.TitleBarListener

/**
 * Fragment whose base class is parameterized with ProductDetailBinding, so the binding type the
 * base class works with is exactly what getFragmentBinding returns. The class also declares the
 * PostListCallbacks, TitleBarListener, ListingView and ProductListCallbacks interfaces alongside
 * the binding logic.
 */
class AsyncDashboardFragment  : BaseFragment2<ProductDetailBinding>(),
        PostListCallbacks, TitleBarListener, ListingView, ProductListCallbacks{

    /**
     * Inflates the product details layout and binds all of its views,
     * failing on the first required view that is missing.
     */
    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?): ProductDetailBinding {
        // Local helper declared to return Nothing, so the elvis expression "lookup ?:
        // missingView(...)" has the non-null view type and the compiler needs no further null
        // checks. It never returns normally. It throws a NullPointerException whose message ends
        // with the full resource name from Resources.getResourceName, in "package:type/entry"
        // form, which names the missing id. The root argument is only used to reach the resources.
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // With attachToRoot set to false, the inflated hierarchy is returned as its own root and
        // is not added to the container. The container, which may be null, is only consulted for
        // layout parameters. Attaching the view stays with whoever receives the binding.
        val rootView = inflater.inflate(R.layout.fragment_product_details, container, false)

        // Every lookup below follows the same pattern: search the subtree under the given root for
        // the id, cast it to the requested type, or throw through missingView. Lookups run in
        // source order, so when several ids are missing, only the first one is reported and the
        // later lookups never run.
        val acvAddCartBackground = ViewBindings.findChildViewById<AmsComposeView>(rootView, R.id.acv_add_cart_background)
            ?: missingView(rootView, R.id.acv_add_cart_background)
        val amsTitleBar = ViewBindings.findChildViewById<AMSTitleBar>(rootView, R.id.ams_title_bar)
            ?: missingView(rootView, R.id.ams_title_bar)
        // Kept as a plain View because its concrete type matters only when the nested binding is
        // built. It also serves as the search root for the five lookups that follow.
        val bottomView = ViewBindings.findChildViewById<View>(rootView, R.id.bottom_view)
            ?: missingView(rootView, R.id.bottom_view)

        // Views inside the included bottom layout
        val btnContinue = ViewBindings.findChildViewById<AMSButtonView>(bottomView, R.id.btn_continue)
            ?: missingView(bottomView, R.id.btn_continue)
        // The result is not stored. This lookup only enforces that cl_image exists inside the
        // bottom layout, and cl_image is not passed to ButtonItemBinding.
        ViewBindings.findChildViewById<ConstraintLayout>(bottomView, R.id.cl_image)
            ?: missingView(bottomView, R.id.cl_image)
        val clMain = ViewBindings.findChildViewById<ConstraintLayout>(bottomView, R.id.cl_main)
            ?: missingView(bottomView, R.id.cl_main)
        val ivClose = ViewBindings.findChildViewById<ImageView>(bottomView, R.id.iv_close)
            ?: missingView(bottomView, R.id.iv_close)
        val tvMessage = ViewBindings.findChildViewById<TextView>(bottomView, R.id.tv_message)
            ?: missingView(bottomView, R.id.tv_message)
        // Casts the included layout's root to ConstraintLayout, which throws ClassCastException if
        // bottom_view is any other type. That cast happens only after all five inner ids were
        // found. ButtonItemBinding receives the root followed by the four stored views, in
        // constructor order.
        val bottomBinding = ButtonItemBinding(bottomView as ConstraintLayout, btnContinue, clMain, ivClose, tvMessage)

        // Lookups now return to rootView and cover the rest of the page.
        val btnAddCart = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_add_cart)
            ?: missingView(rootView, R.id.btn_add_cart)
        // Presence check only: btn_in_app must exist, but the binding does not keep it.
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.btn_in_app)
            ?: missingView(rootView, R.id.btn_in_app)
        val clBack = ViewBindings.findChildViewById<CardView>(rootView, R.id.cl_back)
            ?: missingView(rootView, R.id.cl_back)
        val clCart = ViewBindings.findChildViewById<CardView>(rootView, R.id.cl_cart)
            ?: missingView(rootView, R.id.cl_cart)
        // Presence check only, the same as btn_in_app. cl_details_parent is required but not
        // passed on.
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.cl_details_parent)
            ?: missingView(rootView, R.id.cl_details_parent)
        val clShare = ViewBindings.findChildViewById<CardView>(rootView, R.id.cl_share)
            ?: missingView(rootView, R.id.cl_share)
        val clSku = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.cl_sku)
            ?: missingView(rootView, R.id.cl_sku)
        val clWishlist = ViewBindings.findChildViewById<CardView>(rootView, R.id.cl_wishlist)
            ?: missingView(rootView, R.id.cl_wishlist)
        // Resolved as an androidx ComposeView, so the binding exposes it as a host for Compose
        // content instead of as a classic widget.
        val cvAdditionalInfo = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.cv_additional_info)
            ?: missingView(rootView, R.id.cv_additional_info)
        val cvDiscount = ViewBindings.findChildViewById<CardView>(rootView, R.id.cv_discount)
            ?: missingView(rootView, R.id.cv_discount)
        val ivAddQuantity = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_add_quantity)
            ?: missingView(rootView, R.id.iv_add_quantity)
        val ivBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_back)
            ?: missingView(rootView, R.id.iv_back)
        val ivCart = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_cart)
            ?: missingView(rootView, R.id.iv_cart)
        val ivEmptyDetails = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_empty_details)
            ?: missingView(rootView, R.id.iv_empty_details)
        val ivEmptyProduct = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_empty_product)
            ?: missingView(rootView, R.id.iv_empty_product)
        val ivMoreReviews = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_more_reviews)
            ?: missingView(rootView, R.id.iv_more_reviews)
        val ivNoInternet = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_no_internet)
            ?: missingView(rootView, R.id.iv_no_internet)
        // The three product image ids are each required to exist, but none of them is stored or
        // handed to the binding.
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_product_image_1)
            ?: missingView(rootView, R.id.iv_product_image_1)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_product_image_2)
            ?: missingView(rootView, R.id.iv_product_image_2)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_product_image_3)
            ?: missingView(rootView, R.id.iv_product_image_3)
        val ivRewards = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_rewards)
            ?: missingView(rootView, R.id.iv_rewards)
        val ivShare = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_share)
            ?: missingView(rootView, R.id.iv_share)
        val ivSubtractQuantity = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_subtract_quantity)
            ?: missingView(rootView, R.id.iv_subtract_quantity)
        val ivWishlist = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_wishlist)
            ?: missingView(rootView, R.id.iv_wishlist)
        // The bottom and top ad containers are both required LinearLayouts and are kept in the
        // binding.
        val llAdBottom = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_ad_bottom)
            ?: missingView(rootView, R.id.ll_ad_bottom)
        val llAdTop = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_ad_top)
            ?: missingView(rootView, R.id.ll_ad_top)
        val llAddQuantity = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_add_quantity)
            ?: missingView(rootView, R.id.ll_add_quantity)
        // Presence checks only, for both additional-info layouts. The additional-info content that
        // is kept is cv_additional_info and view_additional_info.
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_additional_info)
            ?: missingView(rootView, R.id.ll_additional_info)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_additional_info_container)
            ?: missingView(rootView, R.id.ll_additional_info_container)
        val llRelatedProducts = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_related_products)
            ?: missingView(rootView, R.id.ll_related_products)
        val llReviews = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_reviews)
            ?: missingView(rootView, R.id.ll_reviews)
        val llReviewsRating = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_reviews_rating)
            ?: missingView(rootView, R.id.ll_reviews_rating)
        val llRewards = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_rewards)
            ?: missingView(rootView, R.id.ll_rewards)
        val llSubtractQuantity = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_subtract_quantity)
            ?: missingView(rootView, R.id.ll_subtract_quantity)
        val llWriteReview = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_write_review)
            ?: missingView(rootView, R.id.ll_write_review)
        // NestedScrollView is looked up from rootView as well, so it may sit at any depth under
        // the FrameLayout root.
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nested_scroll_view)
            ?: missingView(rootView, R.id.nested_scroll_view)
        // The inflated root must be a FrameLayout, or this cast throws ClassCastException. Because
        // it sits here, a missing view from an earlier lookup is reported before any cast failure.
        // A cast failure, in turn, stops the lookups that follow.
        val rootLayout = rootView as FrameLayout
        // The search still starts from rootView, the same object as rootLayout, so switching
        // between the two names does not change what is found.
        val productsView = ViewBindings.findChildViewById<AMSPostListView>(rootView, R.id.products_view)
            ?: missingView(rootView, R.id.products_view)
        // The progress bar, rating bar and the four RelativeLayout groups that follow are all
        // required and stored. A missing one throws before the binding exists.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar)
            ?: missingView(rootView, R.id.progress_bar)
        val rbProductRating = ViewBindings.findChildViewById<RatingBar>(rootView, R.id.rb_product_rating)
            ?: missingView(rootView, R.id.rb_product_rating)
        val rlCartButtons = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_cart_buttons)
            ?: missingView(rootView, R.id.rl_cart_buttons)
        val rlCartCount = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_cart_count)
            ?: missingView(rootView, R.id.rl_cart_count)
        val rlFreePlan = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_free_plan)
            ?: missingView(rootView, R.id.rl_free_plan)
        val rlMainProductImage = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_main_product_image)
            ?: missingView(rootView, R.id.rl_main_product_image)
        // Three RecyclerViews are resolved: related products, reviews and variations. Adapters are
        // not attached here.
        val rvRelatedProducts = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_related_products)
            ?: missingView(rootView, R.id.rv_related_products)
        val rvReviews = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_reviews)
            ?: missingView(rootView, R.id.rv_reviews)
        val rvVariations = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_variations)
            ?: missingView(rootView, R.id.rv_variations)
        // A second ComposeView, resolved the same way as cv_additional_info and stored as its own
        // binding field.
        val shimmerComposeView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.shimmer_compose_view)
            ?: missingView(rootView, R.id.shimmer_compose_view)
        // SwipeRefreshLayout, TabLayout and ViewPager2 are resolved by type only. No listeners or
        // adapters are set in this method.
        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, R.id.swipe_refresh)
            ?: missingView(rootView, R.id.swipe_refresh)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
            ?: missingView(rootView, R.id.tab_layout)
        val tvCartCount = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_cart_count)
            ?: missingView(rootView, R.id.tv_cart_count)
        val tvCustomerReviews = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_customer_reviews)
            ?: missingView(rootView, R.id.tv_customer_reviews)
        val tvDiscountPercentage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_discount_percentage)
            ?: missingView(rootView, R.id.tv_discount_percentage)
        // Presence checks only: tv_free_plan and tv_in_app must exist but are not passed to the
        // binding, while their containers rl_free_plan and btn_in_app are looked up separately.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_free_plan)
            ?: missingView(rootView, R.id.tv_free_plan)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_in_app)
            ?: missingView(rootView, R.id.tv_in_app)
        val tvNewPrice = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_new_price)
            ?: missingView(rootView, R.id.tv_new_price)
        val tvOldPrice = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_old_price)
            ?: missingView(rootView, R.id.tv_old_price)
        // Requested as an EditText, so the binding field for the product quantity has the editable
        // widget type.
        val tvProductQuantity = ViewBindings.findChildViewById<EditText>(rootView, R.id.tv_product_quantity)
            ?: missingView(rootView, R.id.tv_product_quantity)
        val tvProductTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_product_title)
            ?: missingView(rootView, R.id.tv_product_title)
        val tvQuantity = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_quantity)
            ?: missingView(rootView, R.id.tv_quantity)
        val tvRating = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_rating)
            ?: missingView(rootView, R.id.tv_rating)
        val tvReviews = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_reviews)
            ?: missingView(rootView, R.id.tv_reviews)
        val tvRewards = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_rewards)
            ?: missingView(rootView, R.id.tv_rewards)
        val tvSkuLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_sku_label)
            ?: missingView(rootView, R.id.tv_sku_label)
        val tvSkuValue = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_sku_value)
            ?: missingView(rootView, R.id.tv_sku_value)
        val tvTotalRating = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_total_rating)
            ?: missingView(rootView, R.id.tv_total_rating)
        val tvWriteReview = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_write_review)
            ?: missingView(rootView, R.id.tv_write_review)
        // The view_* ids are requested as plain View, so whatever widget the layout uses for them
        // is accepted and no narrower type is assumed.
        val viewAdditionalInfo = ViewBindings.findChildViewById<View>(rootView, R.id.view_additional_info)
            ?: missingView(rootView, R.id.view_additional_info)
        val viewLongDescription = ViewBindings.findChildViewById<View>(rootView, R.id.view_long_description)
            ?: missingView(rootView, R.id.view_long_description)
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager)
            ?: missingView(rootView, R.id.view_pager)
        val viewProductImages = ViewBindings.findChildViewById<View>(rootView, R.id.view_product_images)
            ?: missingView(rootView, R.id.view_product_images)
        val viewRelatedProducts = ViewBindings.findChildViewById<View>(rootView, R.id.view_related_products)
            ?: missingView(rootView, R.id.view_related_products)
        val viewReviews = ViewBindings.findChildViewById<View>(rootView, R.id.view_reviews)
            ?: missingView(rootView, R.id.view_reviews)
        val viewRewards = ViewBindings.findChildViewById<View>(rootView, R.id.view_rewards)
            ?: missingView(rootView, R.id.view_rewards)
        val viewShortDescription = ViewBindings.findChildViewById<View>(rootView, R.id.view_short_description)
            ?: missingView(rootView, R.id.view_short_description)
        val viewVariableDescription = ViewBindings.findChildViewById<View>(rootView, R.id.view_variable_description)
            ?: missingView(rootView, R.id.view_variable_description)
        val viewVariations = ViewBindings.findChildViewById<View>(rootView, R.id.view_variations)
            ?: missingView(rootView, R.id.view_variations)
        // Three WebViews, for the long, short and variable descriptions. They are only located
        // here, and no content is loaded into them.
        val webLongDescription = ViewBindings.findChildViewById<WebView>(rootView, R.id.web_long_description)
            ?: missingView(rootView, R.id.web_long_description)
        val webShortDescription = ViewBindings.findChildViewById<WebView>(rootView, R.id.web_short_description)
            ?: missingView(rootView, R.id.web_short_description)
        val webVariableDescription = ViewBindings.findChildViewById<WebView>(rootView, R.id.web_variable_description)
            ?: missingView(rootView, R.id.web_variable_description)

        // Arguments are positional, so their order must match the ProductDetailBinding constructor
        // parameter by parameter. Reordering or adding a view means changing both places together.
        // Views of the same type, such as the many TextViews, would be swapped silently if
        // misplaced. Only stored lookups appear here, and the presence-only ids are absent.
        return ProductDetailBinding(
            rootLayout, acvAddCartBackground, amsTitleBar, bottomBinding,
            btnAddCart, clBack, clCart, clShare, clSku,
            clWishlist, cvAdditionalInfo, cvDiscount, ivAddQuantity, ivBack,
            ivCart, ivEmptyDetails, ivEmptyProduct, ivMoreReviews, ivNoInternet,
            ivRewards, ivShare, ivSubtractQuantity, ivWishlist, llAdBottom,
            llAdTop, llAddQuantity, llRelatedProducts, llReviews,
            llReviewsRating, llRewards, llSubtractQuantity, llWriteReview,
            nestedScrollView, rootLayout, productsView, progressBar, rbProductRating,
            rlCartButtons, rlCartCount, rlFreePlan, rlMainProductImage,
            rvRelatedProducts, rvReviews, rvVariations, shimmerComposeView,
            swipeRefresh, tabLayout, tvCartCount, tvCustomerReviews,
            tvDiscountPercentage, tvNewPrice, tvOldPrice, tvProductQuantity, tvProductTitle,
            tvQuantity, tvRating, tvReviews, tvRewards, tvSkuLabel,
            tvSkuValue, tvTotalRating, tvWriteReview, viewAdditionalInfo, viewLongDescription,
            viewPager, viewProductImages, viewRelatedProducts, viewReviews, viewRewards,
            viewShortDescription, viewVariableDescription, viewVariations, webLongDescription, webShortDescription,
            webVariableDescription
        )
    }

}
