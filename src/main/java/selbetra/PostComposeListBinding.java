/*
 * Builds a post list screen from the post_compose_list layout. inflate creates the tree and
 * attaches it if asked. It then passes the root to the private bind, which casts the root and
 * finds the post view and the title bar by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds a post list screen: the title bar and the post list view.
 */
public final class PostComposeListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSPostListComposeView postView;

  public final AMSTitleBar titleBar;

  public PostComposeListBinding(ConstraintLayout rootView, AMSPostListComposeView postView, AMSTitleBar titleBar) {
    this.rootView = rootView;
    this.postView = postView;
    this.titleBar = titleBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PostComposeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's root; a given parent still
    // provides its layout params.
    View root = inflater.inflate(R.layout.post_compose_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private static PostComposeListBinding bind(View rootView) {
    // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. A
    // missing child id leaves that field null.
    return new PostComposeListBinding((ConstraintLayout) rootView,
        (AMSPostListComposeView) rootView.findViewById(R.id.postView),
        (AMSTitleBar) rootView.findViewById(R.id.titleBar));
  }
}
