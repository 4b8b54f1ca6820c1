/*
 * Abstract ViewDataBinding base that keeps the RelativeLayout root handed in by a subclass
 * constructor as its final root field.
 */
package selbetra;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBinding extends ViewDataBinding {
  public final RelativeLayout root;

  public RelativeLayoutBinding(Object _bindingComponent, View _root,
      RelativeLayout root) {
    super(_bindingComponent, _root);
      this.root = root;
    }
}
