package app.prefs

import android.content.Context

/** Stores [value] under [key] in the app's CMS_SHARED_PREFERENCES. */
fun Context.putStringValue(key: String, value: String) {
    // apply writes in the background; reads in this process see the value at once.
    getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

/** Stores [value] under [key] in the app's CMS_SHARED_PREFERENCES. */
fun Context.putBooleanValue(key: String, value: Boolean) {
    // The same file that NetworkMessages reads show_offline_error from.
    getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}
