package utils

import android.content.Context
import app.utility.Utils
import logging.AppLogger

/** The network check and debug log of the base library's views. */
object AppUtils {
    /**
     * A null context counts as offline.
     */
    fun isNetworkAvailable(context: Context?): Boolean = context != null && Utils.isNetworkAvailable(context)

    fun log(message: String) {
        AppLogger.log("Base Library", message)
    }
}
