/*
 * Registers itself as the default-network callback as soon as it is built. It unregisters at
 * ON_DESTROY, so the system stops calling it once the activity is gone.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.theme.FlagViewModel

/** Watches the connection while the activity lives and posts online (true) or offline (false) to the view model. */
class NetworkStateObserver(activity: ComponentActivity, private val viewModel: FlagViewModel) :
    ConnectivityManager.NetworkCallback() {

    init {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(this)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) manager.unregisterNetworkCallback(this)
        })
    }

    override fun onAvailable(network: Network) {
        // Network callbacks arrive off the main thread, hence a post rather than a direct set.
        viewModel.networkStatus.postValue(true)
    }

    override fun onLost(network: Network) {
        viewModel.networkStatus.postValue(false)
    }
}
