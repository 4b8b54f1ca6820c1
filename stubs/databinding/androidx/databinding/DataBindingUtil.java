package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for databinding-runtime's DataBindingUtil (see ViewDataBinding), with only what the app
 * calls. The data-binding compiler would generate the layout-to-binding table; here a layout's
 * binding is found under the name it would get (layout {@code activity_auth}: the app package's
 * {@code databinding.ActivityAuthBinding}) and built by its static {@code bind(View)}.
 */
public final class DataBindingUtil {
  private DataBindingUtil() {
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Binds only the first child; databinding-runtime binds every root the layout added.
    View root = content.getChildAt(0);
    StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
    for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
      if (!part.isEmpty()) {
        name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    name.append("Binding");
    try {
      return (T) Class.forName(name.toString()).getMethod("bind", View.class).invoke(null, root);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("No binding for layout " + name, e);
    }
  }
}
