package network

import android.content.Context
import app.utility.Utils

/** Connectivity check for views that reload their content. */
object NetworkUtils {
    /**
     * All views go through Utils, so they all judge connectivity the same way.
     */
    fun isConnected(context: Context): Boolean = Utils.isNetworkAvailable(context)
}
