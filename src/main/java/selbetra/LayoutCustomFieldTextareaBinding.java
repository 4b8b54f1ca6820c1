/*
 * Wraps a text-area row that the caller has already inflated. bind casts the given view to
 * LinearLayout, and the constructor then resolves the label and the input inside it by id.
 */
package selbetra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

/**
 * Holds a text-area field of the checkout forms: its label and its multi-line input.
 */
public final class LayoutCustomFieldTextareaBinding implements ViewBinding {
  public final LinearLayout llTextAreaParent;

  public final TextView tvLabel;

  public final EditText etValue;

  private LayoutCustomFieldTextareaBinding(LinearLayout rootView) {
    this.llTextAreaParent = rootView;
    // requireViewById throws IllegalArgumentException when the id is absent, so a constructed
    // binding never holds a null label or input.
    this.tvLabel = rootView.requireViewById(R.id.tv_label);
    this.etValue = rootView.requireViewById(R.id.et_value);
  }

  @Override
  public final View getRoot() {
    return llTextAreaParent;
  }

  public static LayoutCustomFieldTextareaBinding bind(View rootView) {
    return new LayoutCustomFieldTextareaBinding((LinearLayout) rootView);
  }
}
