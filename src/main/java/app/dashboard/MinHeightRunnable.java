/*
 * Runnable that sets a compose view's minimum height to a layout's current height; every mode
 * value does the same thing.
 */
package app.dashboard;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

public final class MinHeightRunnable implements Runnable {

    public final int mode;
    public final AmsComposeView view;
    public final RelativeLayout layout;

    public MinHeightRunnable(AmsComposeView view, RelativeLayout layout, int mode) {
        this.mode = mode;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int i = DashboardFragment.DEFAULT_MODE;
                // getHeight is 0 until the layout has been measured, so running this earlier sets
                // a minimum of 0.
                view.setMinimumHeight(layout.getHeight());
                break;

            default:
                int i2 = DashboardFragment.DEFAULT_MODE;
                view.setMinimumHeight(layout.getHeight());
                break;
        }
    }
}
