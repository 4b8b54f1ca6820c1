/*
 * View binding for the appearance layout. inflate builds the frame root, attaches it to the parent
 * only when asked, and finds the appearance view inside it.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.appearance.AMSAppearanceView;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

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

  public static AppearanceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that the root itself comes back as a FrameLayout. The addView below
    // needs a non-null parent whenever attachToParent is true.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AppearanceBinding(root, root.findViewById(R.id.appearance_view));
  }
}
