package webtools

import android.webkit.ValueCallback
import logging.AppLogger

/** Logs the result of a script that hides a page element. */
class HideElementCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // value is the script's result as JSON text; a script with no result gives "null".
        AppLogger.log("Base Library", "Hide element - $value")
    }
}
