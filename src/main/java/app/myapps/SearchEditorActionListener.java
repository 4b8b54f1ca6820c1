/*
 * Runs a search from the app list's search box when the keyboard's search action fires: the
 * trimmed query goes to the list's listener, and the adapter for the current view mode is
 * refreshed.
 */
package app.myapps;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AMSMyAppsView this$0;

    public SearchEditorActionListener(AMSMyAppsView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        int myAppsMode = AMSMyAppsView.DEFAULT_MODE;
        AMSMyAppsView this$0 = this.this$0;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 3 is EditorInfo.IME_ACTION_SEARCH.
        if (actionId == 3) {
            MyAppsListener myAppsListener = this$0.listener;
            if (myAppsListener != null) {
                EditText editText = this$0.searchText;
                if (editText != null) {
                    // Surrounding whitespace is trimmed, so "  mail " is sent as "mail" and a
                    // blank box sends "".
                    myAppsListener.onSearchQueryChanged(StringsKt.trim(editText.getText().toString()).toString());
                } else {
                    // Reached only when a listener exists; with no listener, the search box is
                    // never read.
                    Intrinsics.throwUninitializedPropertyAccessException("searchText");
                    throw null;
                }
            }
            // viewMode 1 is list mode, and any other value refreshes the grid adapter; the refresh
            // happens even when no listener is set.
            if (this$0.viewMode == 1) {
                this$0.getMainListAdapter().refresh();
            } else {
                this$0.getMainGridAdapter().refresh();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
