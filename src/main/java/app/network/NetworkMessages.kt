package app.network

import android.content.Context

/** The offline-message state: whether the offline error may show (kept in CMS_SHARED_PREFERENCES) and whether the next online toast is skipped. */
object NetworkMessages {
    /**
     * Kept in memory only; resets to false when the process restarts.
     */
    @JvmField
    var suppressOnlineToast = false

    /**
     * A missing key reads as false, so the offline error stays hidden until it is set.
     */
    @JvmStatic
    fun showOfflineError(context: Context): Boolean =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("show_offline_error", false)

    @JvmStatic
    fun setShowOfflineError(context: Context, value: Boolean) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("show_offline_error", value).apply()
    }
}
