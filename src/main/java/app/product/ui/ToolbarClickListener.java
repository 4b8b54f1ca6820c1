/*
 * Handles clicks for three RelativeLayout-based views, chosen by kind: a timeout retry on a post
 * list compose view, the close button of a slider menu, and the home button of a web view title
 * bar. Kinds 0 and 1 are explicit, and any other value casts the owner to the web view title bar.
 */
package app.product.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.ui2.SideMenuListener;
import listeners.WebViewTitleBarListener;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final RelativeLayout owner;

    /**
     * The owner is typed as RelativeLayout and cast down in onClick, so the view passed must be
     * the one that kind expects, or the click throws ClassCastException.
     */
    public ToolbarClickListener(RelativeLayout relativeLayout, int i) {
        this.kind = i;
        this.owner = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AMSPostListComposeView aMSPostListComposeView = (AMSPostListComposeView) this.owner;
                Intrinsics.checkNotNullParameter(aMSPostListComposeView, "this$0");
                AppLogger.log("Base Library", "Time Out Clicked");
                // The refresh only runs when a listener is attached; without one the click is only
                // logged.
                if (aMSPostListComposeView.getListener() != null) {
                    aMSPostListComposeView.refresh();
                    break;
                }
                break;
            case 1:
                AMSNewSliderMenu aMSNewSliderMenu = (AMSNewSliderMenu) this.owner;
                Intrinsics.checkNotNullParameter(aMSNewSliderMenu, "this$0");
                SideMenuListener sideMenuListener = aMSNewSliderMenu.sideMenuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.onCloseClick();
                    break;
                }
                break;
            default:
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(aMSWebViewTitleBar, "this$0");
                // Exceptions from onHomeClick are caught and printed instead of propagating out of
                // the click.
                try {
                    WebViewTitleBarListener titleBarCallbacks = aMSWebViewTitleBar.titleBarListener;
                    if (titleBarCallbacks != null) {
                        titleBarCallbacks.onHomeClick();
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
