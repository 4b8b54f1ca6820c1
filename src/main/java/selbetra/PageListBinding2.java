package selbetra;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout whose root is a ConstraintLayout and exposes the page list view inside it.
 */
public final class PageListBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSPageListComposeView pageList;

  public PageListBinding2(ConstraintLayout rootView,
      AMSPageListComposeView pageList) {
    this.rootView = rootView;
    this.pageList = pageList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
