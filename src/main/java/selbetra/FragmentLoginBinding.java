/*
 * Turns the fragment_login layout into a typed holder. inflate builds the view tree, attaches it
 * to the parent if asked, and passes the root to bind. bind casts the root to FrameLayout and
 * finds the login view and the progress bar by id. getRoot returns that same FrameLayout.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.login.AMSLoginComposeView;
import com.obvomex.wordpress.R;

/**
 * Holds the login screen: the login view and the progress bar over it.
 */
public final class FragmentLoginBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSLoginComposeView amsLoginView;

  public final ProgressBar progressBar;

  public FragmentLoginBinding(FrameLayout rootView, AMSLoginComposeView amsLoginView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsLoginView = amsLoginView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private static FragmentLoginBinding bind(View rootView) {
    // findViewById searches the whole tree under the root, so an absent id leaves that field null
    // instead of failing. The root cast throws ClassCastException if the layout's root is not a
    // FrameLayout.
    return new FragmentLoginBinding((FrameLayout) rootView,
        (AMSLoginComposeView) rootView.findViewById(R.id.amsLoginView),
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }
}
