package selbetra;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvomex.wordpress.R;

/**
 * Data binding for a search bar with a RelativeLayout root holding a left icon, a text view and an
 * end icon; no variables are bound.
 */
public final class SearchBarBinding extends RelativeLayoutBinding {
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 must match the casts in the constructor; slot 0 is always the root.
    sViewsWithIds.put(R.id.iv_search_left, 1);
    sViewsWithIds.put(R.id.tv_search, 2);
    sViewsWithIds.put(R.id.iv_search_end, 3);
  }

  public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }
  private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root RelativeLayout, which becomes the root field of the base class.
    super(bindingComponent, root
        ,(android.widget.RelativeLayout) bindings[0]
            );
    // These views are only cast locally and not kept, so they are not reachable from this binding.
    ImageView searchEnd = (ImageView) bindings[3];
    ImageView searchLeft = (ImageView) bindings[1];
    TextView searchText = (TextView) bindings[2];
    this.root.setTag(null);
    // Registers this binding on the root so the library can find it from the view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Marks bindings as pending so the rebind below runs executeBindings once.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // Fills an array with the root view (index 0) and the views listed in sViewsWithIds.
  private static Object[] bindViews(View root) {
    // Four slots: the root at index 0 plus the three ids mapped above.
    Object[] bindings = new Object[4];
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
