/*
 * View binding for the simple_web_view layout. inflate creates the root, attaches it to the parent
 * when asked, and then bind casts it to FrameLayout and finds the web view by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.webview.AMSSimpleWebView;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

public final class SimpleWebViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AMSSimpleWebView webView;

  public SimpleWebViewBinding(FrameLayout rootView, AMSSimpleWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SimpleWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself is returned. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.simple_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static SimpleWebViewBinding bind(View rootView) {
    return new SimpleWebViewBinding((FrameLayout) rootView,
        (AMSSimpleWebView) rootView.findViewById(R.id.webView));
  }
}
