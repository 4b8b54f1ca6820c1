package app.dashboard

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.common.BaseFragment
import app.utility.Utils
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/** Whether the device is online; when it is not, [fragment] is told to show its no-internet state. */
fun Context.hasConnection(fragment: Fragment): Boolean {
    val online = Utils.isNetworkAvailable(this)
    // Only BaseFragment subclasses can show the no-internet state. Other fragments just get false
    // back.
    if (!online) (fragment as? BaseFragment<*, *, *>)?.showNoInternet()
    return online
}

/** Whether the device is online; when it is not, [fragment] is told to show its no-internet state. */
fun Fragment.checkConnection(context: Context, fragment: Fragment): Boolean = context.hasConnection(fragment)

/** Whether the device is online; when it is not, [fragment] is told to show its no-internet state. */
fun isInternetAvailable(context: Context, fragment: Fragment): Boolean = context.hasConnection(fragment)

/** Whether the default data asks for the second ad implementation (a version other than none or "1"). */
fun Activity.isImplementationV2Ads(defaultData: DefaultData): Boolean {
    val version = defaultData.theme?.app_monetization?.implementation_version
    // A null or empty version counts as version 1, e.g. "2" gives true while "1" or "" gives
    // false.
    return !version.isNullOrEmpty() && version != "1"
}

/** Whether the device is online; when it is not, [fragment] is told to show its no-internet state. */
fun isNetworkAvailable(context: Context, fragment: Fragment): Boolean = context.hasConnection(fragment)
