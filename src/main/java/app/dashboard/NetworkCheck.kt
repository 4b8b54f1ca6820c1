package app.dashboard

import android.content.Context
import androidx.fragment.app.Fragment
import app.utility.Utils

/**
 * Whether a network is available for the given screen's request.
 */
fun isConnected(context: Context, fragment: Fragment): Boolean = Utils.isNetworkAvailable(context)
