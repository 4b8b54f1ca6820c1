/*
 * One click listener whose behaviour depends on kind: 0 passes the selected options of a list to a
 * callback and closes the dialog, 1 opens a date picker for a text field, and any other value
 * toggles a cart item in the wishlist after checking login. The three object fields hold different
 * types for each kind, and onClick casts them accordingly.
 */
package app.dashboard;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.cart.CartProductItem;
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;
import com.google.android.material.textfield.TextInputEditText;

import selbetra.DashboardBinding;

import java.util.ArrayList;

public final class SwitchingClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback view;
    public final Object this$0;
    public final Object data;

    /**
     * This constructor always builds the date-picker variant, kind 1.
     */
    public SwitchingClickListener(CheckoutFieldEditorFragment checkoutFieldEditorFragment, TextInputEditText textInputEditText, Function1 function1) {
        this.kind = 1;
        this.this$0 = checkoutFieldEditorFragment;
        this.view = textInputEditText;
        this.data = function1;
    }

    /**
     * The objects must match the casts for kind in onClick; for kind 0, data is the option list,
     * productItem the callback and iconView the dialog.
     */
    public SwitchingClickListener(Object data, Object productItem, KeyEvent.Callback iconView, int kind) {
        this.kind = kind;
        this.this$0 = data;
        this.data = productItem;
        this.view = iconView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final ArrayList arrayList = (ArrayList) this.this$0;
                final Function1 function1 = (Function1) this.data;
                final AlertDialog alertDialog = (AlertDialog) this.view;
                int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
                final ArrayList<Object> selected = new ArrayList<>();
                // Selected options keep list order; with A selected, B not and C selected, the
                // callback gets A and C joined with ", ". With none selected it still runs, and
                // the dialog closes afterwards.
                for (Object option : arrayList) {
                    if (((MultipleOptionData) option).isSelected()) {
                        selected.add(option);
                    }
                }
                function1.invoke(mf.w_2.y0(selected, ", ", null, null, OptionNameTransform.INSTANCE, 30));
                alertDialog.dismiss();
                return;
            }
            case 1: {
                final CheckoutFieldEditorFragment checkoutFieldEditorFragment = (CheckoutFieldEditorFragment) this.this$0;
                final TextInputEditText textInputEditText = (TextInputEditText) this.view;
                final Function1 function2 = (Function1) this.data;
                final int c = CheckoutFieldEditorFragment.ZERO;
                checkoutFieldEditorFragment.showDatePicker(new DateInputCallback(textInputEditText, function2));
                return;
            }
            default: {
                final DashboardFragment dashboardFragment = (DashboardFragment) this.this$0;
                final CartProductItem cartProductItem = (CartProductItem) this.data;
                final ImageView imageView = (ImageView) this.view;
                final Context requireContext = dashboardFragment.requireContext();
                // Without a stored login the wishlist is left unchanged: the settings view model
                // is told a login is needed and the login screen opens.
                if (!requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                    int i2 = DashboardFragment.DEFAULT_MODE;
                    dashboardFragment.getSettingsViewModel().onLoginRequired();
                    dashboardFragment.openFragment(new LoginFragment());
                    return;
                }
                int a = DashboardFragment.DEFAULT_MODE;
                final View progressBar = ((DashboardBinding) dashboardFragment.getBinding()).progressBar;
                // Visibility 0 is View.VISIBLE, so the progress bar shows before the wishlist
                // request starts.
                progressBar.setVisibility(0);
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                final Context requireContext2 = dashboardFragment.requireContext();
                // Membership is checked by the item id as a string in the stored wishlist: a
                // present id is removed, any other is added, and each callback gets the icon and
                // the fragment.
                if (ApiData.getWishList(requireContext2).contains(String.valueOf(cartProductItem.getId()))) {
                    DashboardFragment.removeFromWishlist(dashboardFragment, String.valueOf(cartProductItem.getId()), new RemoveItemFromWishlist(imageView, dashboardFragment));
                    return;
                }
                DashboardFragment.addToWishlist(dashboardFragment, String.valueOf(cartProductItem.getId()), new AddItemToWishlist(imageView, dashboardFragment));
                return;
            }
        }
    }
}
