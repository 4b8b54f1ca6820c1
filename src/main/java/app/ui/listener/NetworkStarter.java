/*
 * When run, hands the activity's network listener a new state handler built on the same activity.
 */
package app.ui.listener;

import com.obvomex.wordpress.ui.activities.HomeActivity;

import network.StartupContract;

public final class NetworkStarter implements Runnable {
    public final HomeActivity activity;

    public NetworkStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StartupContract networkListener = activity.networkListener;
        networkListener.setListener(new NetworkStateHandler(activity));
    }
}
