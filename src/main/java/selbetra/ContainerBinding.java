package selbetra;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvomex.wordpress.R;

/**
 * Data binding for a ConstraintLayout root that contains one FrameLayout with id container; no
 * variables are bound.
 */
public final class ContainerBinding extends ConstraintLayoutBinding {
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new SparseIntArray();
    // Index 1 in the bindings array; index 0 is always the root, so the array needs two slots.
    sViewsWithIds.put(R.id.container, 1);
  }

  public ContainerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }
  private ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ConstraintLayout) bindings[0]
        );
    // The container view is looked up but not kept in a field, so callers cannot reach it through
    // this binding.
    FrameLayout container = (FrameLayout) bindings[1];
    // Clears the root tag that the data binding library uses while mapping the layout.
    this.root.setTag(null);
    // Registers this binding on the root so the library can find it again from the view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A nonzero value marks the binding as pending, so the rebind below runs executeBindings
      // once.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // Fills an array with the root view (index 0) and the views listed in sViewsWithIds.
  private static Object[] bindViews(View root) {
    Object[] bindings = new Object[2];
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
