package logging

import android.util.Log

/** The app's debug log. */
object AppLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
