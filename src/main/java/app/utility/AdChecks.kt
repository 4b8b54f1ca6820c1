package app.utility

import android.app.Activity
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * Whether the per-screen ad settings are off because the default data asks for the second ad
 * implementation (a version other than none or "1").
 */
fun Activity.isDisabled(defaultData: DefaultData): Boolean {
    val version = defaultData.theme?.app_monetization?.implementation_version
    // Null, empty or "1" keeps the ad settings on; e.g. "2" turns them off.
    return !version.isNullOrEmpty() && version != "1"
}
