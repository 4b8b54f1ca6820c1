/*
 * View binding for the language layout. inflate creates the ConstraintLayout root, attaches it
 * only when asked, and finds the language view by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.language.AMSLanguageView;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

public final class LanguageViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSLanguageView languageView;

  /**
   * Refers to the same view object as languageView, because the constructor assigns both fields
   * from one parameter.
   */
  public final AMSLanguageView amsLanguageView;

  public LanguageViewBinding(ConstraintLayout rootView,
      AMSLanguageView languageView) {
    this.rootView = rootView;
    this.languageView = languageView;
    this.amsLanguageView = languageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LanguageViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_language_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The generic findViewById result is typed as AMSLanguageView from the constructor parameter.
    // A view of another type would therefore throw ClassCastException here.
    return new LanguageViewBinding(root, root.findViewById(R.id.ams_language_view));
  }
}
