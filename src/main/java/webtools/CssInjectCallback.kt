package webtools

import android.webkit.ValueCallback
import logging.AppLogger

/** Logs whether the injected style sheet was applied. */
class CssInjectCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // value is the script's result as JSON text, for example "null" when it returns nothing.
        AppLogger.log("Base Library", "CSS injected - $value")
    }
}
