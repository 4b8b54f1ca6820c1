package app.util

import android.content.Context
import app.utility.Utils
import logging.AppLogger

/** Whether the device is online, and the debug log of the refresh actions. */
object NetworkUtils {
    /**
     * Both checks call the same helper, so they always agree.
     */
    fun isConnected(context: Context): Boolean = Utils.isNetworkAvailable(context)

    fun isNetworkAvailable(context: Context): Boolean = Utils.isNetworkAvailable(context)

    fun log(message: String) {
        // Logged under the tag "Base Library".
        AppLogger.log("Base Library", message)
    }

    fun logDebug(message: String) {
        AppLogger.debug("Base Library", message)
    }
}
