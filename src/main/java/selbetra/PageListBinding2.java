/*
 * View binding for the page_list_category layout. inflate creates the root, attaches it to the
 * parent only when asked, and casts both the root and the page-list view found by id into a new
 * instance.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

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

  public static PageListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root cast needs the layout's top element to be a ConstraintLayout, and any other type
    // throws ClassCastException.
    return new PageListBinding2((ConstraintLayout) root,
        (AMSPageListComposeView) root.findViewById(R.id.pageList));
  }
}
