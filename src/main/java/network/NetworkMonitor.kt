package network

import android.net.ConnectivityManager
import android.net.Network

/**
 * The ConnectivityManager callback BaseActivity registers while started; it tells its listener when
 * a network becomes available or is lost.
 */
class NetworkMonitor(private val listener: Listener) : ConnectivityManager.NetworkCallback() {

    interface Listener {
        fun onNetworkAvailable()
        fun onNetworkLost()
    }

    override fun onAvailable(network: Network) {
        listener.onNetworkAvailable()
    }

    override fun onLost(network: Network) {
        listener.onNetworkLost()
    }
}
