/*
 * Dispatches clicks by kind for six owners. It switches a post list to grid mode, clears a my-apps
 * search, clears a title bar search, retries the startup data load, opens the cart from the
 * dashboard, or opens a web page from a product detail screen. The owner must match kind. Kinds 0
 * to 4 are explicit, and any other value is treated as a product detail fragment.
 */
package app.product.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

import app.common.BaseFragment;
import selbetra.DefaultErrorLayoutBinding;
import app.dashboard.CartFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.ProductDetailFragment;
import app.dashboard.StartupFragment;
import kotlin.jvm.internal.Intrinsics;
import app.myapps.MyAppsListener;
import app.ui3.TitleBarListener;
import app.utility.Utils;

public final class ViewToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewToggleClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AMSPostListView aMSPostListView = (AMSPostListView) this.owner;
                Intrinsics.checkNotNullParameter(aMSPostListView, "this$0");
                // Grid mode is set before the icons swap, the mirror of ViewActionClickListener
                // kind 0: the list icon turns plain, the grid icon turns selected, and then
                // updateViewToggleIcons runs.
                aMSPostListView.gridMode = true;
                ImageView imageView = aMSPostListView.listButton;
                if (imageView != null) {
                    imageView.setImageDrawable(aMSPostListView.loadDrawable(R.drawable.menu_list));
                }
                ImageView imageView2 = aMSPostListView.gridButton;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(aMSPostListView.loadDrawable(R.drawable.menu_grid_select));
                }
                Log.i("Base Library", "Inside Grid");
                aMSPostListView.updateViewToggleIcons();
                break;
            case 1:
                AMSMyAppsView aMSMyAppsView = (AMSMyAppsView) this.owner;
                Intrinsics.checkNotNullParameter(aMSMyAppsView, "this$0");
                TextView textView = aMSMyAppsView.searchText;
                // searchText is late-initialized, so a click before it is set throws an
                // uninitialized-property exception.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchText");
                    throw null;
                }
                // The search text is emptied before the listener's onLoadMore and before the
                // adapter refresh, so both run after the query is cleared.
                textView.setText("");
                MyAppsListener myAppsListener = aMSMyAppsView.listener;
                if (myAppsListener != null) {
                    myAppsListener.onLoadMore();
                }
                // A viewMode of 1 refreshes the list adapter, and any other value, including 0,
                // refreshes the grid adapter.
                if (aMSMyAppsView.viewMode == 1) {
                    aMSMyAppsView.getMainListAdapter().refresh();
                } else {
                    aMSMyAppsView.getMainGridAdapter().refresh();
                }
                break;
            case 2:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(aMSTitleBar, "this$0");
                // Two nested try blocks are used. The outer one guards clearing the text, and the
                // inner one guards onSearchCleared. If clearing throws, the listener is never
                // called, and a failure in either place is printed and swallowed.
                try {
                    EditText editText = aMSTitleBar.searchEditText;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                    }
                    try {
                        TitleBarListener titleBarListener = aMSTitleBar.listener;
                        if (titleBarListener != null) {
                            titleBarListener.onSearchCleared();
                            break;
                        }
                    } catch (Exception e10) {
                        e10.printStackTrace();
                        break;
                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                    break;
                }
                break;
            case 3:
                StartupFragment startupFragment = (StartupFragment) this.owner;
                Intrinsics.checkNotNullParameter(startupFragment, "this$0");
                Utils utils = Utils.INSTANCE;
                android.content.Context requireContext = startupFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Without a network the click does nothing. With one, the refresh spinner is
                // turned on before loadDefaultData starts.
                if (Utils.isNetworkAvailable(requireContext)) {
                    ((DefaultErrorLayoutBinding) startupFragment.getBinding()).swipeRefresh.setRefreshing(true);
                    startupFragment.loadDefaultData();
                    break;
                }
                break;
            case 4:
                DashboardFragment dashboardFragment = (DashboardFragment) this.owner;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                // A new CartFragment is opened on every click.
                dashboardFragment.openFragment(new CartFragment());
                break;
            default:
                Fragment productDetailFragment = (ProductDetailFragment) this.owner;
                Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
                Context requireContext2 = productDetailFragment.requireContext();
                // A VIEW intent for a fixed web address is started with no options bundle.
                // requireContext throws if the fragment is not attached to a context.
                Intent data = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/"));
                Bundle bundle = null;
                ContextCompat.startActivity(requireContext2, data, bundle);
                break;
        }
    }
}
