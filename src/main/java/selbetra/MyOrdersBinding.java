/*
 * Groups the views of the my-orders screen in one holder. It performs no lookup of its own, so
 * whoever constructs it must supply every view. getRoot returns whichever RelativeLayout was
 * passed as rootView.
 */
package selbetra;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/**
 * Holds the my-orders screen: title bar, order list, empty and no-internet images, shimmer and pull-to-refresh.
 */
public final class MyOrdersBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AMSTitleBar amsTitleBar;

  public final ImageView ivNoInternet;

  public final ImageView ivNoOrder;

  /**
   * Kept apart from rootView. The constructor neither compares the two nor requires them to be
   * different objects.
   */
  public final RelativeLayout rootLayout;

  public final ProgressBar progressBar;

  public final RelativeLayout rlNoOrders;

  public final RecyclerView rvMyOrders;

  public final ComposeView shimmerComposeView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Stores each argument as given, with no null checks, so a null argument stays null in its field
   * for the life of the binding.
   */
  public MyOrdersBinding(RelativeLayout rootView, AMSTitleBar amsTitleBar, ImageView ivNoInternet, ImageView ivNoOrder, RelativeLayout rootLayout, ProgressBar progressBar, RelativeLayout rlNoOrders, RecyclerView rvMyOrders, ComposeView shimmerComposeView, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.ivNoInternet = ivNoInternet;
    this.ivNoOrder = ivNoOrder;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.rlNoOrders = rlNoOrders;
    this.rvMyOrders = rvMyOrders;
    this.shimmerComposeView = shimmerComposeView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public final View getRoot() {
    // Returns the rootView argument, not rootLayout, even when the two differ.
    return rootView;
  }
}
