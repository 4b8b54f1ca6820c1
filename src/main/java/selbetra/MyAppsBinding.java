/*
 * Plain view binding that stores a ConstraintLayout root and the apps view given to its
 * constructor. It does no inflating or lookup itself.
 */
package selbetra;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;

import androidx.viewbinding.ViewBinding;

public final class MyAppsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSMyAppsView appsView;

  public MyAppsBinding(ConstraintLayout rootView, AMSMyAppsView appsView) {
    this.rootView = rootView;
    this.appsView = appsView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
