/*
 * View binding for the consent layout. inflate creates the root, attaches it to the parent when
 * asked, and passes it to bind, which casts it to FrameLayout and finds the consent view by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvomex.wordpress.R;

import com.obvomex.baselibrary.consentview.AMSConsentComposeView;

import androidx.viewbinding.ViewBinding;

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

  public static ConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root view, not the parent, is returned. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static ConsentBinding bind(View rootView) {
    return new ConsentBinding((FrameLayout) rootView,
        (AMSConsentComposeView) rootView.findViewById(R.id.consentView));
  }
}
