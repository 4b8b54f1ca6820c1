package prefs

import android.content.Context
import app.utility.Utils

/** Stores a flag in the app's shared preferences. */
fun Context.setBoolean(key: String, value: Boolean) = Utils.saveClientCredentials(this, key, value)

/** Removes a stored value from the app's shared preferences. */
fun Context.removePreference(key: String) = Utils.clearPreference(this, key)
