/*
 * Abstract data binding for the home layout that keeps its child views in final fields filled by a
 * subclass constructor. Its inflate builds the concrete HomeBinding with no binding component.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obvomex.baselibrary.bottombar.AMSBottomBarView;
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;
import com.obvomex.baselibrary.viewFragment.AMSViewFragment;
import com.obvomex.wordpress.R;

public abstract class BottomBarBinding extends ViewDataBinding {
  public final AMSBottomBarView bottomBar;

  public final AMSViewFragment fragment;

  public final AMSFloatingView imgChatFloat;

  public final ImageView ivAllApps;

  public final RelativeLayout relChatFloat;

  public final ConstraintLayout root;

  /**
   * Parameters map to fields by position, not by name: floatingView goes to imgChatFloat, chatIcon
   * to ivAllApps and chatLayout to relChatFloat.
   */
  public BottomBarBinding(Object _bindingComponent, View _root,
      AMSBottomBarView bottomBar, AMSViewFragment fragment, AMSFloatingView floatingView,
      ImageView chatIcon, RelativeLayout chatLayout, ConstraintLayout root) {
    super(_bindingComponent, _root);
      this.bottomBar = bottomBar;
      this.fragment = fragment;
      this.imgChatFloat = floatingView;
      this.ivAllApps = chatIcon;
      this.relChatFloat = chatLayout;
      this.root = root;
    }

  public static final int INITIAL = 0;

  public static BottomBarBinding inflate(LayoutInflater inflater) {
    // Inflates activity_home with a null parent and a null binding component, so the returned root
    // is not attached to any view hierarchy.
    return new HomeBinding(null, inflater.inflate(R.layout.activity_home, null, false));
  }
}
