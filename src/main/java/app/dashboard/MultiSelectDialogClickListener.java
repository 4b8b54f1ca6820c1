/*
 * Opens a searchable multi-select dialog for an additional checkout field. First, the field's
 * comma-separated text marks matching options in mainList as selected. The dialog then lists
 * mainList with checkboxes and filters it as the user types. Cancel closes it, and Done returns
 * the choice through an EditTextBinder3 that wraps the field and the callback. The adapter,
 * checkbox binder, search filter and Done listener all share mainList, so the selection lives in
 * the flags of its MultipleOptionData items.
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.List;

import app.common.GenericAdapter;
import app.product.ui.DialogActionClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MultiSelectDialogClickListener implements View.OnClickListener {
    public final EditText searchInput;
    public final ArrayList mainList;
    public final CheckoutAdditionalFieldsFragment fragment;
    public final Function1 onDataInput;

    public MultiSelectDialogClickListener(EditText editText, ArrayList arrayList, CheckoutAdditionalFieldsFragment checkoutAdditionalFieldsFragment, MultiSelectInputCallback function1) {
        this.searchInput = editText;
        this.mainList = arrayList;
        this.fragment = checkoutAdditionalFieldsFragment;
        this.onDataInput = function1;
    }

    public final void onClick(View v) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        ArrayList mainList = this.mainList;
        Intrinsics.checkNotNullParameter(mainList, "$mainList");
        CheckoutAdditionalFieldsFragment checkoutAdditionalFieldsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutAdditionalFieldsFragment, "this$0");
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        EditText editText = this.searchInput;
        String obj = editText.getText().toString();
        // Empty text skips pre-selection, and selected flags already set in mainList are not
        // cleared here.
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
        EditTextBinder3 editTextBinder3 = new EditTextBinder3(editText, function1);
        // The layout is inflated with no parent because it becomes the dialog's content view.
        View view2 = checkoutAdditionalFieldsFragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, (ViewGroup) null);
        SearchView searchView = (SearchView) view2.findViewById(R.id.search_view);
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.rv_options);
        View button = (Button) view2.findViewById(R.id.btn_cancel);
        View button2 = (Button) view2.findViewById(R.id.btn_done);
        searchView.setActivated(true);
        searchView.setQueryHint(checkoutAdditionalFieldsFragment.getString(R.string.type_your_keyword));
        // These steps expand the search field, keep it out of the icon state and pull focus to it.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        Context requireContext = checkoutAdditionalFieldsFragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
        builder.setView(view2);
        builder.setCancelable(true);
        // The dialog is built from the inflated view and shown before the list adapter is
        // attached.
        AlertDialog create = builder.create();
        create.show();
        // The checkbox binder gets the same mainList, so ticking a row changes the flags that Done
        // reads.
        CheckboxBinder checkboxBinder = new CheckboxBinder(mainList);
        GenericAdapter genericAdapter = new GenericAdapter(R.layout.layout_item_checkbox, mainList, false, checkboxBinder);
        checkoutAdditionalFieldsFragment.requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(genericAdapter);
        // The search filter works from mainList and the adapter; the selection flags stay on the
        // items themselves.
        searchView.setOnQueryTextListener(new SearchQueryFilter(recyclerView, mainList, genericAdapter));
        button.setOnClickListener(new DialogActionClickListener(create, 4));
        // Done gets mainList, the binder and the dialog, with case index 0.
        button2.setOnClickListener(new MultiSelectDoneClickListener(mainList, editTextBinder3, create, 0));
    }
}
