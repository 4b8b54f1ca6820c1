/*
 * Gives typed access to the details layout: inflate creates the ConstraintLayout root unattached,
 * adds it to the parent when asked, and bind finds the progress bar by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

/**
 * Holds a details screen with a progress bar.
 */
public final class DetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public DetailsBinding(ConstraintLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static DetailsBinding bind(View rootView) {
    // findViewById returns null when the layout has no progressBar id, leaving that field null; a
    // root of another type throws at the cast.
    return new DetailsBinding((ConstraintLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }
}
