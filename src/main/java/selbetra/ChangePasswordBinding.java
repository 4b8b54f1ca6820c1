/*
 * Gives typed access to the change-password form's views: inflate builds the layout, adds it to
 * the parent only when asked, and bind looks up the title bar, the three field pairs, the save
 * button and the progress bar by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the change-password form: the title bar, the current, new and confirm password fields with
 * their layouts, the save button and the progress bar.
 */
public final class ChangePasswordBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AMSTitleBar titleBar;

  /**
   * Each TextInputLayout is stored next to the TextInputEditText of the same field; Material shows
   * hints and errors on the layout, while the typed text is read from the edit text.
   */
  public final TextInputLayout oldPasswordLayout;

  public final TextInputEditText oldPasswordInput;

  public final TextInputLayout newPasswordLayout;

  public final TextInputEditText newPasswordInput;

  public final TextInputLayout confirmPasswordLayout;

  public final TextInputEditText confirmPasswordInput;

  public final Button btnSave;

  public final ProgressBar progressBar;

  /**
   * Arguments are stored in the order given; several share a type, so passing two of them swapped
   * compiles but wires the wrong views.
   */
  public ChangePasswordBinding(RelativeLayout rootView, AMSTitleBar titleBar,
      TextInputLayout oldPasswordLayout, TextInputEditText oldPasswordInput,
      TextInputLayout newPasswordLayout, TextInputEditText newPasswordInput,
      TextInputLayout confirmPasswordLayout, TextInputEditText confirmPasswordInput,
      Button btnSave, ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.oldPasswordLayout = oldPasswordLayout;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.confirmPasswordInput = confirmPasswordInput;
    this.btnSave = btnSave;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the binding wraps the new root, not parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static ChangePasswordBinding bind(View rootView) {
    // The root must be a RelativeLayout for this cast; a child id the layout lacks leaves its
    // field null rather than failing.
    return new ChangePasswordBinding((RelativeLayout) rootView,
        (AMSTitleBar) rootView.findViewById(R.id.titleBar),
        (TextInputLayout) rootView.findViewById(R.id.oldPasswordLayout),
        (TextInputEditText) rootView.findViewById(R.id.oldPasswordInput),
        (TextInputLayout) rootView.findViewById(R.id.newPasswordLayout),
        (TextInputEditText) rootView.findViewById(R.id.newPasswordInput),
        (TextInputLayout) rootView.findViewById(R.id.confirmPasswordLayout),
        (TextInputEditText) rootView.findViewById(R.id.confirmPasswordInput),
        (Button) rootView.findViewById(R.id.btnSave),
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }
}
