/*
 * Plain view binding that holds a RelativeLayout root and a settings view supplied by the caller.
 * getRoot returns that root unchanged, and nothing is inflated or looked up here.
 */
package selbetra;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.settings.AMSSettingViewCompose;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AMSSettingViewCompose settingsView;

  public SettingsBinding(RelativeLayout rootView,
      AMSSettingViewCompose settingsView) {
    this.rootView = rootView;
    this.settingsView = settingsView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
