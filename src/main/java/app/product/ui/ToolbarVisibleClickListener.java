/*
 * Works with the same three owner types as ToolbarClickListener but performs different actions. It
 * retries the post list only while its no-internet image is showing, opens settings from the
 * slider menu, and goes back from the web view title bar. Kinds 0 and 1 are explicit, and any
 * other value takes the title bar branch.
 */
package app.product.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import kotlin.jvm.internal.Intrinsics;
import app.ui2.SideMenuListener;
import listeners.WebViewTitleBarListener;

public final class ToolbarVisibleClickListener implements View.OnClickListener {
    public final int kind;
    public final RelativeLayout owner;

    public ToolbarVisibleClickListener(RelativeLayout relativeLayout, int i) {
        this.kind = i;
        this.owner = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AMSPostListComposeView aMSPostListComposeView = (AMSPostListComposeView) this.owner;
                Intrinsics.checkNotNullParameter(aMSPostListComposeView, "this$0");
                View view2 = aMSPostListComposeView.noInternetImage;
                // z is true only when the no-internet image exists and is VISIBLE (0). A null,
                // invisible or gone image sets it to false, so taps then do nothing.
                boolean z = true;
                if (view2 == null || view2.getVisibility() != 0) {
                    z = false;
                }
                // The refresh needs both a visible no-internet image and an attached listener.
                if (z && aMSPostListComposeView.getListener() != null) {
                    aMSPostListComposeView.refresh();
                    break;
                }
                break;
            case 1:
                AMSNewSliderMenu aMSNewSliderMenu = (AMSNewSliderMenu) this.owner;
                Intrinsics.checkNotNullParameter(aMSNewSliderMenu, "this$0");
                SideMenuListener sideMenuListener = aMSNewSliderMenu.sideMenuListener;
                if (sideMenuListener != null) {
                    // Without a side menu listener the settings click does nothing.
                    sideMenuListener.onSettingsClick();
                    break;
                }
                break;
            default:
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(aMSWebViewTitleBar, "this$0");
                // Exceptions from onBackClick are caught and printed instead of propagating out of
                // the click.
                try {
                    WebViewTitleBarListener titleBarCallbacks = aMSWebViewTitleBar.titleBarListener;
                    if (titleBarCallbacks != null) {
                        titleBarCallbacks.onBackClick();
                        break;
                    }
                } catch (Exception e10) {
                    e10.printStackTrace();
                    break;
                }
                break;
        }
    }

}
