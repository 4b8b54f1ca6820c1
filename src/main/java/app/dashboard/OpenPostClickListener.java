/*
 * Opens a PostComposeListFragment when a dashboard section is tapped, passing the section label as
 * its title.
 */
package app.dashboard;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPostClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final DashboardDataItem dashboardData;

    public OpenPostClickListener(DashboardFragment fragment, DashboardDataItem dashboardData) {
        this.fragment = fragment;
        this.dashboardData = dashboardData;
    }

    @Override
    public final void onClick(View view) {
        int i = DashboardFragment.DEFAULT_MODE;
        DashboardFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DashboardDataItem dashboardData = this.dashboardData;
        Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");

        PostComposeListFragment postComposeListFragment = new PostComposeListFragment();
        Bundle bundle = new Bundle();

        String labelTitle = dashboardData.getLabel();
        // A null label becomes an empty title, so postTitle is always set.
        if (labelTitle == null) {
            labelTitle = "";
        }

        // Markup is stripped, so a label of "<b>News</b>" is passed as "News".
        bundle.putString("postTitle", Html.fromHtml(labelTitle, 0).toString());
        postComposeListFragment.setArguments(bundle);
        // openFragment is called after setArguments, so the new fragment already has its title
        // when it starts.
        this$0.openFragment(postComposeListFragment);
    }
}
