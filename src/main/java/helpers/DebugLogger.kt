package helpers

import android.content.Context
import android.util.Log
import app.utility.Utils

/** Debug log of the web view and its online check. */
object DebugLogger {
    @JvmStatic
    fun print(message: String) {
        Log.d("DebugLogger", message)
    }

    /**
     * Same check as Utils.isNetworkAvailable; nothing is logged by it.
     */
    @JvmStatic
    fun isOnline(context: Context): Boolean = Utils.isNetworkAvailable(context)
}
