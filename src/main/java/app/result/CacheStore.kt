package app.result

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * What the repositories ask before a call: whether the device is online. Offline, with offline
 * mode on, they answer from the Room cache instead.
 */
class CacheStore(private val context: Context) {
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities readable for it, the device counts as
        // offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This only checks that the network offers internet, not that it has been validated to
        // reach it.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
