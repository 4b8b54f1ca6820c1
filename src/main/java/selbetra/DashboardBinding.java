/*
 * Gives typed access to the dashboard layout's views. inflate does the lookups inline after
 * creating the root unattached and adding it to the parent when asked; the public constructor also
 * lets a caller assemble a binding from views it already holds.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the home dashboard: title bar, the blocks under pull to refresh, the social icons row, the
 * error view and the progress bar.
 */
public final class DashboardBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AMSTitleBar titleBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final LinearLayout llDashboard;

  /**
   * socialIcons and socialIconsContainer are found under separate ids, so they are two distinct
   * LinearLayouts.
   */
  public final LinearLayout socialIcons;

  public final LinearLayout socialIconsContainer;

  /**
   * errorView, ivError and tvError are separate fields; showing or hiding the error state is left
   * to callers, as this class changes no visibility.
   */
  public final LinearLayout errorView;

  public final ImageView ivError;

  public final TextView tvError;

  public final ProgressBar progressBar;

  /**
   * Parameters are stored as given in a fixed order; several share LinearLayout, so a swapped
   * argument compiles but binds the wrong view.
   */
  public DashboardBinding(RelativeLayout rootView, AMSTitleBar titleBar, SwipeRefreshLayout swipeRefresh,
      LinearLayout llDashboard, LinearLayout socialIcons, LinearLayout socialIconsContainer,
      LinearLayout errorView, ImageView ivError, TextView tvError, ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.swipeRefresh = swipeRefresh;
    this.llDashboard = llDashboard;
    this.socialIcons = socialIcons;
    this.socialIconsContainer = socialIconsContainer;
    this.errorView = errorView;
    this.ivError = ivError;
    this.tvError = tvError;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a RelativeLayout; findViewById leaves a field null when fragment_dashboard
    // has no view with that id.
    return new DashboardBinding((RelativeLayout) root,
        (AMSTitleBar) root.findViewById(R.id.title_bar),
        (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh),
        (LinearLayout) root.findViewById(R.id.ll_dashboard),
        (LinearLayout) root.findViewById(R.id.social_icons),
        (LinearLayout) root.findViewById(R.id.social_icons_container),
        (LinearLayout) root.findViewById(R.id.error_view),
        (ImageView) root.findViewById(R.id.iv_error),
        (TextView) root.findViewById(R.id.tv_error),
        (ProgressBar) root.findViewById(R.id.progress_bar));
  }
}
