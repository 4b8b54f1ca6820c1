/*
 * Handles a tap on the cart's checkout button and decides where the user goes next. A
 * proceedToLogin flag only shows a toast. When checkLoginFirst is set, a missing login sends the
 * user to the login screen. An empty cart or absent settings ends in a toast. Otherwise the coupon
 * view model gets a loading flag, the displayed total, the cart items and the applied coupons.
 * Then one of three screens opens: the checkout field editor when a matching plugin is active, the
 * address screen for a logged-in user, or billing details for anyone else; on the address path the
 * ship-to-destination setting also sets flags on the shared ApiData instance.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;
import app.toast.ToastFactory;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import android.widget.Button;
import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.cart.CartProductItem;
import com.obvomex.wordpress.network.models.defaultData.Active_plugins;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.settings.SettingsData;
import com.obvomex.wordpress.network.models.settings.SettingsDataItem;
import com.obvomex.wordpress.network.models.shipping.Coupons;

import selbetra.CouponBinding;
import app.utility.Utils;
import app.viewmodel.CartViewModel;
import app.viewmodel.SettingsViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class CartCheckoutClickListener implements View.OnClickListener {
    public final CartFragment cartFragment;
    /**
     * When true, the login flag in shared preferences is checked before the cart is looked at;
     * proceedToLogin still takes priority over it.
     */
    public final boolean checkLoginFirst;
    public final boolean proceedToLogin;
    public final SettingsData settingsData;
    public final Button applyButton;

    public CartCheckoutClickListener(boolean proceedToLogin, CartFragment cartFragment,
                                     Button applyButton, boolean checkLoginFirst,
                                     SettingsData settingsData) {
        this.proceedToLogin = proceedToLogin;
        this.cartFragment = cartFragment;
        this.applyButton = applyButton;
        this.checkLoginFirst = checkLoginFirst;
        this.settingsData = settingsData;
    }

    @Override
    public final void onClick(View view) {
        int i = CartFragment.DEFAULT_INDEX;
        // proceedToLogin wins over every other check: the toast is shown and nothing in the view
        // models or navigation changes.
        if (this.proceedToLogin) {
            ToastFactory.makeToast(this.cartFragment.requireContext(),
                    this.applyButton.getResources().getString(R.string.proceed_to_login), 0).show();
            return;
        }
        if (this.checkLoginFirst) {
            Context requireContext = this.cartFragment.requireContext();
            // A missing isLoggedIn preference reads as false, so it counts as logged out; the view
            // model is logged out before the login screen opens.
            if (!requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                this.cartFragment.getLoginViewModel().logout();
                app.common.FragmentNavigationKt.openFragment(this.cartFragment, new LoginFragment());
                return;
            }
        }
        // An empty cart, or a null settingsData, skips this whole block and falls through to the
        // add-products toast.
        if (!this.cartFragment.cartItems.isEmpty()) {
            SettingsData settingsData = this.settingsData;
            if (settingsData != null) {
                final CartFragment cartFragment = this.cartFragment;
                boolean hasVirtualProduct = false;
                // Only whether any item is virtual matters, so the scan stops at the first virtual
                // item found.
                for (CartProductItem item : cartFragment.cartItems) {
                    Value originalProduct = item.getOriginalProduct();
                    Boolean virtual = null;
                    if (originalProduct != null) {
                        virtual = originalProduct.getVirtual();
                    }
                    // A null original product makes virtual null, which counts as not virtual.
                    virtual = Boolean.TRUE.equals(virtual);
                    if (virtual) {
                        hasVirtualProduct = true;
                        break;
                    }
                }
                ArrayList<SettingsDataItem> list = new ArrayList<>();
                Iterator<SettingsDataItem> iterator = settingsData.iterator();
                while (iterator.hasNext()) {
                    SettingsDataItem item = iterator.next();
                    // Every entry with this id is collected, but only the first one is read below.
                    if (Intrinsics.areEqual(item.getId(), "woocommerce_ship_to_countries")) {
                        list.add(item);
                    }
                }
                // If the settings hold no woocommerce_ship_to_countries entry, b is false.
                boolean b = !list.isEmpty() && Intrinsics.areEqual(list.get(0).getValue(), "disabled");
                // Loading is set false only when no cart item is virtual; each of the other three
                // branches sets it true, so b and shippingDisabled do not change the outcome. For
                // example, a cart with one virtual item gets true even when b is false.
                if (!hasVirtualProduct) {
                    cartFragment.getCouponViewModel().getLoading().setValue(Boolean.FALSE);
                } else if (b) {
                    cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
                } else if (!cartFragment.shippingDisabled) {
                    cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
                } else {
                    cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
                }
                Utils utils = Utils.INSTANCE;
                // The total is parsed back from the text the cart view currently shows, not summed
                // from the items; a null currency symbol is passed as an empty string after HTML
                // decoding.
                String totalText = ((CouponBinding) cartFragment.getBinding()).cartTotal.getText().toString();
                // defaultData is dereferenced directly here and again for the plugin list, so it
                // must be set before this click runs.
                DefaultData defaultData = cartFragment.defaultData;
                String currencySymbol = defaultData.getCurrency_symbol();
                float parseCurrency = (float)
                        Utils.parseCurrency(totalText, settingsData,
                                Html.fromHtml(currencySymbol == null ? "" : currencySymbol, 63).toString());
                cartFragment.getCouponViewModel().getCartTotal().setValue(parseCurrency);
                CartViewModel couponViewModel = cartFragment.getCouponViewModel();
                ArrayList<CartProductItem> cartItems = cartFragment.cartItems;
                couponViewModel.getCartItems().setValue(cartItems);
                final ArrayList<Coupons> couponsList = new ArrayList<>();
                // The observer fills couponsList from the cart's applied coupons, and the same list
                // instance is posted to coupons, so later additions show up through that reference.
                cartFragment.getCouponViewModel().getCouponList().setValue(cartFragment.getCouponViewModel().getAppliedCoupons());
                // The observer is bound to the fragment's view lifecycle, so it stops receiving
                // updates once that view is destroyed; the coupon list was given a value just
                // above, and that value reaches the observer while the lifecycle is active.
                cartFragment.getCouponViewModel().getCouponList().observe(cartFragment.getViewLifecycleOwner(),
                        new FreeShippingCouponCollector(couponsList));
                cartFragment.getCouponViewModel().getCoupons().setValue(couponsList);
                final ArrayList<Active_plugins> activePlugins = new ArrayList<>();
                // Only an exact match on this plugin path counts; any match opens the field editor
                // and skips the login check, the address routing and the ApiData flags below.
                for (Active_plugins plugin : cartFragment.defaultData.getActive_plugins()) {
                    if (Intrinsics.areEqual(plugin.getPlugin(), "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                        activePlugins.add(plugin);
                    }
                }
                if (!activePlugins.isEmpty()) {
                    app.common.FragmentNavigationKt.openFragment(cartFragment, new CheckoutFieldEditorFragment());
                    return;
                }
                Context requireContext2 = cartFragment.requireContext();
                // Both remaining screens get from_cart_screen set to true; a logged-in user goes
                // to the address screen, anyone else to billing details.
                if (requireContext2.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                    ArrayList<SettingsDataItem> list2 = new ArrayList<>();
                    Iterator<SettingsDataItem> iterator2 = settingsData.iterator();
                    while (iterator2.hasNext()) {
                        SettingsDataItem item = iterator2.next();
                        if (Intrinsics.areEqual(item.getId(), "woocommerce_ship_to_destination")) {
                            list2.add(item);
                        }
                    }
                    // With no ship-to-destination entry the ApiData flags are left untouched.
                    // Otherwise the first entry's value is compared ignoring case: "shipping" sets
                    // active false, "billing" sets active true, and anything else, or an exception
                    // such as from a null value, marks hasLoaded true. For example, "Billing" sets
                    // active true.
                    if (!list2.isEmpty()) {
                        try {
                            String obj = ((SettingsDataItem) CollectionsKt.first(list2)).getValue().toString();
                            if (kotlin.text.StringsKt.equals(obj, "shipping", true)) {
                                // ApiData.instance is created on first use, so the setter below
                                // always has an instance to call.
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData2 = ApiData.instance;
                                Intrinsics.checkNotNull(apiData2);
                                apiData2.setActive(false);
                            } else if (kotlin.text.StringsKt.equals(obj, "billing", true)) {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData3 = ApiData.instance;
                                Intrinsics.checkNotNull(apiData3);
                                apiData3.setActive(true);
                            } else {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData4 = ApiData.instance;
                                Intrinsics.checkNotNull(apiData4);
                                apiData4.setHasLoaded(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            Intrinsics.checkNotNull(apiData);
                            apiData.setHasLoaded(true);
                        }
                    }
                    AddressFragment addressFragment = new AddressFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_cart_screen", true);
                    addressFragment.setArguments(bundle);
                    app.common.FragmentNavigationKt.openFragment(cartFragment, addressFragment);
                    return;
                }
                BillingDetailsFragment billingDetailsFragment = new BillingDetailsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("from_cart_screen", true);
                billingDetailsFragment.setArguments(bundle2);
                app.common.FragmentNavigationKt.openFragment(cartFragment, billingDetailsFragment);
                return;
            }
        }
        // Reached only when the cart is empty or settingsData is null; every other path above
        // returns first.
        ToastFactory.makeToast(this.cartFragment.requireContext(),
                this.applyButton.getResources().getString(R.string.add_products_to_cart), 0).show();
    }
}
