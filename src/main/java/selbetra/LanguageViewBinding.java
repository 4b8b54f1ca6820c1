package selbetra;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.language.AMSLanguageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout whose root is a ConstraintLayout and exposes the language view inside it.
 */
public final class LanguageViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSLanguageView languageView;

  public LanguageViewBinding(ConstraintLayout rootView,
      AMSLanguageView languageView) {
    this.rootView = rootView;
    this.languageView = languageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
