/*
 * Gives typed access to the address layout's views: inflate inflates without attaching, adds the
 * root to the parent itself when asked, and bind then finds each child by id and casts it.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the address screen: title bar, compose content and no-internet image.
 */
public final class AddressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ComposeView amsComposeView;

  public final ImageView ivNoInternet;

  /**
   * rootLayout is the same ConstraintLayout object as rootView, not a separate child found by id.
   */
  public final ConstraintLayout rootLayout;

  public final AMSTitleBar titleBar;

  public AddressBinding(ConstraintLayout rootView, ComposeView amsComposeView, ImageView ivNoInternet, ConstraintLayout rootLayout, AMSTitleBar titleBar) {
    this.rootView = rootView;
    this.amsComposeView = amsComposeView;
    this.ivNoInternet = ivNoInternet;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static AddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than parent, which bind
    // needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static AddressBinding bind(View rootView) {
    return new AddressBinding((ConstraintLayout) rootView,
        (ComposeView) rootView.findViewById(R.id.amsComposeView),
        (ImageView) rootView.findViewById(R.id.ivNoInternet),
        (ConstraintLayout) rootView,
        (AMSTitleBar) rootView.findViewById(R.id.titleBar));
  }
}
