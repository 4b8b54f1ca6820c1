package selbetra;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.webview.AMSSimpleWebView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout whose root is a FrameLayout and exposes the web view inside it, with no data
 * binding involved.
 */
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
}
