/*
 * Abstract ViewDataBinding base whose subclasses pass in their ConstraintLayout root, which is
 * kept in the final root field.
 */
package selbetra;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public ConstraintLayoutBinding(Object _bindingComponent, View _root,
      ConstraintLayout root) {
    super(_bindingComponent, _root);
      this.root = root;
    }
}
