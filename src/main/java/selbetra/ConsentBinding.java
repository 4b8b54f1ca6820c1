package selbetra;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.consentview.AMSConsentComposeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout whose root is a FrameLayout and exposes the consent view inside it.
 */
public final class ConsentBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSConsentComposeView consentView;

  public ConsentBinding(FrameLayout rootView,
      AMSConsentComposeView consentView) {
    this.rootView = rootView;
    this.consentView = consentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
