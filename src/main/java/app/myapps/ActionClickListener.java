/*
 * Routes clicks from several screens through one listener. The constructor stores a target object
 * and an integer tag. onClick casts the target to the type that the tag expects and runs that
 * screen's action: retrying the app list, reporting a profile icon tap, toggling a checkout
 * section, closing a dialog or opening reviews. Each tag must be paired with a target of the
 * matching class, or the cast throws ClassCastException at click time.
 */
package app.myapps;

import app.dashboard.ReviewsFragment;
import app.dashboard.ProductDetailFragment;
import app.dashboard.PaymentFragment;
import app.dashboard.CheckoutFieldEditorFragment;

import com.facebook.internal.WebDialog;

import android.app.AlertDialog;
import android.view.View;

import app.common.BaseFragment;
import app.common.FragmentNavigationKt;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import app.ui3.TitleBarListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Target the click acts on; its real type depends on tag, and it is cast only inside onClick.
     */
    public final Object this$0;

    /**
     * Picks the action: 0 to 4 select the named cases, and any other value, negative included,
     * runs the WebDialog case.
     */
    public final int tag;

    public ActionClickListener(Object fragment, int tag) {
        this.tag = tag;
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        int tag = this.tag;
        Object obj = this.this$0;
        // The tag selects which of the bundled click actions runs.
        switch (tag) {
            case 0:
                AMSMyAppsView this$0 = (AMSMyAppsView) obj;
                int myAppsMode = AMSMyAppsView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                MyAppsListener myAppsListener = this$0.listener;
                // With no listener attached, the tap is ignored.
                if (myAppsListener != null) {
                    myAppsListener.onRetry();
                    return;
                }
                return;
            case 1:
                AMSTitleBar titleBar = (AMSTitleBar) obj;
                int titleBarValue = AMSTitleBar.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Exceptions thrown by the listener are printed and swallowed, so a failing
                // handler cannot crash the click.
                try {
                    TitleBarListener titleBarListener = titleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onRightButtonClick(AMSTitleBar.RightButton.PROFILE_ICON);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case 2:
                CheckoutFieldEditorFragment checkoutFragment = (CheckoutFieldEditorFragment) obj;
                int checkoutState = CheckoutFieldEditorFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                checkoutFragment.toggleShippingSection();
                return;
            case 3:
                AlertDialog this_apply = (AlertDialog) obj;
                int paymentIndex = PaymentFragment.DEFAULT_INDEX;
                // Unlike the other cases there is no null check here, so a null target throws
                // NullPointerException.
                this_apply.cancel();
                return;
            case 4:
                BaseFragment productDetailFragment = (ProductDetailFragment) obj;
                Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
                // The reviews screen is opened from the product detail fragment through the shared
                // navigation helper, with no arguments set on it.
                app.common.FragmentNavigationKt.openFragment(productDetailFragment, new ReviewsFragment());
                return;
            // Tag 5, or any value outside 0 to 4, cancels the WebDialog target.
            default:
                WebDialog webDialog = (WebDialog) obj;
                int dialogFlag = WebDialog.getWebDialogTheme();
                Intrinsics.checkNotNullParameter(webDialog, "this$0");
                webDialog.cancel();
                return;
        }
    }
}
