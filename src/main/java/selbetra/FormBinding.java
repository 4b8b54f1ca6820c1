/*
 * View binding for the fragment_apply_coupon layout, with a title bar, input field, button, list
 * and text. inflate creates the RelativeLayout root and adds it to the parent only when asked. It
 * then resolves each child by id and passes them in the constructor's parameter order.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

public final class FormBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AMSTitleBar titleBar;

  public final AMSButtonView button;

  public final RelativeLayout container;

  public final TextInputEditText input;

  public final ImageView icon;

  public final RecyclerView recyclerView;

  public final TextInputLayout inputLayout;

  public final TextView text;

  /**
   * Each field is assigned one to one from its parameter, and no null checks are made here.
   */
  public FormBinding(RelativeLayout rootView, AMSTitleBar titleBar,
      AMSButtonView button, RelativeLayout container,
      TextInputEditText input, ImageView icon,
      RecyclerView recyclerView, TextInputLayout inputLayout,
      TextView text) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.button = button;
    this.container = container;
    this.input = input;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.inputLayout = inputLayout;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the RelativeLayout itself. The manual addView matches
    // attaching during inflation, but it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_apply_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A child id missing from the layout gives a null field, because findViewById returns null
    // rather than throwing. A view of an unexpected type throws ClassCastException at its cast.
    return new FormBinding((RelativeLayout) root,
        (AMSTitleBar) root.findViewById(R.id.titleBar),
        (AMSButtonView) root.findViewById(R.id.button),
        (RelativeLayout) root.findViewById(R.id.container),
        (TextInputEditText) root.findViewById(R.id.input),
        (ImageView) root.findViewById(R.id.icon),
        (RecyclerView) root.findViewById(R.id.recyclerView),
        (TextInputLayout) root.findViewById(R.id.inputLayout),
        (TextView) root.findViewById(R.id.text));
  }
}
