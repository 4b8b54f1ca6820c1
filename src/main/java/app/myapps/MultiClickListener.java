/*
 * Dispatches clicks for several screens from one listener, choosing the action by the integer tag
 * stored with the target object. The actions are switching the app list between list and grid
 * layouts, passing title bar taps to their listeners, validating and submitting a change-password
 * form, opening a sticky post list, and sliding away a product page's bottom bar. Each case casts
 * the stored target to its own type, so a tag must be paired with a target of the matching class
 * or the cast throws.
 */
package app.myapps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcPostUserProfileChangePassword;
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.login.LoginData;

import app.utility.AnimationEndListener;

import app.dashboard.PostComposeListFragment;
import app.dashboard.HideBottomViewAction;
import app.dashboard.ProductDetailFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.ChangePasswordFragment2;

import app.common.BaseFragment;

import selbetra.ChangePasswordBinding;
import selbetra.ProductDetailBinding;

import java.util.HashMap;

import app.viewmodel.ProfileViewModel;

import app.ui3.TitleBarListener;
import listeners.WebViewTitleBarListener;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Target of the click; despite the name it may be a view such as AMSMyAppsView or a title bar,
     * depending on tag.
     */
    public final Object fragment;

    /**
     * 0 to 4 pick the named cases; any other value runs the product detail case.
     */
    public final int tag;

    public MultiClickListener(Object fragment, int tag) {
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int tag = this.tag;
        Object obj = this.fragment;
        // The tag selects which of the bundled click actions runs.
        switch (tag) {
            case 0:
                AMSMyAppsView this$0 = (AMSMyAppsView) obj;
                int myAppsMode = AMSMyAppsView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // As used below, 0 is grid mode and 1 is list mode; any other value makes the
                // click do nothing.
                int viewMode = this$0.viewMode;
                if (viewMode != 0) {
                    if (viewMode == 1) {
                        // Switching from list to grid: the mode flips first, then a new grid
                        // adapter with its own load state listener replaces the previous one.
                        this$0.viewMode = 0;
                        Context context = this$0.getContext();
                        Intrinsics.checkNotNull(context);
                        AppClickLambda appClickLambda = new AppClickLambda(this$0);
                        this$0.setMainGridAdapter(new AppGridAdapter(context, appClickLambda));
                        this$0.getMainGridAdapter().addLoadStateListener(new LoadStateLambda(this$0));
                        RecyclerView recyclerView = this$0.recyclerMyApps;
                        if (recyclerView == null) {
                            // Throws if the view was never bound, the Kotlin behaviour for an
                            // uninitialised lateinit property.
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerMyApps");
                            throw null;
                        }
                        // Three columns per row, so ten apps fill four rows and the last row holds
                        // one.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        recyclerView.setAdapter(this$0.getMainGridAdapter());
                        ImageView imageView = this$0.gridView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gridView");
                            throw null;
                        }
                        // In grid mode the toggle shows menu_app_list; the list branch below sets
                        // menu_app_grid.
                        imageView.setImageResource(R.drawable.menu_app_list);
                        MyAppsListener myAppsListener = this$0.listener;
                        if (myAppsListener != null) {
                            myAppsListener.setupGridView();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Switching from grid to list: setupAdapters rebuilds the list side before the
                // listener is told through setupListView.
                this$0.viewMode = 1;
                ImageView imageView2 = this$0.gridView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gridView");
                    throw null;
                }
                imageView2.setImageResource(R.drawable.menu_app_grid);
                this$0.setupAdapters();
                MyAppsListener myAppsListener2 = this$0.listener;
                if (myAppsListener2 != null) {
                    myAppsListener2.setupListView();
                    return;
                }
                return;
            case 1:
                AMSTitleBar titleBar = (AMSTitleBar) obj;
                int titleBarValue = AMSTitleBar.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Any exception from the wishlist listener is printed and dropped, so the click
                // cannot crash the title bar.
                try {
                    TitleBarListener titleBarListener = titleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onRightButtonClick(AMSTitleBar.RightButton.WISH);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case 2:
                AMSWebViewTitleBar webViewTitleBar = (AMSWebViewTitleBar) obj;
                int webViewTitleBarValue = AMSWebViewTitleBar.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(webViewTitleBar, "this$0");
                try {
                    WebViewTitleBarListener webViewListener = webViewTitleBar.titleBarListener;
                    if (webViewListener != null) {
                        // The clicked view is checked for null and then handed to the listener.
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        webViewListener.onTitleBarClick(it);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case 3:
                ChangePasswordFragment2 changePasswordFragment = (ChangePasswordFragment2) obj;
                int changePasswordFlag = ChangePasswordFragment2.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                ((ChangePasswordBinding) changePasswordFragment.getBinding()).oldPasswordLayout.setError("");
                ((ChangePasswordBinding) changePasswordFragment.getBinding()).newPasswordLayout.setError("");
                ((ChangePasswordBinding) changePasswordFragment.getBinding()).confirmPasswordLayout.setError("");
                // Errors from an earlier attempt were cleared just above, and the else-if chain
                // flags only the first failing field, so at most one message shows per tap.
                boolean isValid = true;
                // Checks run in this order: empty old password, empty new password, empty
                // confirmation, mismatch, then length.
                if (String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).oldPasswordInput.getText()).length() == 0) {
                    ChangePasswordBinding binding = (ChangePasswordBinding) changePasswordFragment.getBinding();
                    String string = changePasswordFragment.getString(R.string.enteroldPass);
                    binding.oldPasswordLayout.setError(string);
                    isValid = false;
                } else if (String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).newPasswordInput.getText()).length() == 0) {
                    ChangePasswordBinding binding = (ChangePasswordBinding) changePasswordFragment.getBinding();
                    String string = changePasswordFragment.getString(R.string.enter_your_password);
                    binding.newPasswordLayout.setError(string);
                    isValid = false;
                } else if (String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).confirmPasswordInput.getText()).length() == 0) {
                    ChangePasswordBinding binding = (ChangePasswordBinding) changePasswordFragment.getBinding();
                    String string = changePasswordFragment.getString(R.string.re_enter_password);
                    binding.confirmPasswordLayout.setError(string);
                    isValid = false;
                } else if (!Intrinsics.areEqual(String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).newPasswordInput.getText()),
                        String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).confirmPasswordInput.getText()))) {
                    ChangePasswordBinding binding = (ChangePasswordBinding) changePasswordFragment.getBinding();
                    String string = changePasswordFragment.getString(R.string.did_not_match);
                    binding.confirmPasswordLayout.setError(string);
                    isValid = false;
                } else if (String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).newPasswordInput.getText()).length() < 8) {
                    ChangePasswordBinding binding = (ChangePasswordBinding) changePasswordFragment.getBinding();
                    String string = changePasswordFragment.requireContext()
                            .getString(R.string.invalid_password_length, Integer.valueOf(8));
                    binding.newPasswordLayout.setError(string);
                    isValid = false;
                }
                if (isValid) {
                    // Without login data, a valid form does nothing: no request is sent and no
                    // error is shown.
                    LoginData loginData = changePasswordFragment.loginData;
                    if (loginData != null) {
                        View progressBar = ((ChangePasswordBinding) changePasswordFragment.getBinding()).progressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                        // 0 is View.VISIBLE, so the spinner appears before the request starts.
                        progressBar.setVisibility(0);
                        ProfileViewModel profileViewModel = (ProfileViewModel) changePasswordFragment.getViewModel();
                        DefaultData defaultData = changePasswordFragment.defaultData;
                        if (defaultData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                            throw null;
                        }
                        String apiUrl = null;
                        // Each link of this lookup may be null, and apiUrl stays null if any link
                        // is missing; checkNotNull below then throws NullPointerException instead
                        // of sending a request.
                        ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                        if (api_version_info != null) {
                            ApiAmsWcPostUserProfileChangePassword api_ams_wc_post_user_profile_change_password = api_version_info.getApi_ams_wc_post_user_profile_change_password();
                            if (api_ams_wc_post_user_profile_change_password != null) {
                                apiUrl = api_ams_wc_post_user_profile_change_password.getApiUrl();
                            }
                        }
                        Intrinsics.checkNotNull(apiUrl);
                        // The type and the token are joined with one space, so "Bearer" and "abc"
                        // give "Bearer abc".
                        String authorization = loginData.getToken_type() + " " + loginData.getAccess_token();
                        // All three fields are sent as typed, confirmation included, under the key
                        // names the request body uses.
                        HashMap map = new HashMap<>();
                        map.put("old_password", String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).oldPasswordInput.getText()));
                        map.put("new_password", String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).newPasswordInput.getText()));
                        map.put("confirm_password", String.valueOf(((ChangePasswordBinding) changePasswordFragment.getBinding()).confirmPasswordInput.getText()));
                        Unit unit = Unit.INSTANCE;
                        // The request goes through the view model; hiding the spinner and handling
                        // the reply are not done in this listener.
                        profileViewModel.changePassword(apiUrl, authorization, map);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                DashboardFragment dashboardFragment = (DashboardFragment) obj;
                int dashboardMode = DashboardFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                PostComposeListFragment postComposeListFragment = new PostComposeListFragment();
                Bundle bundle = new Bundle();
                // The new list fragment is told to show sticky posts through the "is_sticky"
                // argument.
                bundle.putBoolean("is_sticky", true);
                postComposeListFragment.setArguments(bundle);
                dashboardFragment.openFragment(postComposeListFragment);
                return;
            default:
                ProductDetailFragment productDetailFragment = (ProductDetailFragment) obj;
                int productDetailIndex = ProductDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
                View clMain = ((ProductDetailBinding) productDetailFragment.getBinding()).bottomView.clMain;
                Intrinsics.checkNotNullExpressionValue(clMain, "binding.bottomView.clMain");
                // The hide action is wrapped in an animation listener and runs when the slide
                // finishes.
                HideBottomViewAction hideBottomViewAction = new HideBottomViewAction(productDetailFragment);
                // Slide the bottom view down by its own height, then hide it.
                float height = clMain.getHeight();
                // The bar moves only along y, from 0 to its measured height: a 120 px bar slides
                // 120 px down over 500 ms. A bar not yet laid out has height 0 and does not move
                // before the hide action runs.
                Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
                animation.setAnimationListener(new AnimationEndListener(hideBottomViewAction));
                animation.setDuration(500L);
                // fillAfter keeps the bar drawn at its end position instead of snapping back.
                animation.setFillAfter(true);
                clMain.startAnimation(animation);
                return;
        }
    }
}
