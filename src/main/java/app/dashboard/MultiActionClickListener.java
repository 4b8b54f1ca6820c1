/*
 * One click listener class covers three actions chosen by caseIndex, and each case casts the three
 * Object slots to its own types. Case 1, used by the multi-select Done button, joins the selected
 * options into one string, hands it to the input callback and dismisses the dialog. Case 0 opens
 * the additional-fields fragment's date picker for a text field. Any other index looks for an
 * order's payment link. It opens a PaymentFragment when it finds one and plays an animation on the
 * container when it does not.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;
import com.obvomex.wordpress.network.models.order.CreateOrderResponse;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.databinding.OrderDetailsBinding;
import kotlin.jvm.functions.Function1;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The four-argument constructor sets this freely; the three-argument constructor fixes it at
     * 1.
     */
    public final int caseIndex;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * In this Done-button form the callback goes into tertiary and the dialog into secondary,
     * which matches the casts in case 1.
     */
    public MultiActionClickListener(ArrayList arrayList, EditTextBinder2 editTextBinder2, AlertDialog create) {
        this.caseIndex = 1;
        this.primary = arrayList;
        this.tertiary = editTextBinder2;
        this.secondary = create;
    }

    public MultiActionClickListener(Object primary, Object secondary, Object tertiary, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public void onClick(View v) {
        switch (this.caseIndex) {
            case 1:
                ArrayList array = (ArrayList) this.primary;
                Function1 onDataInput = (Function1) this.tertiary;
                AlertDialog dialog = (AlertDialog) this.secondary;

                int i = CheckoutFieldEditorFragment.ZERO;
                Intrinsics.checkNotNullParameter(array, "$array");
                Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
                ArrayList arrayList = new ArrayList();
                // Keeps only the options whose selected flag is set, in list order.
                for (Object element : array) {
                    if (((MultipleOptionData) element).isSelected()) {
                        arrayList.add(element);
                    }
                }
                // The call uses separator ", ", empty prefix and postfix and limit -1, so the list
                // is never cut and "..." never appears. Each element goes through OptionNameMapper
                // first, so two selected options mapped to "A" and "C" give "A, C". No selection
                // gives an empty string.
                onDataInput.invoke(kotlin.collections.CollectionsKt.joinToString((ArrayList<MultipleOptionData>) arrayList, ", ", "", "", -1, "...", OptionNameMapper.INSTANCE));
                // The dismiss comes after the callback, so an exception in the callback leaves the
                // dialog open.
                dialog.dismiss();

                break;
            case 0:

                CheckoutAdditionalFieldsFragment checkoutAdditionalFieldsFragment = (CheckoutAdditionalFieldsFragment) this.primary;
                TextInputEditText textInputEditText = (TextInputEditText) this.secondary;
                Function1 onDataInput3 = (Function1) this.tertiary;

                Intrinsics.checkNotNullParameter(checkoutAdditionalFieldsFragment, "this$0");
                Intrinsics.checkNotNullParameter(onDataInput3, "$onDataInput");
                // The picker receives an EditTextBinder wrapping the clicked field and its
                // callback.
                checkoutAdditionalFieldsFragment.showDatePicker(new EditTextBinder(textInputEditText, onDataInput3));

                break;
            default:
                CreateOrderResponse item = (CreateOrderResponse) this.primary;
                OrderDetailsFragment this$0 = (OrderDetailsFragment) this.secondary;
                AMSButtonView this_apply = (AMSButtonView) this.tertiary;

                int i3 = OrderDetailsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // The checkout payment link takes precedence, and payment_url is read only when
                // the checkout link is null or empty.
                String order_checkout_payment_url = item.getOrder_checkout_payment_url();
                // When both links are null or empty, the container plays the button's animation
                // and no navigation happens.
                if (order_checkout_payment_url == null || order_checkout_payment_url.length() == 0) {
                    String payment_url = item.getPayment_url();
                    if (payment_url == null || payment_url.length() == 0) {
                        ((OrderDetailsBinding) this$0.getBinding()).getContainer().startAnimation(this_apply.getAnimation());
                        return;
                    }
                }

                PaymentFragment paymentFragment = new PaymentFragment();
                Bundle bundle = new Bundle();
                // The numeric order id is stored as a string under "order_id".
                bundle.putString("order_id", String.valueOf(item.getId()));
                String order_checkout_payment_url1 = item.getOrder_checkout_payment_url();
                // This applies the same precedence again: an empty checkout link with a non-empty
                // payment_url sends payment_url. from_my_order is true in both branches.
                if (order_checkout_payment_url1 == null || order_checkout_payment_url1.length() == 0) {
                    bundle.putString("payment_url", item.getPayment_url());
                    bundle.putBoolean("from_my_order", true);
                } else {
                    bundle.putString("payment_url", item.getOrder_checkout_payment_url());
                    bundle.putBoolean("from_my_order", true);
                }

                paymentFragment.setArguments(bundle);
                // Arguments are attached before navigation so that PaymentFragment finds them in
                // its bundle.
                this$0.navigateTo(paymentFragment);

        }
    }
}
