/*
 * Binds the fragment_product_details layout to one field per view of the product screen. inflate
 * is the only way to build it: it inflates the layout, optionally attaches it, and hands the
 * FrameLayout root to the private constructor. The constructor resolves every field in a single
 * pass. Most lookups search the whole tree and give null for an absent id. The progress bar is
 * taken only from the root's direct children, and the bottom panel is wrapped in its own
 * ButtonItemBinding over that subtree.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the product detail screen (fragment_product_details): title bar, image pager, price, stock,
 * quantity and cart buttons, descriptions, reviews, points, related products and the added-to-cart
 * panel.
 */
public final class ProductDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field.
   */
  public final FrameLayout rootView;

  /**
   * The same FrameLayout instance as rootView, because the constructor assigns both from the one
   * root.
   */
  public final FrameLayout rootLayout;

  /**
   * A nested binding whose four views are looked up inside the bottomView subtree only, not across
   * the whole screen.
   */
  public final ButtonItemBinding bottomView;

  public final AmsComposeView acvAddCartBackground;

  public final ComposeView attributesCompose;

  public final LinearLayout brandingView;

  public final Button btnAddCart;

  public final Button btnBuyNow;

  public final Button btnMoreInfo;

  public final CardView cardInfo;

  public final CardView cardLeftAction;

  public final CardView cardRoundAction;

  public final AmsComposeView cartCountView;

  public final CardView clBack;

  public final CardView clCart;

  public final LinearLayout clSku;

  public final CardView clWishlist;

  public final CardView cvDiscount;

  public final EditText etQuantity;

  public final EditText etSearch;

  public final ImageView ivButtonArrow;

  public final ImageView ivButtonIcon;

  public final ImageView ivEmptyDetails;

  public final ImageView ivEmptyProduct;

  public final ImageView ivIconEnd;

  public final ImageView ivIconInfo;

  public final ImageView ivIconStart;

  public final ImageView ivMoreReviews;

  public final ImageView ivNoInternet;

  public final ImageView ivNoPostImage;

  public final ImageView ivRewardsLogo;

  public final ImageView ivWishlist;

  public final LinearLayout llAdBottom;

  public final LinearLayout llAdTop;

  public final LinearLayout llRelatedProducts;

  public final LinearLayout llReviews;

  public final LinearLayout llReviewsRating;

  public final LinearLayout llRewards;

  public final LinearLayout llWriteReview;

  public final NestedScrollView nestedScrollView;

  public final AMSPostListView productsView;

  /**
   * Null when no direct child of the root carries the progressBar id, even if a deeper view does.
   */
  public final ProgressBar progressBar;

  public final RatingBar ratingBar;

  public final TextView ratingCount;

  public final RelativeLayout rlCartButtons;

  public final RelativeLayout rlCartCount;

  public final RecyclerView rvRelatedProducts;

  public final RecyclerView rvReviews;

  public final RecyclerView rvVariations;

  public final ComposeView shimmerComposeView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TabLayout tabLayoutIndicator;

  public final AMSTitleBar titleBar;

  public final TextView tvAccentInfo;

  public final TextView tvAccentLabel;

  public final TextView tvAccentText;

  public final TextView tvAverageRating;

  public final TextView tvButtonLabel;

  public final TextView tvCartCount;

  public final TextView tvDiscount;

  public final TextView tvOldPrice;

  public final TextView tvPrice;

  public final TextView tvPrimaryHeading;

  public final TextView tvPrimaryLabel;

  public final TextView tvPrimaryTitle;

  public final TextView tvRating;

  public final TextView tvReviewCount;

  public final TextView tvRewards;

  public final TextView tvSecondaryInfo;

  public final TextView tvSecondaryLabel;

  public final TextView tvSecondaryNote;

  public final TextView tvSecondaryText;

  public final TextView tvSku;

  public final TextView tvStockStatus;

  public final TextView tvTitle;

  public final View viewAdditionalInfo;

  public final View viewBorder;

  public final View viewDivider;

  public final View viewLine;

  public final View viewLongDescription;

  public final ViewPager2 viewPagerImages;

  public final View viewRelatedProducts;

  public final View viewReviews;

  public final View viewRewards;

  public final View viewRule;

  public final View viewSeparator;

  public final View viewShortDescription;

  public final View viewSpacer;

  public final View viewVariableDescription;

  public final WebView webLongDescription;

  public final WebView webShortDescription;

  public final WebView webVariableDescription;

  /**
   * The generic findViewById infers each field's type from the assignment. A view of the wrong
   * class therefore throws ClassCastException at that line rather than at an explicit cast.
   */
  private ProductDetailBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // rootLayout aliases rootView, so code using either name reaches the same FrameLayout.
    this.rootLayout = rootView;
    // Found before the nested binding because that binding needs it. If bottomView is absent,
    // bottom is null and the next statement throws NullPointerException.
    View bottom = rootView.findViewById(R.id.bottomView);
    // The four inner lookups run on bottom, so they search only its subtree. A view with the same
    // id elsewhere on the screen is never returned here. The cast requires bottom to be a
    // ConstraintLayout.
    this.bottomView = new ButtonItemBinding((ConstraintLayout) bottom,
        (AMSButtonView) bottom.findViewById(R.id.btnViewCart),
        (ConstraintLayout) bottom.findViewById(R.id.clMain),
        (ImageView) bottom.findViewById(R.id.ivClose),
        (TextView) bottom.findViewById(R.id.tvAddedToCart));
    // From here each lookup is a depth-first search of the whole tree starting at the root. The
    // first view with the id wins, and an absent id leaves the field null.
    this.acvAddCartBackground = rootView.findViewById(R.id.acvAddCartBackground);
    this.attributesCompose = rootView.findViewById(R.id.attributesCompose);
    this.brandingView = rootView.findViewById(R.id.brandingView);
    this.btnAddCart = rootView.findViewById(R.id.btnAddCart);
    this.btnBuyNow = rootView.findViewById(R.id.btnBuyNow);
    this.btnMoreInfo = rootView.findViewById(R.id.btnMoreInfo);
    this.cardInfo = rootView.findViewById(R.id.cardInfo);
    this.cardLeftAction = rootView.findViewById(R.id.cardLeftAction);
    this.cardRoundAction = rootView.findViewById(R.id.cardRoundAction);
    this.cartCountView = rootView.findViewById(R.id.cartCountView);
    this.clBack = rootView.findViewById(R.id.clBack);
    this.clCart = rootView.findViewById(R.id.clCart);
    this.clSku = rootView.findViewById(R.id.clSku);
    this.clWishlist = rootView.findViewById(R.id.clWishlist);
    this.cvDiscount = rootView.findViewById(R.id.cvDiscount);
    this.etQuantity = rootView.findViewById(R.id.etQuantity);
    this.etSearch = rootView.findViewById(R.id.etSearch);
    this.ivButtonArrow = rootView.findViewById(R.id.ivButtonArrow);
    this.ivButtonIcon = rootView.findViewById(R.id.ivButtonIcon);
    this.ivEmptyDetails = rootView.findViewById(R.id.ivEmptyDetails);
    this.ivEmptyProduct = rootView.findViewById(R.id.ivEmptyProduct);
    this.ivIconEnd = rootView.findViewById(R.id.ivIconEnd);
    this.ivIconInfo = rootView.findViewById(R.id.ivIconInfo);
    this.ivIconStart = rootView.findViewById(R.id.ivIconStart);
    this.ivMoreReviews = rootView.findViewById(R.id.ivMoreReviews);
    this.ivNoInternet = rootView.findViewById(R.id.ivNoInternet);
    this.ivNoPostImage = rootView.findViewById(R.id.ivNoPostImage);
    this.ivRewardsLogo = rootView.findViewById(R.id.ivRewardsLogo);
    this.ivWishlist = rootView.findViewById(R.id.ivWishlist);
    this.llAdBottom = rootView.findViewById(R.id.llAdBottom);
    this.llAdTop = rootView.findViewById(R.id.llAdTop);
    this.llRelatedProducts = rootView.findViewById(R.id.llRelatedProducts);
    this.llReviews = rootView.findViewById(R.id.llReviews);
    this.llReviewsRating = rootView.findViewById(R.id.llReviewsRating);
    this.llRewards = rootView.findViewById(R.id.llRewards);
    this.llWriteReview = rootView.findViewById(R.id.llWriteReview);
    this.nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
    this.productsView = rootView.findViewById(R.id.productsView);
    // The related products' list holds a progressBar of its own; the page's bar is the root's child.
    ProgressBar pageBar = null;
    // Only direct children are checked, so a progressBar nested inside productsView or any other
    // child is never matched. Example: with direct children nestedScrollView and progressBar,
    // index 0 fails, index 1 matches, and pageBar becomes that bar. With no such child, pageBar
    // stays null.
    for (int i = 0; i < rootView.getChildCount(); i++) {
      // The loop does not stop at a match, so if two direct children share the id, the later one
      // is kept. The cast throws ClassCastException if the matching child is not a ProgressBar.
      if (rootView.getChildAt(i).getId() == R.id.progressBar) pageBar = (ProgressBar) rootView.getChildAt(i);
    }
    this.progressBar = pageBar;
    this.ratingBar = rootView.findViewById(R.id.ratingBar);
    this.ratingCount = rootView.findViewById(R.id.ratingCount);
    this.rlCartButtons = rootView.findViewById(R.id.rlCartButtons);
    this.rlCartCount = rootView.findViewById(R.id.rlCartCount);
    // The three RecyclerView fields get no adapter or layout manager here; the binding only holds
    // the references.
    this.rvRelatedProducts = rootView.findViewById(R.id.rvRelatedProducts);
    this.rvReviews = rootView.findViewById(R.id.rvReviews);
    this.rvVariations = rootView.findViewById(R.id.rvVariations);
    this.shimmerComposeView = rootView.findViewById(R.id.shimmerComposeView);
    this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    this.tabLayoutIndicator = rootView.findViewById(R.id.tabLayoutIndicator);
    this.titleBar = rootView.findViewById(R.id.titleBar);
    this.tvAccentInfo = rootView.findViewById(R.id.tvAccentInfo);
    this.tvAccentLabel = rootView.findViewById(R.id.tvAccentLabel);
    this.tvAccentText = rootView.findViewById(R.id.tvAccentText);
    this.tvAverageRating = rootView.findViewById(R.id.tvAverageRating);
    this.tvButtonLabel = rootView.findViewById(R.id.tvButtonLabel);
    this.tvCartCount = rootView.findViewById(R.id.tvCartCount);
    this.tvDiscount = rootView.findViewById(R.id.tvDiscount);
    this.tvOldPrice = rootView.findViewById(R.id.tvOldPrice);
    this.tvPrice = rootView.findViewById(R.id.tvPrice);
    this.tvPrimaryHeading = rootView.findViewById(R.id.tvPrimaryHeading);
    this.tvPrimaryLabel = rootView.findViewById(R.id.tvPrimaryLabel);
    this.tvPrimaryTitle = rootView.findViewById(R.id.tvPrimaryTitle);
    this.tvRating = rootView.findViewById(R.id.tvRating);
    this.tvReviewCount = rootView.findViewById(R.id.tvReviewCount);
    this.tvRewards = rootView.findViewById(R.id.tvRewards);
    this.tvSecondaryInfo = rootView.findViewById(R.id.tvSecondaryInfo);
    this.tvSecondaryLabel = rootView.findViewById(R.id.tvSecondaryLabel);
    this.tvSecondaryNote = rootView.findViewById(R.id.tvSecondaryNote);
    this.tvSecondaryText = rootView.findViewById(R.id.tvSecondaryText);
    this.tvSku = rootView.findViewById(R.id.tvSku);
    this.tvStockStatus = rootView.findViewById(R.id.tvStockStatus);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    // These fields are typed as plain View, so a widget of any class with these ids satisfies the
    // assignment.
    this.viewAdditionalInfo = rootView.findViewById(R.id.viewAdditionalInfo);
    this.viewBorder = rootView.findViewById(R.id.viewBorder);
    this.viewDivider = rootView.findViewById(R.id.viewDivider);
    this.viewLine = rootView.findViewById(R.id.viewLine);
    this.viewLongDescription = rootView.findViewById(R.id.viewLongDescription);
    this.viewPagerImages = rootView.findViewById(R.id.viewPagerImages);
    this.viewRelatedProducts = rootView.findViewById(R.id.viewRelatedProducts);
    this.viewReviews = rootView.findViewById(R.id.viewReviews);
    this.viewRewards = rootView.findViewById(R.id.viewRewards);
    this.viewRule = rootView.findViewById(R.id.viewRule);
    this.viewSeparator = rootView.findViewById(R.id.viewSeparator);
    this.viewShortDescription = rootView.findViewById(R.id.viewShortDescription);
    this.viewSpacer = rootView.findViewById(R.id.viewSpacer);
    this.viewVariableDescription = rootView.findViewById(R.id.viewVariableDescription);
    // The three WebView fields are only located here. The binding applies no settings and loads no
    // content into them.
    this.webLongDescription = rootView.findViewById(R.id.webLongDescription);
    this.webShortDescription = rootView.findViewById(R.id.webShortDescription);
    this.webVariableDescription = rootView.findViewById(R.id.webVariableDescription);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned even when attaching. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // The cast runs before the constructor, so a layout whose root is not a FrameLayout fails here
    // with ClassCastException before any field is resolved.
    return new ProductDetailBinding((FrameLayout) root);
  }
}
