/*
 * Gives typed access to the compose change-password layout: inflate creates it unattached, adds it
 * to the parent when asked, and bind finds the change-password view and progress bar by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.changePassword.AMSChangePasswordView;
import com.obvomex.wordpress.R;

/**
 * Holds the change-password screen: the change-password view and the progress bar over it.
 */
public final class ChangePasswordBinding2 implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSChangePasswordView changePasswordView;

  public final ProgressBar progressBar;

  public ChangePasswordBinding2(FrameLayout rootView, AMSChangePasswordView changePasswordView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.changePasswordView = changePasswordView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the FrameLayout root itself, which bind casts; a root of
    // another type would throw there.
    View root = inflater.inflate(R.layout.fragment_change_password_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static ChangePasswordBinding2 bind(View rootView) {
    // findViewById returns null for an id not in the tree, leaving that field null.
    return new ChangePasswordBinding2((FrameLayout) rootView,
        (AMSChangePasswordView) rootView.findViewById(R.id.changePasswordView),
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }
}
