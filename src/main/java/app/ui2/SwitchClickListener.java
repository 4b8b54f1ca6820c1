/*
 * Shared click listener whose kind selects one of four actions on the stored target. Kind 0 tells
 * a slider menu's listener to close, and kind 1 sends a back press from a web view title bar. Kind
 * 2 opens rewards from the cart, sending logged-out users to the login screen instead. Any other
 * kind treats the target as the dashboard and retries loading only while its error view is
 * showing. Each case casts target to its own type, so a mismatched kind and target fails when
 * clicked.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.dashboard.CartFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.LoginFragment;
import app.dashboard.RedeemRewardsFragment;

import app.viewmodel.SettingsViewModel;

import selbetra.DashboardBinding;

import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import kotlin.jvm.internal.Intrinsics;

import listeners.WebViewTitleBarListener;

public final class SwitchClickListener
        implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind.
     */
    public SwitchClickListener(Object obj, int i)
    {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.kind;
        Object obj = this.target;
        switch (i)
        {
        case 0:
            AMSNewSliderMenu ansnewslidermenu = (AMSNewSliderMenu)obj;
            int k = AMSNewSliderMenu.DEFAULT_VALUE;

            Intrinsics.checkNotNullParameter(ansnewslidermenu, "this$0");
            // A slider menu with no listener ignores the close tap.
            SideMenuListener sidemenulistener = ansnewslidermenu.sideMenuListener;
            if (sidemenulistener != null)
            {
                sidemenulistener.onCloseClick();
            }
            return;

        case 1:
            AMSWebViewTitleBar amswebviewtitlebar = (AMSWebViewTitleBar)obj;
            int j = AMSWebViewTitleBar.ZERO_VALUE;

            Intrinsics.checkNotNullParameter(amswebviewtitlebar, "this$0");
            try
            {
                // Back-click errors from the listener are printed and swallowed.
                WebViewTitleBarListener titlebarlistener = amswebviewtitlebar.titleBarListener;
                if (titlebarlistener != null)
                {
                    titlebarlistener.onBackClick();
                }
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        case 2:
            CartFragment cartfragment = (CartFragment)obj;
            int l = CartFragment.DEFAULT_INDEX;

            Intrinsics.checkNotNullParameter(cartfragment, "this$0");
            Context context = cartfragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // checkConnection gets the context and the fragment itself; when it returns false,
            // this click does nothing here.
            if (cartfragment.checkConnection(context, cartfragment))
            {
                Context context1 = cartfragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
                // The login state is the isLoggedIn boolean in the "CMS_SHARED_PREFERENCES" file,
                // opened with mode 0 (MODE_PRIVATE); a missing key counts as logged out.
                if (context1.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false))
                {
                    app.common.FragmentNavigationKt.navigateTo(cartfragment, new RedeemRewardsFragment());
                    return;
                } else
                {
                    // Logout runs on the login view model before the login screen opens, so stale
                    // session state is cleared first.
                    cartfragment.getLoginViewModel().logout();
                    app.common.FragmentNavigationKt.navigateTo(cartfragment, new LoginFragment());
                    return;
                }
            }
            break;

        default:
            DashboardFragment dashboardfragment = (DashboardFragment)obj;
            int i1 = DashboardFragment.DEFAULT_MODE;

            Intrinsics.checkNotNullParameter(dashboardfragment, "this$0");
            Object obj1 = dashboardfragment.getBinding();
            // A visibility of 0 (View.VISIBLE) on the error view means the last load failed; only
            // then does the tap refresh the dashboard.
            if (((DashboardBinding)obj1).errorView.getVisibility() == 0)
            {
                dashboardfragment.refreshDashboard();
                return;
            }
            break;
        }
    }
}
