/*
 * Concrete data binding for the home layout. bindViews maps the root and five child ids into a
 * six-slot array, and the private constructor hands those slots to BottomBarBinding. It then tags
 * the root and schedules a rebind that only clears the dirty flag.
 */
package selbetra;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvomex.wordpress.R;

public final class HomeBinding extends BottomBarBinding {
  /**
   * The slot numbers decide the casts in the constructor: 1 is the fragment host, 2 the bottom
   * bar, 3 the chat layout, 4 the floating icon and 5 the all-apps image.
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_container, 1);
    sViewsWithIds.put(R.id.ams_bottom_bar, 2);
    sViewsWithIds.put(R.id.rel_chat_float, 3);
    sViewsWithIds.put(R.id.img_chat_float, 4);
    sViewsWithIds.put(R.id.iv_all_apps, 5);
  }

  public HomeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }
  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not in slot order: 2, 1, 4, 5, 3, and
    // then the root at 0.
    super(bindingComponent, root
        ,(com.obvomex.baselibrary.bottombar.AMSBottomBarView) bindings[2]
            , (com.obvomex.baselibrary.viewFragment.AMSViewFragment) bindings[1]
            , (com.obvomex.baselibrary.floatingIcon.AMSFloatingView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Stays nonzero until the rebind scheduled by requestRebind runs executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // Fills an array with the root view (index 0) and the views listed in sViewsWithIds.
  private static Object[] bindViews(View root) {
    Object[] bindings = new Object[6];
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
    return bindings;
  }

  /**
   * No variables are bound; only clears the dirty flag.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  /**
   * @return true if the bindings are pending since the last
   * call to executeBindings().
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
}
