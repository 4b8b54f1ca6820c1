/*
 * Writes to the Android log at three levels: log and debug both write at debug level, info at info
 * level, and logError at error level.
 */
package logging

import android.util.Log

/** The app's debug log. */
object AppLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
