/*
 * Wraps an existing page-list root. bind casts the root to FrameLayout and finds the page list
 * view and the Compose host by id. getRoot returns that root.
 */
package selbetra;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;
import com.obvomex.wordpress.R;

/**
 * Holds the site pages screen (res/layout/fragment_page_list_compose.xml): the page list view and
 * the Compose host that collects the paged pages.
 */
public final class PageListBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSPageListComposeView pageListView;

  public final ComposeView composeView;

  public PageListBinding(FrameLayout rootView, AMSPageListComposeView pageListView, ComposeView composeView) {
    this.rootView = rootView;
    this.pageListView = pageListView;
    this.composeView = composeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PageListBinding bind(View rootView) {
    // findViewById returns null for an absent id, so either child field may be null. Only a view
    // of the wrong class makes the cast throw ClassCastException.
    return new PageListBinding((FrameLayout) rootView,
        (AMSPageListComposeView) rootView.findViewById(R.id.pageListView),
        (ComposeView) rootView.findViewById(R.id.composeView));
  }
}
