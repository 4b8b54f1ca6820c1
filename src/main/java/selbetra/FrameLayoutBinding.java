/*
 * Minimal view binding that wraps a FrameLayout root with no child views, and getRoot returns that
 * same frame.
 */
package selbetra;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public FrameLayoutBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
