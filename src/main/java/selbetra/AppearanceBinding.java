package selbetra;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.appearance.AMSAppearanceView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout whose root is a FrameLayout and exposes the appearance view inside it.
 */
public final class AppearanceBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSAppearanceView appearanceView;

  public AppearanceBinding(FrameLayout rootView,
      AMSAppearanceView appearanceView) {
    this.rootView = rootView;
    this.appearanceView = appearanceView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
