/*
 * Removes one entry from a search adapter's history list, saves the shortened list through the
 * ApiData store chosen by the adapter's title, and refreshes the adapter. The titles "product",
 * "post" and "page" each have their own save method; any other title goes to the custom search
 * store.
 */
package app.lists;

import android.content.Context;
import android.view.View;

import com.obvomex.wordpress.network.ApiData;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements View.OnClickListener {

    public final SearchAdapter owner;
    /**
     * An index into getItems() captured when the listener was made. remove throws
     * IndexOutOfBoundsException if it is out of range.
     */
    public final int position;

    public RemoveItemClickListener(SearchAdapter searchAdapter, int removePosition) {
        this.owner = searchAdapter;
        this.position = removePosition;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Removed before saving, so the stored history no longer holds the entry.
        adapter.getItems().remove(this.position);
        String searchTitle = adapter.getTitle();
        int hashCode = searchTitle.hashCode();
        Context context = adapter.getContext();
        // String.equals makes the match case-sensitive, so a title of "Product" falls through to
        // the custom store.
        if (searchTitle.equals("product")) {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            ApiData.instance.saveProductSearch(context, adapter.getItems());
            // Refreshes all rows after the save so the list on screen matches the stored history.
            adapter.notifyDataSetChanged();
            return;
        } else if (searchTitle.equals("post")) {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            ApiData.instance.savePostSearch(context, adapter.getItems());
            adapter.notifyDataSetChanged();
            return;
        } else if (searchTitle.equals("page")) {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            ApiData.instance.savePageSearch(context, adapter.getItems());
            adapter.notifyDataSetChanged();
            return;
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            // Any title other than the three above is saved here, including an empty title.
            ApiData.instance.saveCustomSearch(context, adapter.getItems());
            adapter.notifyDataSetChanged();
            return;
        }
    }
}
