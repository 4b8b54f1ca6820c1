package network

/**
 * Whether the device has a network with internet; the listener hears each change of that state.
 */
interface ConnectivityChecker {
    fun hasConnectedNetwork(): Boolean
    /**
     * Stops change reporting; call it when the checker is no longer needed.
     */
    fun shutdown()

    interface ConnectivityListener {
        // Called on each change, with whether a network with internet is now available.
        fun onConnectivityChanged(connected: Boolean)
    }
}
