package selbetra;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obvomex.baselibrary.bottombar.AMSBottomBarView;
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;
import com.obvomex.baselibrary.viewFragment.AMSViewFragment;

/**
 * Base for the home layout binding; exposes the bottom bar, the fragment host, the floating view,
 * the chat views and the ConstraintLayout root.
 */
public abstract class BottomBarBinding extends ViewDataBinding {
  public final AMSBottomBarView bottomBar;

  public final AMSViewFragment fragment;

  public final AMSFloatingView floatingView;

  public final ImageView chatIcon;

  public final RelativeLayout chatLayout;

  public final ConstraintLayout root;

  public BottomBarBinding(Object _bindingComponent, View _root,
      AMSBottomBarView bottomBar, AMSViewFragment fragment, AMSFloatingView floatingView,
      ImageView chatIcon, RelativeLayout chatLayout, ConstraintLayout root) {
    super(_bindingComponent, _root);
      this.bottomBar = bottomBar;
      this.fragment = fragment;
      this.floatingView = floatingView;
      this.chatIcon = chatIcon;
      this.chatLayout = chatLayout;
      this.root = root;
    }

  /**
   * Constant zero; nothing in this class reads it.
   */
  public static final int INITIAL = 0;

}
