/*
 * Dispatches clicks by kind for five owners. It switches a post list to list mode, runs a my-apps
 * progress action, opens a web page from the title bar, logs the user out from the home activity,
 * or toggles the shipping section of the checkout field editor. Logout needs a network connection.
 * It may start a background logout task, removes the stored session and language preferences,
 * resets the language to English and opens the auth screen. Any kind other than 0 to 3 takes the
 * checkout branch.
 */
package app.product.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;
import com.obvomex.wordpress.ui.activities.AuthActivity;
import com.obvomex.wordpress.ui.activities.HomeActivity;

import app.dashboard.CheckoutFieldEditorFragment;
import home.LogoutTask;
import home.OfflineRetryCallback;
import kotlin.jvm.internal.Intrinsics;
import app.myapps.MyAppsListener;
import prefs.ContextPrefsKt;
import app.utility.Utils;
import app.translation.Translator;
import app.network.OfflineMode;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * The constructor takes the owner first and the kind second, as in DialogActionClickListener.
     */
    public ViewActionClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AMSPostListView aMSPostListView = (AMSPostListView) this.owner;
                Intrinsics.checkNotNullParameter(aMSPostListView, "this$0");
                // gridMode is cleared before the icons change, so updateViewToggleIcons sees list
                // mode. The list icon gets its selected drawable and the grid icon its plain one,
                // the mirror of ViewToggleClickListener kind 0.
                aMSPostListView.gridMode = false;
                ImageView imageView = aMSPostListView.listButton;
                if (imageView != null) {
                    imageView.setImageDrawable(aMSPostListView.loadDrawable(R.drawable.menu_list_select));
                }
                ImageView imageView2 = aMSPostListView.gridButton;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(aMSPostListView.loadDrawable(R.drawable.menu_grid));
                }
                Log.i("Base Library", "Inside List");
                aMSPostListView.updateViewToggleIcons();
                break;
            case 1:
                AMSMyAppsView aMSMyAppsView = (AMSMyAppsView) this.owner;
                Intrinsics.checkNotNullParameter(aMSMyAppsView, "this$0");
                View progressBar = aMSMyAppsView.progressBar;
                // progressBar is late-initialized, so a click before it is set throws an
                // uninitialized-property exception.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.setVisibility(0);
                MyAppsListener myAppsListener = aMSMyAppsView.listener;
                if (myAppsListener != null) {
                    myAppsListener.hideProgress();
                    break;
                }
                break;
            case 2:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(aMSTitleBar, "this$0");
                String str = "https://www.vendor.example/?utm_source=app&utm_medium=watermark";
                // A VIEW intent for a fixed web address is started from the title bar's context,
                // with no options bundle.
                Intent data = new Intent("android.intent.action.VIEW", Uri.parse(str));
                Context context = aMSTitleBar.getContext();
                Bundle bundle = null;
                ContextCompat.startActivity(context, data, bundle);
                break;
            case 3:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Utils utils = Utils.INSTANCE;
                // Logout only continues when the network is available. Offline, the
                // network_offline text is translated and handed to OfflineRetryCallback with the
                // activity, and no preference is touched.
                if (Utils.isNetworkAvailable(homeActivity)) {
                    boolean z = OfflineMode.enabled;
                    // When offline mode is enabled, a LogoutTask is launched on the IO dispatcher
                    // in a new scope. launch returns at once, so the preference removals below run
                    // without waiting for it.
                    if (z) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutTask(homeActivity, null));
                    }
                    // Ten keys are removed: the login flag, login and profile data, cart products,
                    // recently viewed products, the local key, three language keys and dashboard
                    // data.
                    ContextPrefsKt.removePreference(homeActivity, "isLoggedIn");
                    ContextPrefsKt.removePreference(homeActivity, "login_data");
                    ContextPrefsKt.removePreference(homeActivity, "user_profile_data");
                    ContextPrefsKt.removePreference(homeActivity, "cart_products");
                    ContextPrefsKt.removePreference(homeActivity, "recently_viewed_products");
                    ContextPrefsKt.removePreference(homeActivity, "local");
                    ContextPrefsKt.removePreference(homeActivity, "language");
                    ContextPrefsKt.removePreference(homeActivity, "selected_language_code");
                    ContextPrefsKt.removePreference(homeActivity, "selected_language_name");
                    ContextPrefsKt.removePreference(homeActivity, "dashboard_data");
                    // The language is set to en only after the language keys are gone. The auth
                    // screen is then opened with from_app_launch set to false.
                    homeActivity.setLanguage("en");
                    Intent intent = new Intent(homeActivity, AuthActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("from_app_launch", false);
                    intent.putExtras(bundle2);
                    homeActivity.startActivity(intent);
                    break;
                } else {
                    String message = homeActivity.getString(R.string.network_offline);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.network_offline)");
                    Translator.INSTANCE.translate(message, new OfflineRetryCallback(homeActivity));
                    break;
                }
            default:
                CheckoutFieldEditorFragment checkoutFieldEditorFragment = (CheckoutFieldEditorFragment) this.owner;
                Intrinsics.checkNotNullParameter(checkoutFieldEditorFragment, "this$0");
                // The fragment's toggleShippingSection decides whether the section opens or
                // closes.
                checkoutFieldEditorFragment.toggleShippingSection();
                break;
        }
    }
}
