/*
 * Dispatches clicks by kind for six unrelated owners: retrying a post list, opening search in a
 * my-apps view, forwarding a title bar action, showing the chat screen, dismissing a dialog, and
 * re-fetching product categories after a failed load. The owner must be the type its kind expects.
 * Kinds 0 to 4 are explicit, and every other value is treated as a product category fragment.
 */
package app.product.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.ui.activities.HomeActivity;

import app.dashboard.ChatFragment;
import app.dashboard.ProductCategoryFragment;
import kotlin.jvm.internal.Intrinsics;
import app.myapps.MyAppsListener;
import app.ui3.TitleBarListener;
import app.viewmodel.ProductCategoryViewModel;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * The constructor takes the owner first and the kind second, the reverse of the dashboard
     * listeners' constructors.
     */
    public DialogActionClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AMSPostListView aMSPostListView = (AMSPostListView) this.owner;
                Intrinsics.checkNotNullParameter(aMSPostListView, "this$0");
                PostListCallbacks postListCallbacks = aMSPostListView.listener;
                if (postListCallbacks != null) {
                    // The listener hears about the retry before updateData reloads, and updateData
                    // still runs when no listener is set.
                    postListCallbacks.onRetry();
                }
                aMSPostListView.updateData();
                break;
            case 1:
                AMSMyAppsView aMSMyAppsView = (AMSMyAppsView) this.owner;
                Intrinsics.checkNotNullParameter(aMSMyAppsView, "this$0");
                MyAppsListener myAppsListener = aMSMyAppsView.listener;
                if (myAppsListener != null) {
                    // With no listener attached the click does nothing, and the view itself is not
                    // changed here.
                    myAppsListener.onSearchOpened();
                    break;
                }
                break;
            case 2:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(aMSTitleBar, "this$0");
                // Exceptions thrown by the listener are caught and printed, so a failing action
                // click ends here instead of propagating.
                try {
                    TitleBarListener titleBarListener = aMSTitleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onActionClick();
                        break;
                    }
                } catch (Exception e10) {
                    e10.printStackTrace();
                    break;
                }
                break;
            case 3:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                ChatFragment chatFragment = new ChatFragment();
                // A fresh ChatFragment is created on each click and passed to showFragment
                // together with true.
                homeActivity.showFragment(chatFragment, true);
                break;
            case 4:
                // This is the only branch without a non-null check, so a null owner fails with a
                // NullPointerException on dismiss.
                Dialog dialog = (AlertDialog) this.owner;
                dialog.dismiss();
                break;
            default:
                ProductCategoryFragment productCategoryFragment = (ProductCategoryFragment) this.owner;
                Intrinsics.checkNotNullParameter(productCategoryFragment, "this$0");
                // The re-fetch only happens when the last load failed. Otherwise the click is
                // ignored. The stored items are cleared before the fetch starts, so the list
                // starts empty.
                if (productCategoryFragment.getHasLoadFailed()) {
                    productCategoryFragment.getCategoryItems().clear();
                    ((ProductCategoryViewModel) productCategoryFragment.getViewModel()).fetchProductCategories(productCategoryFragment.getCategoryUrl());
                    break;
                }
                break;
        }
    }
}
