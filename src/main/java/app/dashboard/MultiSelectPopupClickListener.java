/*
 * Opens the themed multi-select dialog for the checkout field editor. The field's current
 * comma-separated text first marks matching options in mainList as selected. The popup is then
 * colored with the fragment's foreground, hint and background colors and lists mainList with
 * checkboxes and a search filter. Done is a MultiActionClickListener in case 1, which joins the
 * selected options, passes them through an EditTextBinder2 wrapping the field and callback, and
 * dismisses the dialog. Cancel only dismisses it.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.List;

import app.common.GenericAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MultiSelectPopupClickListener implements View.OnClickListener {
    public final EditText searchInput;
    public final ArrayList mainList;
    public final CheckoutFieldEditorFragment fragment;
    public final Function1 onDataInput;

    public MultiSelectPopupClickListener(EditText editText, ArrayList arrayList, CheckoutFieldEditorFragment checkoutFieldEditorFragment, Function1 function1) {
        this.searchInput = editText;
        this.mainList = arrayList;
        this.fragment = checkoutFieldEditorFragment;
        this.onDataInput = function1;
    }

    public final void onClick(View v) {
        int i = CheckoutFieldEditorFragment.ZERO;
        ArrayList mainList = this.mainList;
        Intrinsics.checkNotNullParameter(mainList, "$mainList");
        CheckoutFieldEditorFragment checkoutFieldEditorFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutFieldEditorFragment, "this$0");
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        EditText editText = this.searchInput;
        String obj = editText.getText().toString();
        // Empty text skips pre-selection; flags that are already set stay as they are.
        if (obj.length() > 0) {
            // Pre-select the options already listed in the field
            for (String it : (List<String>) StringsKt.split(obj, new String[]{","}, false, 0)) {
                ArrayList arrayList = new ArrayList();
                for (Object element : mainList) {
                    if (Intrinsics.areEqual(((MultipleOptionData) element).getName(), StringsKt.trim(it).toString())) {
                        arrayList.add(element);
                    }
                }
                if (!arrayList.isEmpty()) {
                    ((MultipleOptionData) CollectionsKt.first(arrayList)).setSelected(true);
                }
            }
        }
        EditTextBinder2 editTextBinder2 = new EditTextBinder2(editText, function1);
        // The view is inflated with no parent because the dialog hosts it.
        View view2 = checkoutFieldEditorFragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, (ViewGroup) null);
        SearchView searchView = (SearchView) view2.findViewById(R.id.search_view);
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.rv_options);
        Button button2 = (Button) view2.findViewById(R.id.btn_cancel);
        Button button = (Button) view2.findViewById(R.id.btn_done);
        RelativeLayout relativeLayout = (RelativeLayout) view2.findViewById(R.id.multi_root);
        searchView.setIconified(false);
        // Looks up the SearchView's inner query text view by id so that its text and hint colors
        // can be set.
        TextView editText2 = (EditText) searchView.findViewById(com.onesignal.R.id.search_src_text);
        // Each color is the result of k1.y_2.i applied to a fragment color field. Done swaps
        // foreground and background relative to Cancel, so the two buttons show opposite schemes.
        editText2.setTextColor(k1.y_2.i(checkoutFieldEditorFragment.foregroundColor));
        editText2.setHintTextColor(k1.y_2.i(checkoutFieldEditorFragment.hintColor));
        relativeLayout.setBackgroundColor(k1.y_2.i(checkoutFieldEditorFragment.backgroundColor));
        button.setBackgroundColor(k1.y_2.i(checkoutFieldEditorFragment.foregroundColor));
        button.setTextColor(k1.y_2.i(checkoutFieldEditorFragment.backgroundColor));
        button2.setTextColor(k1.y_2.i(checkoutFieldEditorFragment.foregroundColor));
        button2.setBackgroundColor(k1.y_2.i(checkoutFieldEditorFragment.backgroundColor));
        searchView.setActivated(true);
        searchView.setQueryHint(checkoutFieldEditorFragment.getString(R.string.type_your_keyword));
        // These steps expand the search view and give it focus so the user can type right away.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        Context requireContext = checkoutFieldEditorFragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
        builder.setView(view2);
        builder.setCancelable(true);
        AlertDialog create = builder.create();
        create.show();
        // Unlike the other dialog's binder, this checkbox binder also gets the fragment, along
        // with the shared mainList.
        CheckboxBinder2 checkboxBinder2 = new CheckboxBinder2(checkoutFieldEditorFragment, mainList);
        GenericAdapter genericAdapter = new GenericAdapter(R.layout.layout_item_checkbox, mainList, false, checkboxBinder2);
        checkoutFieldEditorFragment.requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(genericAdapter);
        // The filter shares mainList with the adapter, so checkbox flags survive filtering.
        searchView.setOnQueryTextListener(new SearchFilterListener(recyclerView, mainList, genericAdapter));
        button2.setOnClickListener(new DialogDismissClickListener(create, 1));
        // The three-argument constructor sets case 1, which filters mainList for selected items,
        // joins them and dismisses this dialog.
        button.setOnClickListener(new MultiActionClickListener(mainList, editTextBinder2, create));
    }
}
