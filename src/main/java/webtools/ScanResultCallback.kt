package webtools

import android.webkit.ValueCallback
import logging.AppLogger

/** Logs the result of the page's startScan() script. */
class ScanResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // value is the script's result as JSON text; "null" means it returned nothing.
        AppLogger.log("Base Library", "Scan result - $value")
    }
}
