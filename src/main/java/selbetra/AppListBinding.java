/*
 * Wraps an app item layout, which has a list variant and a grid variant, in a data binding that
 * has no bound variables. Construction maps nine views by id, tags the root with this binding,
 * marks it dirty and requests a rebind. executeBindings then only clears the flag.
 */
package selbetra;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvomex.wordpress.R;

public final class AppListBinding extends BaseBinding {
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, and ids here
   * take slots 1 to 8.
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_list_view, 1);
    sViewsWithIds.put(R.id.iv_list_logo, 2);
    sViewsWithIds.put(R.id.tv_app_name_list, 3);
    sViewsWithIds.put(R.id.tv_app_id, 4);
    sViewsWithIds.put(R.id.tv_technology, 5);
    sViewsWithIds.put(R.id.cl_grid_view, 6);
    sViewsWithIds.put(R.id.iv_grid_logo, 7);
    sViewsWithIds.put(R.id.tv_app_name_grid, 8);
  }

  public AppListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }
  private AppListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        );
    ConstraintLayout gridView = (ConstraintLayout) bindings[6];
    ConstraintLayout listView = (ConstraintLayout) bindings[1];
    ImageView gridLogo = (ImageView) bindings[7];
    ImageView listLogo = (ImageView) bindings[2];
    TextView appId = (TextView) bindings[4];
    TextView appNameGrid = (TextView) bindings[8];
    TextView appNameList = (TextView) bindings[3];
    TextView technology = (TextView) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view under the dataBinding tag key, which is where a data
    // binding lookup from the view finds it.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Sets a single pending bit before requestRebind, so hasPendingBindings returns true until
      // the scheduled executeBindings clears it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // Fills an array with the root view (index 0) and the views listed in sViewsWithIds.
  private static Object[] bindViews(View root) {
    // The length of 9 is the root slot 0 plus slots 1 to 8 from sViewsWithIds. A slot whose id is
    // not found in the layout stays null.
    Object[] bindings = new Object[9];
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
