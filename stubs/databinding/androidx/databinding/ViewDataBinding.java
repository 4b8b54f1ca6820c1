package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (the registries here
 * don't serve databinding-runtime), with only what the app's hand-written bindings call: the
 * binding holds its root, finds its views by id, and runs its bindings when asked to rebind.
 */
public abstract class ViewDataBinding implements ViewBinding {
  private final View mRoot;

  protected ViewDataBinding(Object bindingComponent, View root) {
    mRoot = root;
  }

  @Override
  public View getRoot() {
    return mRoot;
  }

  public abstract void executeBindings();

  public abstract boolean hasPendingBindings();

  /**
   * Runs bindings at once; databinding-runtime defers them to the next frame.
   */
  protected void requestRebind() {
    executeBindings();
  }

  /** Puts the root at index 0 (when isRoot) and each view of viewsWithIds at its index. */
  protected static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    if (isRoot) {
      bindings[0] = root;
    }
    for (int i = 0; i < viewsWithIds.size(); i++) {
      bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
    }
  }
}
