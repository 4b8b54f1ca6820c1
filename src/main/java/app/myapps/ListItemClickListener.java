/*
 * Forwards a tap on one list row to the adapter's item-click callback, passing the app found at
 * the position captured when the listener was built.
 */
package app.myapps;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemClickListener implements View.OnClickListener {
    public final int position;

    public final AppListAdapter this$0;

    public ListItemClickListener(AppListAdapter this$0, int position) {
        this.this$0 = this$0;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        AppListAdapter this$0 = this.this$0;
        int position = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The position is fixed at construction, so the lookup uses that index even if items have
        // since moved; a null from peek skips the callback.
        MyApp myApp = (MyApp) this$0.peek(position);
        if (myApp != null) {
            this$0.getOnItemClick().invoke(myApp);
        }
    }
}
