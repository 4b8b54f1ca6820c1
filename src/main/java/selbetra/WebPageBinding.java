/*
 * Inflates the web_page layout and keeps its root LinearLayout, title bar and web view as fields.
 * inflate hands the new root to bind, which casts it and finds both children by id; getRoot gives
 * the same root back to the caller.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.webview.AMSWebView;
import com.obvomex.wordpress.R;

/**
 * Holds a web page screen: the title bar and the web view.
 */
public final class WebPageBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AMSTitleBar titleBar;

  public final AMSWebView amsWebView;

  public WebPageBinding(LinearLayout rootView, AMSTitleBar titleBar, AMSWebView amsWebView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.amsWebView = amsWebView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds the root's layout params against it without attaching
    // it; asking to attach needs a non-null parent.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static WebPageBinding bind(View rootView) {
    return new WebPageBinding((LinearLayout) rootView,
        (AMSTitleBar) rootView.findViewById(R.id.titleBar),
        (AMSWebView) rootView.findViewById(R.id.amsWebView));
  }
}
