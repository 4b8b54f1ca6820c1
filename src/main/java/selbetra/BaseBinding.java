/*
 * Thin ViewDataBinding base that passes the component and root on unchanged.
 */
package selbetra;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
    public BaseBinding(Object _bindingComponent, View _root
    ) {
        super(_bindingComponent, _root);
    }
}
