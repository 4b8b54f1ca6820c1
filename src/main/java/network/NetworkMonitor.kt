/*
 * Tracks internet connectivity. On creation it registers a callback for networks with internet
 * capability, and each availability or loss event triggers a scan of all networks; the listener
 * receives true if any of them is online. hasConnectedNetwork runs the same capability scan on
 * demand. shutdown unregisters the callback, and reports continue until it is called.
 */
package network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

// Reports whether any network has internet, using the given state for the network that changed
private fun reportConnectivity(obj: NetworkMonitor, network: Network, connected: Boolean) {
    var hasConnections = false
    for (it in obj.connectivityManager.allNetworks) {
        // For the network that changed, the event's flag decides. For every other network the
        // internet capability decides, and a null capability set counts as offline.
        val isOnline = if (it == network) {
            connected
        } else {
            obj
                .connectivityManager
                .getNetworkCapabilities(it)
                ?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) == true
        }
        if (isOnline) {
            hasConnections = true
            break
        }
    }

    // The listener is called on every event, even when the overall state has not changed.
    obj.listener.onConnectivityChanged(hasConnections)
}

@SuppressLint("MissingPermission")
class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val listener: ConnectivityChecker.ConnectivityListener
) : ConnectivityChecker {

    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            reportConnectivity(this@NetworkMonitor,network, true)
        }

        override fun onLost(network: Network) {
            reportConnectivity(this@NetworkMonitor,network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build(),
            networkCallback)
    }

    override fun hasConnectedNetwork() = connectivityManager
        .allNetworks
        .any { connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
